/*
 * Keeps an ItemLinkHistoryBinding for a row, using its root, which must be a ConstraintLayout, as
 * the item view.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemLinkHistoryBinding

class MultiSelectHolder(linkHistoryItemBinding: ItemLinkHistoryBinding) :
    RecyclerView.ViewHolder(linkHistoryItemBinding.root as ConstraintLayout) {
    val binding: ItemLinkHistoryBinding

    init {
        binding = linkHistoryItemBinding
    }
}
