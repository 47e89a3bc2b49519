/*
 * RecyclerView holder wrapping a progress binding whose root must be a ConstraintLayout, or
 * construction throws.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ProgressBinding

class TabLayoutViewHolder(val tabLayoutBinding: ProgressBinding) :
    RecyclerView.ViewHolder(tabLayoutBinding.root as ConstraintLayout)
