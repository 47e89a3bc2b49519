/*
 * Wraps a CompletedItemBinding and hands its root to RecyclerView unchanged, with no cast.
 */
package app.adapter

import app.databinding.CompletedItemBinding
import androidx.recyclerview.widget.RecyclerView

class PrivateVideoViewHolder2(val binding: CompletedItemBinding) :
    RecyclerView.ViewHolder(binding.root)
