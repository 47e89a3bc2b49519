package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.ImageLoaderHolder

/**
 * The binding root must be a ConstraintLayout, or construction throws ClassCastException.
 */
class MultiSelectHolder(linkHistoryItemBinding: ImageLoaderHolder) :
    RecyclerView.ViewHolder(linkHistoryItemBinding.root as ConstraintLayout) {
    val binding: ImageLoaderHolder

    init {
        binding = linkHistoryItemBinding
    }
}
