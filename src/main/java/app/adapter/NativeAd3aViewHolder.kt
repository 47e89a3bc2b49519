package app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.NativeSmallAdHb3aLayoutBinding

/**
 * Holds the small 3a native-ad row; itemView is the binding's root.
 */
class NativeAd3aViewHolder(val binding: NativeSmallAdHb3aLayoutBinding) : RecyclerView.ViewHolder(binding.root)
