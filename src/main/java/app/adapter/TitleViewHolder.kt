/*
 * Holds one row for MultiViewTypeAdapter and looks up its title TextView once, when the holder is
 * created.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class TitleViewHolder(val owner: MultiViewTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.title_view)
}
