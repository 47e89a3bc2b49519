package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ProgressBinding

/**
 * The binding root is cast to ConstraintLayout, and any other root type throws.
 */
class LinkItemHolder(val binding: ProgressBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
