/*
 * Holds an ad item binding and gives its root view to RecyclerView.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.nativead.AdItemBinding

class BindingViewHolder3(
    val binding: AdItemBinding
) : RecyclerView.ViewHolder(binding.root)
