package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

/**
 * One link-history row: the saved link, its page title, the check mark shown in selection mode and
 * the button that opens the row's menu (share, delete, copy).
 */
class LinkItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val linkText: TextView = view.findViewById(R.id.tvSiteUrl)!!
    val titleText: TextView = view.findViewById(R.id.titleText)!!
    val checkIcon: ImageFilterView = view.findViewById(R.id.ivSaved)!!
    val menuButton: ImageView = view.findViewById(R.id.clearButton)!!
}
