/*
 * Wraps an ItemDownloadStateBinding, passing its root to RecyclerView without any cast.
 */
package app.adapter

import databinding.ItemDownloadStateBinding
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(val binding: ItemDownloadStateBinding) :
    RecyclerView.ViewHolder(binding.root)
