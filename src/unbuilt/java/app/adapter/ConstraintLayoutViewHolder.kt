package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.databinding.DownloadItemBinding

/**
 * Exposes the download row binding; its root becomes itemView.
 */
class ConstraintLayoutViewHolder(val binding: DownloadItemBinding) :
    RecyclerView.ViewHolder(binding.getRoot())
