/*
 * Drives many list screens from one RecyclerView adapter. The integer mode in viewType, fixed by
 * the constructor, picks the layout, the binding, the item count and the diff path. The untyped
 * fields change roles by mode: most modes keep their rows in data and replace them through setData
 * with a DiffUtil pass, while modes 1 and 2 keep rows in the dataSource ArrayList and refill it
 * through setNewData. In other modes dataSource holds a Context, FragmentActivity or DAO that
 * binding reads back. Row clicks go to small listener objects that receive this adapter and a
 * numeric code, and mode 5 mixes native-ad rows with video rows through getItemViewType.
 */
package app.adapter

import databinding.NativeSmallAdHb3aLayoutBinding
import databinding.NativeSmallAdHb4aLayoutBinding
import config.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import databinding.ItemVideoRowBinding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.ItemSearchHistoryBinding
import databinding.SwipeRecyclerviewLayout2Binding
import coil.imageLoader
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.videodownloader.R
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.core.utils.zoomage.ZoomageView
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.thekhaeng.pushdownanim.PushDownAnim
import common.ZoomPreviewBinding
import app.ads.AdManager
import app.ads.ActionClickListener
import app.ads.ClickDispatcher
import app.ads.NativeAdStyle
import app.ads.updateRatingIcon
import app.downloader.db.DownloaderDao
import app.model.SearchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layouts.DownloadItemBinding
import app.billing.BackgroundTaskLambda
import app.downloader.MediaUtils
import app.downloader.setThrottledClickListener
import app.downloader.onThrottledClick
import app.ui.callbacks.VideoFile
import app.ui.callbacks.VideosHubCallback
import views.StatusItemBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One adapter whose whole behaviour turns on the constructor-chosen mode. Each mode casts data,
 * dataSource, tag and listener to the types it expects, so the fields must be filled to match the
 * mode before the list is shown.
 */
class MultiViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the row list in most modes. In mode 2 it holds a string that binding uses as the log
     * tag.
     */
    var data: Any? = null

    /**
     * Holds the Context (mode 9), the FragmentActivity (modes 3 and 5), the DAO, or the ArrayList
     * of rows that modes 1 and 2 read in binding and getItemCount.
     */
    var dataSource : Any? = null
    /**
     * Holds the tab callback in mode 3, a category string in mode 6, and a log-tag string for the
     * default integer modes. Mode 4 casts it to TrendingActionListener when a row is tapped.
     */
    var tag:Any? = null
    /**
     * Mode 1 casts this to a function that takes a CompletedDownload and calls it on a throttled
     * row tap. If it is null, the tap does nothing.
     */
    var listener: Any? = null
    /**
     * The adapter-wide mode, not RecyclerView's per-item view type. onCreateViewHolder and
     * onBindViewHolder switch on this, and only mode 5 also reads the per-item type.
     */
    val viewType: Int
    /** Tabs list (mode 2): whether tabs are being selected for deletion (TabsListFragment reads it). */
    var isSelectionModeOn = false

    /**
     * Mode 9 falls into the else branches, the zoomable pager. There dataSource must be a Context,
     * because binding passes it to MediaUtils.getMediaType.
     */
    constructor(context: Context) : super() {
        this.viewType = 9
        this.dataSource = context
        data = ArrayList<Any>()
    }

    /**
     * Mode 5 keeps the activity in dataSource, because showing a native ad casts dataSource to
     * FragmentActivity.
     */
    constructor(activity: FragmentActivity): super(){
        this.viewType = 5
        this.dataSource = activity
        data = ArrayList<Any>()
    }
    /**
     * Mode 2 stores rows in dataSource and puts its log-tag string in data. Mode 6 starts with an
     * empty list and an empty category tag. Every other value gets a row list in dataSource and a
     * log tag in tag.
     */
    constructor(viewType: Int) : super() {
        this.viewType = viewType

        when (viewType){
            2 -> {
                dataSource = ArrayList<Any>()
                data = "SearchEngineTabsAdapter"
            }
            6 -> {
                data = emptyList<Any>()
                tag = ""
            }
            else -> {
                dataSource = ArrayList<Any>()
                tag = "Search_Adapter"
            }
        }
    }
    /**
     * Mode 3 is the tab strip. data holds the tab titles, tag holds the callback, and dataSource
     * holds the activity whose colours the selected and unselected tabs use.
     */
    constructor(ctx: FragmentActivity, tabNames: List<String>, onClick: VideosHubCallback) : super() {
        this.viewType = 3
        this.dataSource = ctx
        data = tabNames
        tag = onClick
    }

    /**
     * Keeps the DAO in dataSource and starts data as an empty list, so the first setData has an
     * old list to diff against.
     */
    constructor(dao: DownloaderDao,viewType:Int) : super() {
        this.viewType = viewType
        dataSource = dao
        data = ArrayList<Any>()
    }

    /**
     * Removes the item at index 3, if the list has one.
     */
    fun removeFourthItem() {
        // Goes through setData rather than mutating in place, so the removal is diffed and
        // animated. For example, five items become four with the old index 4 moved to index 3.
        // With three or fewer items nothing changes.
        if (3 < (data as List<*>).size) {
            val updatedList = (data as List<Any?>).toMutableList()
            updatedList.removeAt(3)
            setData(updatedList)
        }
    }

    /**
     * Switches on the adapter mode; the viewType parameter only matters inside mode 5. Several
     * modes build their binding by hand and throw when a required child view is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {

            // Mode 0 shows saved statuses with the shared status-item binding.
            0 -> {
                val binding = StatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BindingViewHolder(binding)
            }
            1 -> {
                // Before each lookup, missingId is set to the id about to be checked. The
                // exception therefore names the first child that is absent. The first CardView is
                // only checked for presence and is not kept in the binding.
                val view = LayoutInflater.from(parent.context).inflate(2131558580, parent, false)
                var missingId = 2131362493
                if (ViewBindings.findChildViewById<CardView>(view, 2131362493) != null) {
                    missingId = 2131362497
                    val fileInfoText = ViewBindings.findChildViewById<TextView>(view, 2131362497)
                    if (fileInfoText != null) {
                        missingId = 2131362502
                        val thumbnailImage = ViewBindings.findChildViewById<ImageFilterView>(view, 2131362502)
                        if (thumbnailImage != null) {
                            missingId = 2131362507
                            val playIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362507)
                            if (playIcon != null) {
                                missingId = 2131362515
                                val fileNameText = ViewBindings.findChildViewById<TextView>(view, 2131362515)
                                if (fileNameText != null) {
                                    val layout = view as ConstraintLayout
                                    missingId = 2131363425
                                    val durationText = ViewBindings.findChildViewById<TextView>(view, 2131363425)
                                    if (durationText != null) {
                                        val binding = DownloadItemBinding(layout, fileInfoText, thumbnailImage,
                                            playIcon, fileNameText, durationText)
                                        return DownloadViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the nested lookups returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                // Mode 2 builds the search-history row by hand, checking each child in order so
                // the error names the first missing one.
                val view = LayoutInflater.from(parent.context).inflate(2131558722, parent, false)
                var missingId = 2131362219
                val removeButton = ViewBindings.findChildViewById<ImageView>(view, 2131362219)
                if (removeButton != null) {
                    missingId = 2131362686
                    val urlText = ViewBindings.findChildViewById<TextView>(view, 2131362686)
                    if (urlText != null) {
                        missingId = 2131362914
                        val faviconImage = ViewBindings.findChildViewById<ImageView>(view, 2131362914)
                        if (faviconImage != null) {
                            missingId = 2131363227
                            val savedIcon = ViewBindings.findChildViewById<ImageFilterView>(view, 2131363227)
                            if (savedIcon != null) {
                                missingId = 2131363326
                                val siteNameText = ViewBindings.findChildViewById<TextView>(view, 2131363326)
                                if (siteNameText != null) {
                                    val layout = view as ConstraintLayout
                                    val binding = ItemSearchHistoryBinding(layout, removeButton, urlText, faviconImage,
                                        savedIcon, siteNameText)
                                    return SearchHistoryViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                // Thrown with the name of the first child the lookups failed to find.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            3 -> {
                 // The holder gets the adapter so its binding can read owner.dataSource for the
                 // tab colours.
                 val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_tabs, parent, false)
                 return TitleViewHolder(this,view)
            }

            5 -> {
                // This layout is inflated for every mode-5 row but used only by the plain video
                // holder. Ad rows inflate their own layouts.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ad_item, parent, false)
                Log.i("view_type_tag", "onCreateViewHolder: $viewType")
                // The per-item types 3 and 4 come from getItemViewType, which marks ad entries by
                // their file path. Any other type gets the video row.
                return when (viewType) {
                    3 -> {
                         // View type for ad
                        val hb3aBinding = NativeSmallAdHb3aLayoutBinding.bind(LayoutInflater.from(parent.context).
                        inflate(R.layout.native_small_ad_hb3a_layout, parent, false))
                        NativeAd3aViewHolder(hb3aBinding)
                    }
                    4 -> {
                        val hb4aBinding=NativeSmallAdHb4aLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.native_small_ad_hb4a_layout, parent, false))
                        NativeAd4aViewHolder(hb4aBinding)
                    }
                    else -> VideoInfoHolder(view)
                }
            }
            4 -> {
                // Modes 4 and 7 inflate the same row binding and differ only in how they bind it.
                val binding = ItemVideoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BindingViewHolder4(binding)
            }

            // Mode 8 reuses the same status-item binding as mode 0.
            8 -> {
                val binding = StatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BindingViewHolder(binding)
            }

            7 -> {
                val binding = ItemVideoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BindingViewHolder4(binding)
            }

            6-> {
                Log.i("bind_tag", "onCreateViewHolder" )
                val view = LayoutInflater.from(parent.context).inflate(R.layout.swipe_recyclerview_layout2, parent, false)
                // The card, the shimmer layout and one image view are only checked for presence.
                // The binding keeps the duration, thumbnail, title, views text and views layout.
                var missingId = 2131362122
                if (ViewBindings.findChildViewById<CardView>(view, 2131362122) != null) {
                    missingId = 2131362300
                    val durationText = ViewBindings.findChildViewById<TextView>(view, 2131362300)
                    if (durationText != null) {
                        missingId = 2131362701
                        if (ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131362701) != null) {
                            missingId = 2131362915
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362915) != null) {
                                missingId = 2131363450
                                val thumbnailImage = ViewBindings.findChildViewById<ImageView>(view, 2131363450)
                                if (thumbnailImage != null) {
                                    missingId = 2131363451
                                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363451)
                                    if (titleText != null) {
                                        missingId = 2131363482
                                        val viewsText = ViewBindings.findChildViewById<TextView>(view, 2131363482)
                                        if (viewsText != null) {
                                            missingId = 2131363483
                                            val viewsLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363483)
                                            if (viewsLayout != null) {
                                                val rootLayout = view as ConstraintLayout
                                                val binding = SwipeRecyclerviewLayout2Binding(rootLayout, durationText, thumbnailImage,
                                                    titleText, viewsText, viewsLayout)
                                                return DailyMotionViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Thrown with the resource name of the first child that was not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else-> {
                // Mode 9 and any mode without its own branch use the zoomable preview page.
                val binding = ZoomPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PagerImageHolder(binding)
            }
        }
    }

    /**
     * String.format is called without a locale in the mode 5 duration text, which the lint
     * suppression covers.
     */
    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val recyclerHolder = holder as BindingViewHolder
                // Mode 0 rows are SavedStatus entries taken from data by position.
                val today = (data as List<SavedStatus>)[position]
                with(recyclerHolder) {
                    with(binding) {
                        val e = holderImage as ImageFilterView
                        val r = icHolderPlay as ImageView
                        // The first request loads savedPath. For .mp4, .mov and .jpg a second
                        // request into the same view loads the uri and replaces it, and for other
                        // paths the not-saved drawable replaces it.
                        val requestBuilder: RequestBuilder<Drawable> =
                            Glide.with(itemView.context).load(today.savedPath)

                        requestBuilder.into(e)

                        // The extension checks are case-sensitive, so a path ending in upper-case
                        // ".MP4" falls to the else branch and shows the not-saved image.
                        if (today.savedPath.endsWith(".mp4") || today.savedPath.endsWith(".mov")) {
                            Glide.with(itemView.context).load(today.uri).into(e)
                            r.visibility = View.VISIBLE

                        } else if (today.savedPath.endsWith(".jpg")) {
                            Glide.with(itemView.context).load(today.uri).into(e)
                            // Only image rows clear the view's foreground. Video rows keep it,
                            // together with the play icon.
                            e.foreground = null
                            r.visibility = View.GONE
                        } else {
                            r.visibility = View.GONE
                            Glide.with(itemView.context).load(R.drawable.image_not_saved).into(e)
                        }
                    }

                    // Shows the downloaded icon when the status is saved, else the download label.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Runs task 7 off the main thread in a new IO scope. The lambda turns its
                        // boolean into state 0 when saved and 1 otherwise for setStatusVisibility.
                        BackgroundTaskLambda(7, this@MultiViewTypeAdapter, today, { saved: Boolean -> setStatusVisibility(if (saved) 0 else 1, binding) }).invoke(this)
                    }

                    // The listener captures the status and the position at bind time, with click
                    // code 0.
                    PushDownAnim.setPushDownAnimTo(itemView)
                        .setOnClickListener(ItemClickListener(this@MultiViewTypeAdapter, today, position, 0))
                }
            }

            1 -> {
                val holder1 = holder as DownloadViewHolder
                // Mode 1 reads its completed downloads from the dataSource ArrayList, not from
                // data.
                val video = (dataSource as ArrayList<CompletedDownload>).get(position)

                with(holder1) {
                    with(binding as DownloadItemBinding) {
                        // A .jpg path is treated as an image with no play icon or duration. Every
                        // other path is shown as a video, and its duration text appears only when
                        // the stored duration is not blank.
                        if (video.filePath.endsWith(".jpg")){
                            Glide.with(itemView.context).load(video.filePath).override(200,200).into(thumbnailImage as ImageFilterView)
                            (thumbnailImage as ImageFilterView).foreground = null
                            (playIcon as ImageView).visibility = View.GONE
                            (durationText as TextView).visibility = View.GONE
                        }else{
                            // Both branches load the file path scaled to 200 by 200 pixels into
                            // the same thumbnail view.
                            Glide.with(itemView.context).load(video.filePath).override(200,200).into(thumbnailImage as ImageFilterView)
                            (playIcon as ImageView).visibility = View.VISIBLE
                            val g = durationText as TextView
                            if (video.duration.isBlank()){
                                g.visibility = View.GONE
                            }else{
                                g.visibility = View.VISIBLE
                                g.text = video.duration
                            }
                        }

                        val d = playIcon as ImageView
                        val b = fileInfoText as TextView
                        val e = fileNameText as TextView
                        d.isSelected = true
                        e.text = video.fileName
                        e.isSelected = true
                        // File.length returns 0 for a missing file, so a deleted download still
                        // shows the formatted zero size, then the separator, then the time since
                        // its timestamp.
                        b.text = MediaUtils.formatSize(File(video.filePath).length())+"  |  "+MediaUtils.formatTimeAgo(
                            video.timestamp)
                        b.isSelected = true

                        // The throttled listener limits rapid repeat taps before handing the
                        // download to the listener callback.
                        root.setThrottledClickListener {
                            (listener as ((CompletedDownload) -> Unit)?)?.invoke(video)
                        }
                    }
                }
            }
            2 -> {
            val holder1 = holder as SearchHistoryViewHolder
                // In mode 2, data holds the log-tag string rather than rows.
                val searchTAG=data as String?
            val videoInfo = (dataSource as ArrayList<SearchEngine>).get(position)
                Log.i("searched_query_tag", "onBindViewHolder: ${videoInfo.searchedQuery}")
                with(holder1) {
                    with(binding) {
                        val text = urlText
                        val site = siteNameText
                        val delete = faviconImage
                        // The searched query is used both as the displayed text and as the URL for
                        // the icon and site name.
                        val site_url = videoInfo.searchedQuery

                         text.setText(site_url)

                        // Parsing is wrapped so that an exception is logged under the mode's tag
                        // instead of stopping the bind.
                        try {
                            val host = Uri.parse(site_url).host?.lowercase()
                            // Known hosts currently get no special handling
                            when {
                                host == null -> {}

                                host.contains("facebook.com") -> {}

                                host.contains("twitter.com") -> {}

                                host.contains("x.com") -> {}

                                host.contains("instagram.com") -> {}

                                host.contains("linkedin.com") -> {}

                                host.contains("youtube.com") -> {}

                                host.contains("pinterest.com") -> {}

                                host.contains("tiktok.com") -> {}

                                host.contains("snapchat.com") -> {}

                                host.contains("reddit.com") -> {}

                                host.contains("vimeo.com") -> {}

                                host.contains("discord.com") -> {}

                                host.contains("twitch.tv") -> {}

                                host.contains("spotify.com") -> {}

                                host.contains("apple.com") && site_url.contains("music.apple.com") -> {}

                                host.contains("blueskyweb.xyz") -> {}
                            }

                        } catch (e: Exception) {
                            Log.e(searchTAG, "Failed to parse URL: $site_url", e)
                        }

                        // A query that does not start with "http" gets an https prefix, so
                        // Uri.parse can find a host. The favicon URL is then built on that host's
                        // root.
                        val uri = Uri.parse(if (!site_url.startsWith("http")) "https://$site_url" else site_url)
                        val host = uri.host
                        val iconUrl = "https://$host/favicon.ico"
                        Log.i(searchTAG, "icon: $iconUrl")

                        // The saved image file is loaded only when it exists. Otherwise the
                        // request on savedIcon is cleared, so a recycled row does not keep the
                        // previous entry's image.
                        val file = File(videoInfo.imageFilePath)
                        if (file.exists()) {
                            Log.d(searchTAG, "onBindViewHolder: ${file}")
                            Glide.with(itemView.context)
                                .load(file)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(savedIcon)
                        } else {
                            Glide.with(itemView.context).clear(savedIcon)
                        }


                        // Only an exact match with this home URL literal shows the home drawable
                        // and the "Home" label. Every other query gets its favicon and a derived
                        // name.
                        if (site_url == "https://www.google.com/") {
                            Glide.with(itemView.context).load(R.drawable.home_24).into(delete)
                            site.text = "Home"
                        } else {

                            Glide.with(itemView.context).load(iconUrl).into(delete)
                            val urlWithScheme =
                                if (!site_url.startsWith("http")) "https://$site_url" else site_url
                            val host = Uri.parse(urlWithScheme).host

                            // Remove "www." and extract the main domain part
                            val siteName = host
                                ?.removePrefix("www.")
                                ?.split(".")
                                ?.firstOrNull()
                                ?: "unknown"


                            // Capitalize the first letter of the domain name
                            val refinedName = siteName.replaceFirstChar { it.uppercaseChar() }

                            site.text = refinedName
                        }


                    }

                    with(binding) {
                        // Code 0 on the remove button and code 1 on the whole row let the same
                        // listener class tell removal from opening.
                        removeButton.setOnClickListener(
                            TabClickListener(this@MultiViewTypeAdapter, videoInfo, 0)
                        )
                        itemView.setOnClickListener(TabClickListener(this@MultiViewTypeAdapter, videoInfo, 1))
                    }

                }
            }

            // Mode 3 binds one tab title per position from data.
            3 -> {
                val view1 = holder as TitleViewHolder
                val tab = (data as List<String>).get(position)
                // Selection is read from VideosHubFragment.hubOpenCount (the tab click stores the
                // tapped position there), so the rows must be
                // rebound after it changes.
                var isSelected = position == VideosHubFragment.hubOpenCount
                with(view1){
                    with(titleView){
                        text = tab
                        if (isSelected) {
                            // The selected tab uses the selected background and the primary button
                            // colour, read through the activity held in dataSource.
                            setBackgroundResource(R.drawable.tab_selected)
                            setTextColor(
                                (owner.dataSource as FragmentActivity).getColor(R.color.btn_primary)
                            )
                        } else {
                            setBackgroundResource(R.drawable.tab_unselected)
                            setTextColor((owner.dataSource as FragmentActivity).getColor(R.color.white))
                        }
                    }
                    // The dispatcher gets the holder, the adapter and the tab title, so the tap
                    // can update the selected position and notify the callback in tag.
                    itemView.setOnClickListener(ClickDispatcher(view1, owner, tab))
                }

            }

            4 -> {
                val view = holder as BindingViewHolder4
                // Mode 4 rows are TrendingVideo entries in data.
                val video = (data as ArrayList<TrendingVideo>)[position]
                with(view) {
                    with(binding) {
                        // The shimmer colour is shown as a placeholder while Glide loads the
                        // thumbnail.
                        Glide.with(itemView.context).load(video.thumbnail).placeholder(R.color.shimmer_default).into(thumbnailImage)
                        // Modes 4 and 7 both hide the label text from the shared row layout.
                        labelText.visibility=View.GONE
                        titleText.text = video.name
                        subtitleText.text = video.category

                        // Tints the favourite icon by whether the video has a Watch Later row.
                        CoroutineScope(Dispatchers.IO).launch {
                            // The favourite lookup runs on the IO dispatcher, keyed by the video
                            // URL, and receives the holder and binding to update.
                            updateRatingIcon(this@MultiViewTypeAdapter, video.url, view, binding)
                        }

                        // The menu button uses action code 10. The favourite button uses item
                        // click code 1 with the bound position.
                        menuButton.setOnClickListener(ActionClickListener(10, this@MultiViewTypeAdapter, video))
                        favoriteButton.setOnClickListener(
                            ItemClickListener(this@MultiViewTypeAdapter, video, position, 1)
                        )
                    }
                    // A row tap runs through the push-down animation with a throttled listener, so
                    // rapid repeat taps are limited.
                    // The tap opens the video through the tag listener.
                    val pushDownAnim = PushDownAnim.setPushDownAnimTo(itemView)
                    // The row tap casts tag to TrendingActionListener. When tag is null, the tap
                    // does nothing.
                    pushDownAnim.onThrottledClick {
                        (tag as TrendingActionListener?)?.onVideoFavorite(video)
                    }
                }
            }

            5 -> {
                // Every mode-5 entry, ad placeholders included, is a VideoFile. Only the plain
                // video branch uses its fields.
                val ad = (data as List<VideoFile>)[position]
                if (holder is NativeAd3aViewHolder){
                    Log.i("hello_tag", "onBindViewHolder: 3a")
                    val hb3aBinding = holder.binding

                    // With a native ad already loaded, it is shown into this row's containers in
                    // the 3A style with the configured call-to-action colours and roundness.
                    if (AdManager.nativeAd!=null) {
                        Log.i("checking_tag", "onBindViewHolder: 1")
                        AdManager.showNativeAd(
                            AdManager.nativeAd,
                            (dataSource as FragmentActivity),
                            hb3aBinding.admobParentContainer,
                            hb3aBinding.admobNativeContainer,
                            NativeAdStyle.NATIVE_3A,
                            "Player Screen",
                            AppConfig.nativeHomeCtaBtnColor,
                            AppConfig.nativeHomeCtaTextColor,
                            AppConfig.nativeHomeCtaRoundness,
                            true
                        )
                    }else{
                        // While an ad is loading, this row's containers are stored as the single
                        // pending callback. A later ad row bound during the same load replaces it.
                        if (AdManager.isLoading) {
                            AdManager.pendingCallback = NativeAdRowCallback(this@MultiViewTypeAdapter, hb3aBinding.admobParentContainer, hb3aBinding.admobNativeContainer, holder, NativeAdStyle.NATIVE_3A)
                        }else{
                            Log.i("checking_tag", "onBindViewHolder: ")
                            // With no ad and no load in progress, the row is hidden. The refresh
                            // with code 0 is posted, so it runs after this bind returns instead of
                            // inside it.
                            hb3aBinding.root.visibility=View.GONE
                            holder.itemView.post(RefreshRunnable(this@MultiViewTypeAdapter,0))
                        }
                    }
                }else if (holder is NativeAd4aViewHolder){
                    Log.i("hello_tag", "onBindViewHolder: 4a")
                    // The 4A branch mirrors the 3A one with its own style and a refresh code of 1.
                    val hb4aBinding =holder.binding
                    if (AdManager.nativeAd!=null) {
                        Log.i("checking_tag", "onBindViewHolder: 1")
                        AdManager.showNativeAd(
                            AdManager.nativeAd,
                            (dataSource as FragmentActivity),
                            hb4aBinding.admobParentContainer,
                            hb4aBinding.admobNativeContainer,
                            NativeAdStyle.NATIVE_4A,
                            "Player Screen",
                            AppConfig.nativeHomeCtaBtnColor,
                            AppConfig.nativeHomeCtaTextColor,
                            AppConfig.nativeHomeCtaRoundness,
                            true
                        )
                    }else{
                        if (AdManager.isLoading) {
                            AdManager.pendingCallback = NativeAdRowCallback(this@MultiViewTypeAdapter, hb4aBinding.admobParentContainer, hb4aBinding.admobNativeContainer, holder, NativeAdStyle.NATIVE_4A)

                        }else{
                            Log.i("checking_tag", "onBindViewHolder: ")
                            hb4aBinding.root.visibility=View.GONE
                            holder.itemView.post(RefreshRunnable(this@MultiViewTypeAdapter,1))
                        }
                    }

                }else if (holder is VideoInfoHolder) {
                    Log.i("hello_tag", "onBindViewHolder: normal")
                    with (holder) {
                            titleText.text = ad.title

                            val context = itemView.context

                            // Calculate duration
                            val minutes = (ad.duration / 60000)
                            val seconds = (ad.duration % 60000 / 1000)
                            // The subtitle repeats the title.
                            subtitleText.text = ad.title
                            durationText.text = String.format("%02d:%02d", minutes, seconds)

                            // Format date
                            val currentTime = System.currentTimeMillis()
                            // dateAdded is in seconds, so it is scaled to milliseconds before
                            // subtracting. toDays truncates, so 47 hours counts as 1 day.
                            val messageTime = ad.dateAdded * 1000
                            val diffInMillis = currentTime - messageTime
                            val days = TimeUnit.MILLISECONDS.toDays(diffInMillis)

                           // Up to 30 whole days gives "Today", "1 day ago" or "N days ago". Older
                           // entries show a formatted month, day and year in the default locale.
                           dateText.text = if (days <= 30) {
                                when {
                                    days == 0L -> "Today"
                                    days == 1L -> "1 day ago"
                                    else -> "$days days ago"
                                }
                            } else {
                                val date = Date(messageTime)
                                SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date)
                            }

                            // Extract folder name
                            sizeText.text = File(ad.filePath).parentFile?.name ?: "Unknown"

                            // Load thumbnail
                            thumbnailImage.setImageBitmap(ad.thumbnail)
                            // A row tap uses action code 11. The icon uses item click code 2 with
                            // the bound position.
                            itemView.setOnClickListener(ActionClickListener(11, this@MultiViewTypeAdapter, ad))

                            iconImage.setOnClickListener(ItemClickListener(this@MultiViewTypeAdapter, ad, position, 2))
                    }
                }

            }

            6 -> {
                // Any exception in this mode's binding, such as a failed cast, is caught and
                // ignored, leaving the row as it was.
                val holder = holder as DailyMotionViewHolder
                Log.i("bind_tag", "onBindViewHolder: position $position")
                try {
                    with(holder) {
                        with(binding) {
                            // An empty list shows only a "Loading..." title and hides the views
                            // and duration areas.
                            if ((data as List<*>).isEmpty()) {
                                viewsLayout.visibility= View.GONE
                                titleText.visibility = View.VISIBLE
                                durationText.visibility= View.GONE
                                titleText.text = "Loading..."
                            }else{
                                val items = (data as List<*>)[position] as DailyMotionVideo
                                // The category tag is compared with the lower-case forms
                                // "short_films" and "other". A tag with any other value sets
                                // neither text nor thumbnail, only the click listener.
                                when (tag as String?) {
                                    "SHORT_FILMS".lowercase() -> {
                                        val e = titleText
                                        val c = durationText
                                        viewsLayout.visibility= View.GONE
                                        e.visibility = View.VISIBLE
                                        c.visibility= View.VISIBLE

                                        e.text = items.title
                                        val duration = items.duration
                                        // DailyMotionVideo.duration is in seconds here and goes
                                        // through formatDuration, so 3725 shows as "01:02:05".
                                        c.text = formatDuration(duration)

                                        Glide.with(itemView.context)
                                            .load(items.thumbnail_720_url)
                                            .into(thumbnailImage)

                                    }

                                    "OTHER".lowercase() -> {
                                        viewsLayout.visibility= View.VISIBLE
                                        titleText.visibility = View.GONE
                                        durationText.visibility= View.GONE

                                        // The "other" category shows only the total view count and
                                        // the thumbnail, with the title and duration hidden.
                                        viewsText.text = "${items.views_total} views"
                                        Glide.with(itemView.context)
                                            .load(items.thumbnail_720_url)
                                            .into(thumbnailImage)

                                    }

                                }

                                // Every row in this mode opens through action code 13 with its
                                // video item.
                                itemView.setOnClickListener(ActionClickListener(13, this@MultiViewTypeAdapter, items))
                            }

                        }
                    }
                } catch (_: Exception) {
                }
            }

            7 -> {
                val view = holder as BindingViewHolder4

                // Mode 7 rows are WatchLater entries in data, bound to the same row layout as mode
                // 4.
                val videoItem = (data as ArrayList<WatchLater>).get(position)
                val ivThumbnail = view.binding.thumbnailImage
                val thumbnailUrl = videoItem.thumbnailUrl

                // This mode loads thumbnails with Coil's image loader from the view's context
                // instead of Glide.
                val imageLoader = ivThumbnail.context.imageLoader
                val request = ImageRequest.Builder(ivThumbnail.context)
                    .data(thumbnailUrl)
                    .target(ivThumbnail) // Set target ImageView
                    .build()
                // enqueue returns at once, and the image is set on the thumbnail view when loading
                // finishes.
                imageLoader.enqueue(request)

                with(view) {
                    with(binding) {
                        labelText.visibility = View.GONE
                        titleText.text = videoItem.title
                        subtitleText.text = videoItem.author

                        // Tints the favourite state through the same helper as mode 4, keyed by
                        // the entry's source URL.
                        CoroutineScope(Dispatchers.IO).launch {
                            updateRatingIcon(this@MultiViewTypeAdapter, videoItem.sourceUrl, view, binding)
                        }
                    }

                    // The row tap passes the position and the entry. The long press uses code 2
                    // with the entry.
                    PushDownAnim.setPushDownAnimTo(itemView)
                        .setOnClickListener(WatchLaterClickListener(this@MultiViewTypeAdapter, position, videoItem))

                    itemView.setOnLongClickListener(MultiLongClickListener(this@MultiViewTypeAdapter, videoItem, 2))

                    // Favorite button click listener
                    binding.menuButton.setOnClickListener(
                        WatchLaterClickListener(this@MultiViewTypeAdapter, videoItem, 1)
                    )

                    // Overflow menu click listener
                    binding.favoriteButton.setOnClickListener(
                        WatchLaterClickListener(this@MultiViewTypeAdapter, videoItem, 2)
                    )

                }
            }

            8 -> {
                val holder1 = holder as BindingViewHolder
                // Mode 8 rows are status entries whose docFile may be null.
                val item = (data as List<Whatsapp>).get(position)

                with(holder1) {
                    with(binding) {
                        val e = holderImage as ImageFilterView
                        val r = icHolderPlay as ImageView

                        when {
                            // When docFile is null, the uri string is "null", which matches no
                            // extension, so the row gets the not-saved drawable. For example,
                            // ".mp4" and ".mov" show the play icon, while ".jpg" hides it.
                            item.docFile?.uri.toString()
                                .endsWith(".mp4") -> {
                                val requestBuilder = Glide.with(itemView.context)
                                    .load(item.docFile?.uri)
                                requestBuilder.into(e)
                                r.visibility = View.VISIBLE
                            }

                            item.docFile?.uri.toString()
                                .endsWith(".mov") -> {
                                val requestBuilder = Glide.with(itemView.context)
                                    .load(item.docFile?.uri)

                                requestBuilder.into(e)

                                r.visibility = View.VISIBLE
                            }

                            item.docFile?.uri.toString()
                                .endsWith(".jpg") -> {
                                // Load the downloaded image using Glide
                                Glide.with(itemView.context)
                                    .load(item.docFile?.uri)
                                    .into(e)

                                r.visibility = View.GONE
                            }

                            else -> {
                                r.visibility = View.GONE
                                Glide.with(itemView.context).load(R.drawable.image_not_saved)
                                    .into(e)
                            }
                        }

                        (holderAction as TextView).setOnClickListener(
                            ItemClickListener(this@MultiViewTypeAdapter, item, position, 3)
                        )
                    }

                    // Load the thumbnail
                    CoroutineScope(Dispatchers.IO).launch {
                        // Task 8 checks the entry off the main thread. The lambda maps saved to
                        // state 2 and unsaved to state 3 for setStatusVisibility.
                        BackgroundTaskLambda(8, this@MultiViewTypeAdapter, item, { saved: Boolean -> setStatusVisibility(if (saved) 2 else 3, binding) }).invoke(this)
                    }

                    // The row tap goes through the dispatcher with code 10, passing the entry and
                    // the holder.
                    PushDownAnim.setPushDownAnimTo(itemView)
                        .setOnClickListener(ClickDispatcher(this@MultiViewTypeAdapter, item, holder1, 10))
                }
            }

            else -> {
                // The pager mode binds one media entry per page from data.
                holder as PagerImageHolder

                val video = (data as ArrayList<Whatsapp>).get(position)

                with(holder) {
                    with(binding) {
                        val zoomView = zoomImage as ZoomageView
                        val p = videoPlay as ImageView

                        var mediaSourceTypeLe: String? = null

                        // The media type is looked up only when a document file exists. dataSource
                        // must be a Context for that call.
                        if (video.docFile != null) {
                            mediaSourceTypeLe = MediaUtils.getMediaType(
                                (dataSource as Context),
                                video.docFile!!
                            )
                        }

                        // Video pages turn zoom and double-tap zoom off and show the play overlay.
                        // Image pages clear the old drawable and turn zoom on. Audio, or a null
                        // type, leaves the zoom settings unchanged.
                        when (mediaSourceTypeLe) {
                            "Video" -> {
                                zoomView.setZoomable(false)
                                zoomView.setDoubleTapToZoom(false)
                                p.visibility = View.VISIBLE
                            }

                            "Image" -> {
                                zoomView.setZoomable(true)
                                zoomView.foreground = null
                                zoomView.setImageDrawable(null)
                                p.visibility = View.GONE
                                zoomView.setDoubleTapToZoom(true)
                            }

                            "Audio" -> {
                                // Handle Audio case
                            }
                        }

                        // The document uri is loaded into the zoom view whatever the media type.
                        val requestBuilder = Glide.with(itemView.context)
                            .load(video.docFile?.uri)
                        requestBuilder.into(zoomView)

                        // Only the play overlay is clickable on a page, and it dispatches with
                        // code 11.
                        PushDownAnim.setPushDownAnimTo(p)
                            .setOnClickListener(ClickDispatcher(this@MultiViewTypeAdapter, holder, video, 11))
                    }
                }


            }
        }
    }

    /**
     * Each mode counts the same container its bind reads, which is why modes 1 and 2 count
     * dataSource instead of data.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (data as List<SavedStatus>).size
            1 -> (dataSource as ArrayList<CompletedDownload>).size
            2 -> (dataSource as ArrayList<*>).size
            3 -> (data as List<*>).size
            4 -> (data as ArrayList<*>).size
            5 -> (data as List<*>).size
            6 -> (data as List<*>).size
            7 -> (data as ArrayList<*>).size
            8 -> (data as List<Whatsapp>).size
            else -> (data as ArrayList<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (viewType) {
            // Modes 0 and 8 return the position, so each row has its own item type and a recycled
            // holder is only reused for the same position. onCreateViewHolder ignores that type
            // for these modes.
            0 -> {
                return position
            }

            5 -> {

                // An entry titled "ad" whose file path is "3a" or "4a", ignoring case, becomes
                // type 3 or 4. For example, "4A" lowercases to "4a" and gives 4. Every other
                // entry, including an "ad" with another path, gets 0.
                return if ((data as List<VideoFile>)[position].title == "ad" && ((data as List<VideoFile>)[position].filePath.lowercase() == "3a")) {
                    // View type for ad
                    3
                } else if ((data as List<VideoFile>)[position].title == "ad" && ((data as List<VideoFile>)[position].filePath.lowercase() == "4a")) {
                    // View type for ad
                    4
                } else {
                    // View type for other items
                    0
                }
            }

           8 -> {
               return position
            }


            else -> {
                // All other modes use RecyclerView's default single item type.
                return super.getItemViewType(position)
            }
        }
    }


    /**
     * The diff is computed on the calling thread between the current data and the new list. data
     * must already hold a list, or the cast fails before any diffing.
     */
    fun setData(data: List<Any?>){
        when(viewType){
            5 -> {
                val diffCallback = ListDiffCallback(
                    this.data as List<Any?>,
                    data,
                    1
                )
                // The new list is stored before the updates are dispatched, so the notify calls
                // see the new size and items.
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                this.data = data.toMutableList() // Convert back to MutableList
                diffResult.dispatchUpdatesTo(this)
            }
            else -> {
                Log.i("bind_tag", "setData: ${data.size} items")
                // Outside mode 5 the diff uses comparison code 2, and the caller's list is kept as
                // it is, so later changes the caller makes to it show up in the adapter.
                val diffCallback = ListDiffCallback(this.data as List<Any?>, data, 2)
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                this.data = data
                diffResult.dispatchUpdatesTo(this)
            }
        }
    }

    /**
     * Refills the dataSource ArrayList in place and redraws every row without a diff. dataSource
     * must therefore hold the row list, as it does in modes 1 and 2.
     */
    fun setNewData(list: List<Any?>) {
        // Access the data as ArrayList and update it
        (dataSource as ArrayList<Any?>).clear()
        (dataSource as ArrayList<Any?>).addAll(list)

        // Notify the adapter of changes
        notifyDataSetChanged()
        // The log call casts tag to a String, which matches the default integer modes that store a
        // log-tag string there.
        Log.d(tag as String?, "setNewData: adding data")
    }

    /**
     * Shared duration formatter, also used by mode 6 binding.
     */
    companion object {
        @JvmStatic
        @SuppressLint("DefaultLocale")
        fun formatDuration(seconds: Int): String {
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val remainingSeconds = seconds % 60

            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
            } else {
                String.format("%02d:%02d", minutes, remainingSeconds)
            }
        }
    }
}
