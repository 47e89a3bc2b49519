package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.SwipeRecyclerviewLayout2Binding

/**
 * Holds a Dailymotion video row; itemView is the binding's root.
 */
class DailyMotionViewHolder(val binding: SwipeRecyclerviewLayout2Binding) : RecyclerView.ViewHolder(binding.root)
