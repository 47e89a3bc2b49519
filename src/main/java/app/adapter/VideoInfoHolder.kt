/*
 * Looks up the row's text and image views once, so binding code reads fields instead of searching
 * the view tree on every bind.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class VideoInfoHolder : RecyclerView.ViewHolder {
     val titleText: TextView
     val thumbnailImage: ImageView
     val subtitleText: TextView
    val iconImage : ImageView
    val durationText : TextView
    val sizeText : TextView
    val dateText : TextView


    constructor(view : View) : super(view) {
        titleText = view.findViewById<TextView>(R.id.tvTitle)
        thumbnailImage = view.findViewById<ImageView>(R.id.thumbnailImage)
        iconImage = view.findViewById<ImageView>(R.id.iconImage)
        // Same id as titleText, so subtitleText and titleText are one TextView and whichever is
        // written later wins.
        subtitleText = view.findViewById<TextView>(R.id.tvTitle)
        // looked up but not kept
        view.findViewById<TextView>(2131363442)
        durationText = view.findViewById<TextView>(R.id.time_tv)
        sizeText = view.findViewById<TextView>(R.id.size_tv)
        dateText = view.findViewById<TextView>(R.id.date_tv)
    }
}
