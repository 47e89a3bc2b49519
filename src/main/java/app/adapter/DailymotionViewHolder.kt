/*
 * Holder that looks up the thumbnail, title, views and owner views once, when it is built, so each
 * bind reuses them; every id must exist in the inflated layout.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class DailymotionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
    val title: TextView = view.findViewById(R.id.title)
    val views: TextView = view.findViewById(R.id.views)
    val owner: TextView = view.findViewById(R.id.owner)
}
