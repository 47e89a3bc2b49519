package app.adapter

import androidx.appcompat.widget.F1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Casts binding's a to ConstraintLayout; any other view throws here.
 */
class DownloadViewHolder(val binding: F1_2) :
    RecyclerView.ViewHolder(binding.a as ConstraintLayout)
