/*
 * Row holder that VideoUrlsAdapter creates per link; its binding exposes the card, preview and
 * texts.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemVideoUrlBinding

class VideoUrlHolder(val binding: ItemVideoUrlBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
