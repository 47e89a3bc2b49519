/*
 * Row holder that TrendingVideoAdapter creates for each video; its binding carries the thumbnail
 * view.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTrendingVideoBinding

class TrendingVideoHolder(val binding: ItemTrendingVideoBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
