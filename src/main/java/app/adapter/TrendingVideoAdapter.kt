/*
 * Shows trending videos as thumbnail rows. updateList copies a new list into items and redraws.
 * onCreateViewHolder builds each row's binding by hand around its thumbnail, and onBindViewHolder
 * loads that thumbnail and sets a throttled, press-animated click on the whole row. items is
 * late-initialised, so a caller must assign it before updateList or the first layout pass.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.downloader.onThrottledClick
import app.download.UiCallback
import databinding.ItemTrendingVideoBinding
import com.bumptech.glide.Glide
import com.example.videodownloader.domain.model.TrendingVideo
import com.thekhaeng.pushdownanim.PushDownAnim

class TrendingVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var binding : ItemTrendingVideoBinding? = null
    lateinit var items : ArrayList<TrendingVideo>

    /** Called with the clicked video. */
    var onItemClick: ((TrendingVideo) -> Unit)? = null

    /** Replaces the shown videos with [list] and redraws the row. */
    fun updateList(list: MutableList<TrendingVideo>) {
        // Clears first, so passing items itself leaves the list empty.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558575, parent, false)
        val ivThumbnail = ViewBindings.findChildViewById<ImageFilterView>(view, 2131362502)
        // A row without the thumbnail view fails here, naming the missing resource.
        if (ivThumbnail == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362502))
        }
        return TrendingVideoHolder(
            ItemTrendingVideoBinding(view as ConstraintLayout, ivThumbnail)
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as TrendingVideoHolder) {
            // Position indexes items directly; this adapter adds no extra rows.
            val item = items[position]
            with(binding) {
                with(itemView) {
                    // Glide decodes at 200 by 200 pixels and shows the placeholder until the load
                    // finishes.
                    Glide.with(context).load(item.thumbnail).override(200,200).placeholder(2131100545).into(
                        ivThumbnail as ImageFilterView
                    )

                    // The click is set on the whole row and runs UiCallback kind 4, which
                    // hands the item of this bind to onItemClick.
                    PushDownAnim.setPushDownAnimTo(this).onThrottledClick { UiCallback(4, this@TrendingVideoAdapter, item).invoke() }
                }
            }
        }
    }
}
