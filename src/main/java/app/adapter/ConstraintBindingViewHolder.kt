/*
 * Holds a ConstraintRowBinding whose root view becomes the holder's itemView.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintRowBinding

class ConstraintBindingViewHolder(val binding: ConstraintRowBinding) :
    RecyclerView.ViewHolder(binding.root)
