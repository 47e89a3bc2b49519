package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.NativeSmallAdHb4aLayoutBinding

/**
 * Holds the small 4a native-ad row; itemView is the binding's root.
 */
class NativeAd4aViewHolder(val binding: NativeSmallAdHb4aLayoutBinding) : RecyclerView.ViewHolder(binding.root)
