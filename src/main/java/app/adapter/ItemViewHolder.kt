/*
 * RecyclerView holder that keeps an ad item binding for binding rows.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.nativead.AdItemBinding

class ItemViewHolder(val binding: AdItemBinding) :
    RecyclerView.ViewHolder(binding.root)
