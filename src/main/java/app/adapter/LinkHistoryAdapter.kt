package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.ActionClickListener
import app.ads.ClickDispatcher
import app.model.LinkHistory
import com.example.videodownloader.R
import databinding.ItemLinkHistoryBinding
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment

/**
 * The link-history list. A long press on a row starts selection mode with that row selected; in
 * selection mode a tap toggles a row. The row's button opens its menu (share, delete, copy).
 */
class LinkHistoryAdapter : RecyclerView.Adapter<LinkItemHolder>() {

    /** The screen side of the list: who hosts it, and where the selection count is shown. */
    interface SelectionListener {
        val fragment: LinkHistoryFragment
        val activity: FragmentActivity
        fun onSelectionChanged(count: String, allSelected: Boolean)
    }

    val items = ArrayList<LinkHistory>()
    val selectedItems = ArrayList<LinkHistory>()
    var selectionMode = false
    var checkboxVisible = false
    var selectionChanged = false
    var isSelectAll = false
    var onItemClick: SelectionListener? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkItemHolder =
        LinkItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false))

    override fun onBindViewHolder(holder: LinkItemHolder, position: Int) {
        val item = items[position]
        holder.linkText.text = item.link
        holder.titleText.text = item.title
        holder.checkIcon.visibility = if (selectionMode || checkboxVisible) View.VISIBLE else View.GONE
        holder.checkIcon.isSelected = selectedItems.contains(item)
        // The row's button opens its menu here (the browser's tab rows use it to close the tab).
        holder.menuButton.setImageResource(R.drawable.ic_link_menu)
        holder.menuButton.contentDescription = holder.itemView.context.getString(R.string.link_menu)
        holder.itemView.findViewById<android.widget.TextView>(R.id.clearButtonLabel)!!.setText(R.string.label_menu)
        holder.menuButton.setOnClickListener(ActionClickListener(this, item, 6))
        holder.itemView.setOnLongClickListener(MultiLongClickListener(this, item, 1))
        // The click's role toggles the check of the row it is given as a MultiSelectHolder.
        val row = MultiSelectHolder(ItemLinkHistoryBinding(holder.itemView as ConstraintLayout, holder.checkIcon))
        holder.itemView.setOnClickListener(ClickDispatcher(this, row, item, 6))
    }
}
