package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds an ad row's root view, which becomes itemView.
 */
class ConstraintLayoutViewHolder(val binding: ConstraintLayout) :
    RecyclerView.ViewHolder(binding)
