package app.adapter

import app.common.DownloadItemBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding root must be a ConstraintLayout, otherwise construction throws.
 */
class GridViewHolder(val binding: DownloadItemBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
