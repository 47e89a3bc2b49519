/*
 * Drives one RecyclerView list whose layout, holder and item type are all picked by the kind fixed
 * at construction, not by the per-row view type. onCreateViewHolder inflates and checks the layout
 * for that kind. onBindViewHolder casts the holder and the row's item to the matching types and
 * fills them, and taps go to action objects together with this adapter and the row's item. Rows
 * live in items and change either by appending a page with addItems or by replacing everything
 * with setData, which diffs the old rows against the new ones.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.core.utils.zoomage.ZoomageView
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.ItemHubTitleBinding
import androidx.viewbinding.ViewBindings
import common.ZoomPreviewBinding
import app.download.UiCallback
import app.callbacks2.DeferredAction
import databinding.ItemCoverBinding
import app.ui.callbacks.Holder
import app.ads.ActionClickListener
import app.downloader.onThrottledClick
import com.thekhaeng.pushdownanim.PushDownAnim

class VideoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selects the layout, holder and bind path: 0 Dailymotion rows, 1 cover images, 2 title cards,
     * 3 zoomable gallery media, and any other value the detailed row. It never changes after
     * construction.
     */
    private val kind: Int
    /**
     * Element types must match the kind, because binding casts each row to the type its kind
     * expects.
     */
    lateinit var items: ArrayList<Any>
    /**
     * Untyped callback slot. The lambda constructor stores a DailyMotionVideo callback here, while
     * kind 3 taps cast it to Holder; a value of another type makes that cast throw, which the tap
     * handler catches and prints.
     */
    var listener: Any? = null

    constructor(kind: Int) : super() {
        this.kind = kind
        items = ArrayList()
    }

    // Leaves the item list unset
    constructor(kind: Int, flag: Boolean) : super() {
        // Any count, bind or update call before the owner assigns items throws
        // UninitializedPropertyAccessException.
        this.kind = kind
    }

    /**
     * Builds a kind 0 adapter with an empty list and keeps the click lambda in listener.
     */
    constructor(onVideoClick: (DailyMotionVideo) -> Unit) : super() {
        kind = 0
        listener = onVideoClick
        items = ArrayList()
    }

    /** Appends the next page of rows after the current ones. */
    fun addItems(data: List<Any>) {
        // Example: with 10 rows and a page of 5, rows 10 to 14 are reported as inserted. start
        // must be read before addAll.
        val start = items.size
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun setData(data: List<Any>) {
        Log.i("dailymotion_response_tag", "setData: " + data.size)
        // calculateDiff runs synchronously while items still holds the old rows. The list is
        // emptied and refilled only afterwards, and the updates are dispatched last, so
        // RecyclerView sees the new contents.
        val m = DiffUtil.calculateDiff(ListDiffCallback(items, data, 0))
        items.clear()
        items.addAll(data)
        m.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        // Every kind reports the size of items, so kind matters only for holder creation and
        // binding.
        return when (kind) {
            1, 2, 0 -> {
                items.size
            }

            else -> {
                items.size
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder and item casts below follow kind. An item of another type in items throws
        // ClassCastException during binding.
        when (kind) {

            0 -> {
                val dailyHolder = holder as DailymotionViewHolder
                val video = items[position] as DailyMotionVideo

                dailyHolder.title.apply {
                    // The posted task runs on a later loop pass, after the text below is set.
                    // (The task's class is missing; selecting the title, which lets a marquee title
                    // scroll, is the plainest reading of a task posted to it.)
                    this.post { dailyHolder.title.isSelected = true }
                    text = video.title
                }

                dailyHolder.views.text = "${video.views_total} views"
                dailyHolder.owner.text = video.owner

                Glide.with(dailyHolder.thumbnail.context)
                    .load(video.thumbnail_720_url)
                    .into(dailyHolder.thumbnail)

                // A new listener is set on each bind and captures this row's video, so a recycled
                // holder never keeps the previous row's item on tap.
                dailyHolder.itemView.setOnClickListener(ActionClickListener(3, this, video))
            }

            1 -> {
                val pageHolder = holder as PageItemHolder

                val video = items[position] as TrendingVideo
                val binding = pageHolder.binding
                val itemView = pageHolder.itemView

                // Loads the thumbnail scaled to 200 by 200 pixels and shows the given placeholder
                // resource until it arrives.
                Glide.with(itemView.context).load(video.thumbnail).override(200, 200)
                    .placeholder(2131100545)
                    .into(binding.secondary as ImageFilterView)

                // Taps pass through PushDownAnim and the throttle, then run UiCallback with code
                // 3, this adapter and the video.
                PushDownAnim.setPushDownAnimTo(itemView).onThrottledClick { UiCallback(3, this, video).invoke() }
            }
            2 -> {
                val titleHolder = holder as PagerTitleHolder

                val video = items[position] as DailyMotionVideo
                val binding = titleHolder.binding
                val itemView = titleHolder.itemView

                (binding.title as TextView).text = video.title

                // Duration formatting
                val durationText = binding.duration as TextView

                // Treats duration as whole seconds. For example, 3725 gives h=1, m=2, s=5 and
                // "01:02:05", while 125 gives h=0 and "02:05".
                val h = video.duration / 3600
                val m = (video.duration % 3600) / 60
                val s = video.duration % 60

                // Convert the duration to a readable format
                val durationFormatted: String =
                    if (h > 0) {
                        String.format("%02d:%02d:%02d", h, m, s)
                    } else {
                        String.format("%02d:%02d", m, s)
                    }

                durationText.text = durationFormatted

                Glide.with(itemView.context)
                    .load(video.thumbnail_720_url)
                    .into(binding.thumbnail as ImageView)

                // Code 4, this adapter and the video go to ActionClickListener, which is set anew
                // on each bind.
                itemView.setOnClickListener(ActionClickListener(4, this, video))
            }
            3 -> {
                val imageHolder = holder as PagerImageHolder
                val item = items[position] as CompletedDownload
                Log.d("gallery_tag", "onBindViewHolder: " + item)

                val binding = imageHolder.binding

                // Only paths ending in .jpg, in any case, count as still images: zoom and
                // double-tap are on, the foreground is cleared and the play icon is hidden. Every
                // other path, .png or .jpeg included, gets zoom off and the play icon shown.
                if (!item.filePath.endsWith(".jpg", true)) {
                    (binding.zoomImage as ZoomageView).setZoomable(false)
                    (binding.zoomImage as ZoomageView).setDoubleTapToZoom(false)
                    (binding.videoPlay as ImageView).visibility = View.VISIBLE  // Show play symbol for videos
                } else {
                    (binding.zoomImage as ZoomageView).setZoomable(true)

                    (binding.zoomImage as ZoomageView).setForeground(null)
                    (binding.videoPlay as ImageView).visibility = View.GONE  // Hide play symbol for images
                    (binding.zoomImage as ZoomageView).setDoubleTapToZoom(true)
                }
                try {
                    // If the load cannot start, the error is logged under gallery_tag and the row
                    // keeps the setup above.
                    Glide.with(imageHolder.itemView.context).load(item.filePath).into(binding.zoomImage as ZoomageView)

                } catch (e: Exception) {
                    Log.e("gallery_tag", "onBindViewHolder: $e")

                }

                // The handler is called when this row is tapped; the holder's
                // position is read
                // first, and a throw from either is printed and skipped.
                imageHolder.itemView.setOnClickListener {
                    try {
                        (listener as Holder?)?.let { slot ->
                            imageHolder.bindingAdapterPosition
                            // The tapped row's CompletedDownload is handed on. Nothing happens
                            // when listener is null.
                            slot.onGalleryMediaClick(item)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The play icon takes taps as well, through its own throttled listener.
                PushDownAnim.setPushDownAnimTo(binding.videoPlay as ImageView).onThrottledClick {
                    // DeferredAction receives this adapter, the holder and the item, with code 1.
                    DeferredAction(this, imageHolder, item, 1).invoke()
                }

            }
            else -> {
                // Any kind other than 0 to 3 uses the detailed row, matching the holder created
                // for it.
                val detailedHolder = holder as DetailedViewHolder
                val video = items[position] as DailyMotionVideo

                val itemView = detailedHolder.itemView
                // Set icon from the video thumbnail
                Glide.with(itemView.context)
                    .load(video.thumbnail_720_url)
                    .into(detailedHolder.icon)

                // Set title
                detailedHolder.title.text = video.title

                // Set subtitle
                detailedHolder.subtitle.text = "${video.views_total} views"

                // The duration field shows the channel, e.g. channel X gives "X - Video", not a
                // time.
                detailedHolder.duration.text = "${video.channel} - Video"


                // Code 14, this adapter and the video go to ActionClickListener.
                itemView.setOnClickListener(ActionClickListener(14, this, video))
            }

        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not consulted. Every row gets the holder type for this adapter's kind, which
        // the casts in onBindViewHolder rely on.
        return when (kind) {
            1 -> {
                val inflate = LayoutInflater.from(group.context)
                val view = inflate
                    .inflate(2131558489, group, false)
                val coverImageView = ViewBindings.findChildViewById(
                    view,
                    com.example.videodownloader.R.id.secondary
                ) as ImageFilterView?
                if (coverImageView == null) {
                    val missingId =
                        view.resources.getResourceName(com.example.videodownloader.R.id.secondary)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
                val viewHolder = ItemCoverBinding(
                    view as ConstraintLayout,
                    coverImageView
                )
                PageItemHolder(viewHolder)
            }

            0 -> {
                val inflate = LayoutInflater.from(group.context)
                val view = inflate
                    .inflate(2131558568, group, false)
                DailymotionViewHolder(view)
            }

            2 -> {
                val inflate = LayoutInflater.from(group.context)
                val view = inflate
                    .inflate(2131558559, group, false)
                var headerBinding: PagerTitleHolder?
                var id = R.id.icon
                // id always holds the view being checked, so a failed lookup reports the first
                // missing view. For example, if icon is found but shimmer is missing, id is left
                // at shimmer.
                headerBinding =
                    if ((ViewBindings.findChildViewById(view, R.id.icon) as CardView?) != null) {
                        id = com.example.videodownloader.R.id.shimmer
                        val subtitle = ViewBindings.findChildViewById(
                            view,
                            com.example.videodownloader.R.id.shimmer
                        ) as TextView?
                        if (subtitle != null) {
                            id = com.example.videodownloader.R.id.shimmerView
                            // Some views, such as icon and shimmerView, are only checked for
                            // presence; the binding keeps just the shimmer TextView, the thumbnail
                            // and the title.
                            if ((ViewBindings.findChildViewById(view, R.id.shimmerView) as ShimmerFrameLayout?) != null) {
                                id = 2131362915
                                if (ViewBindings.findChildViewById(view, 2131362915) as ImageView? != null) {
                                    id = com.example.videodownloader.R.id.thumbnail
                                    val thumbnailView = ViewBindings.findChildViewById(
                                        view,
                                        com.example.videodownloader.R.id.thumbnail
                                    ) as ImageView?
                                    if (thumbnailView != null) {
                                        id = com.example.videodownloader.R.id.title
                                        val titleView = ViewBindings.findChildViewById(
                                            view,
                                            com.example.videodownloader.R.id.title
                                        ) as TextView?
                                        if (titleView != null) {
                                            // The shimmer TextView fills the binding's second
                                            // slot, followed by the thumbnail and title views.
                                            val titleBinding = ItemHubTitleBinding(
                                                view as ConstraintLayout, subtitle, thumbnailView, titleView
                                            )
                                            PagerTitleHolder(titleBinding)
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                // headerBinding is null only when one of the lookups above failed.
                if (headerBinding == null) {
                    val missingId = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
                headerBinding
            }

            3 -> {
                val inflate = LayoutInflater.from(group.context)
                // The generated binding inflates the gallery layout without attaching it, and the
                // result is wrapped in PagerImageHolder.
                ZoomPreviewBinding.inflate(inflate, group, false).run {

                    PagerImageHolder(this)
                }
            }

            else -> {
                val inflate = LayoutInflater.from(group.context)
                // Detailed row layout for every other kind, wrapped from the raw view.
                val view = inflate
                    .inflate(2131558588, group, false)
                DetailedViewHolder(view)
            }
        }
    }
}
