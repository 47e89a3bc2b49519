/*
 * Caches one image view and one text view from an item layout so an adapter can fill them on each
 * bind.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class ImageTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Find views by ID
    val icon: ImageView = view.findViewById(R.id.image)
    val title: TextView = view.findViewById(R.id.title)
}
