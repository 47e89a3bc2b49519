package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.DownloadItemBinding

/**
 * The binding root is cast to ConstraintLayout, and any other root type throws.
 */
class PagerImageHolder(val binding: DownloadItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
