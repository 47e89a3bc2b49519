/*
 * Wraps a ZoomPreviewBinding as a RecyclerView row; its root must be a ConstraintLayout.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import common.ZoomPreviewBinding

class PagerImageHolder(val binding: ZoomPreviewBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
