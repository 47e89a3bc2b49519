/*
 * RecyclerView holder for a trending item binding whose root must be a ConstraintLayout.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TrendingItemBinding

class WhatsappViewHolder(val binding: TrendingItemBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
