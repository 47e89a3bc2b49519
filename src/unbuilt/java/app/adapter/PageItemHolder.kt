package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ViewActionHandler

/**
 * The binding root is cast to ConstraintLayout, and any other root type throws.
 */
class PageItemHolder(val binding: ViewActionHandler) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
