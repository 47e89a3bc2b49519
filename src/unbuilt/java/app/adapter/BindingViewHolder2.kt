package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageLoaderHolder

/**
 * The binding root must be a ConstraintLayout, or construction throws ClassCastException.
 */
class BindingViewHolder2(val binding: ImageLoaderHolder) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
