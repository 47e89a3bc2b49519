package app.adapter

import androidx.appcompat.widget.F1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The item view is binding.a cast to ConstraintLayout. Any other type throws ClassCastException
 * here.
 */
class BindingViewHolder4(val binding: F1_2) : RecyclerView.ViewHolder(binding.a as ConstraintLayout)
