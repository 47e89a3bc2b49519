package app.adapter

import app.databinding.LanguageFragmentBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Uses the binding root as is, with no cast, so any view type works.
 */
class PlaceholderViewHolder(val binding: LanguageFragmentBinding) :
    RecyclerView.ViewHolder(binding.root)
