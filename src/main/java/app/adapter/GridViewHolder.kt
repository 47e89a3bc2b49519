/*
 * Wraps an ItemTutorialBinding as a RecyclerView row; a root that isn't a ConstraintLayout throws.
 */
package app.adapter

import databinding.ItemTutorialBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class GridViewHolder(val binding: ItemTutorialBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
