/*
 * Holds a PrivateVideoItemBinding whose root becomes itemView, giving PrivateFolderAdapter typed
 * access to the row's views.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.databinding.PrivateVideoItemBinding

class PrivateVideoViewHolder(val privateVideoItemBinding: PrivateVideoItemBinding) :
    RecyclerView.ViewHolder(privateVideoItemBinding.getRoot())
