package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemSearchHistoryBinding

/**
 * Holds the search-history row; itemView is the binding's root.
 */
class SearchHistoryViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)
