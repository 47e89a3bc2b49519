package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holds a download row's binding (DownloadAdapter's pending rows, MultiViewTypeAdapter's
 * completed rows); casts its root to ConstraintLayout, and any other view throws here.
 */
class DownloadViewHolder(val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
