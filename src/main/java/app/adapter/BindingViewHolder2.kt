/*
 * RecyclerView holder for any view binding whose root must be a ConstraintLayout, else
 * construction throws a cast error.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder2(val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
