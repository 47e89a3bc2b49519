/*
 * Looks up four child views once, when the holder is built, so bind code can set the duration,
 * icon, title and subtitle without searching the layout again.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class DetailedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val duration: TextView = itemView.findViewById(R.id.durationTextView)
    val icon: ImageView = itemView.findViewById(R.id.iconImageView)
    val title: TextView = itemView.findViewById(R.id.titleTextView)
    val subtitle: TextView = itemView.findViewById(R.id.subtitleTextView)
}
