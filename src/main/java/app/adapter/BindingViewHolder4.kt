package app.adapter

import databinding.ItemVideoRowBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The item view is binding.root cast to ConstraintLayout. Any other type throws ClassCastException
 * here.
 */
class BindingViewHolder4(val binding: ItemVideoRowBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
