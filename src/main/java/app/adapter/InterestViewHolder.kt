/*
 * Caches the icon, checkbox and name views of the item_interest row; MixedListAdapter creates it
 * in interest mode and casts holders back to it when binding.
 */
package app.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R

class InterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    val title: TextView = itemView.findViewById(R.id.interest_name)
}
