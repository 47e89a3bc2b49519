/*
 * Looks up a region row's views once, when the holder is created, so each bind can reach them
 * without searching the layout again.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleText: TextView = itemView.findViewById(R.id.title_text)
    val root: ConstraintLayout = itemView.findViewById(R.id.root)
    /**
     * The field names do not match the view ids, so go by the id when changing the layout.
     */
    val secondaryIcon: ImageView = itemView.findViewById<ImageView>(R.id.saving_manager)
    val primaryIcon: ImageView = itemView.findViewById<ImageView>(R.id.ok_icon)
    val flagImage: ImageView = itemView.findViewById<ImageView>(R.id.image_view_thumbnail)
}
