/*
 * RecyclerView row holding an AdItemBinding; the binding's root is the item view.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.nativead.AdItemBinding

class PagerPromoHolder(val binding: AdItemBinding) : RecyclerView.ViewHolder(binding.root)
