/*
 * A RecyclerView adapter for a full-screen feed of TrendingVideo items, in which entries named
 * "ad" get native-ad holders and all other entries get video holders. Binding fills in the text
 * and click handlers, while playback starts only when a video holder is attached: the single
 * shared ExoPlayer is released and rebuilt to read through a disk cache, and attaching an ad
 * holder pauses it instead. Every third bound video position preloads the next few videos into the
 * same cache on background threads. The SimpleCache lives in the companion object, is created
 * lazily and is shared by every instance.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import app.ads.ActionClickListener
import app.ads.AdManager
import app.ads.ClickDispatcher
import app.ads.NativeAdStyle
import app.nativead.AdItemBinding
import com.thekhaeng.pushdownanim.PushDownAnim
import com.google.android.exoplayer2.source.MediaSource
import config.AppConfig
import app.dispatch.TrendingItemBinding
import app.downloader.setThrottledClickListener
import app.download.UiCallback
import app.player.MultiActionClickListener
import com.example.videodownloader.domain.model.TrendingVideo
import java.io.File
import java.util.Collections
import kotlin.math.min

class ShortsAdapter(val context: androidx.fragment.app.FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: TrendingVideoListener? = null
    /**
     * The one player the adapter holds; each video attach releases it and replaces it, so a new
     * video never starts while an older player held here is still running.
     */
    var player: ExoPlayer? = null
    /**
     * Reset to false on every bind and set to true by ShortPlayerListener once the player is
     * ready.
     */
    var isFirstFrameShown = false
    var hideControls = false
    /**
     * When true it hides both the category button and the controls, and hideControls is then
     * ignored; otherwise hideControls alone decides whether the controls layout is shown.
     */
    var showAdControls = false
    val items: ArrayList<TrendingVideo> = ArrayList()
    var isEnabled: Boolean? = false
    /** Set by the hashtag screen, whose list this adapter then shows. */
    var fromHashtag = false
    val preloadedVideos: MutableSet<TrendingVideo> = mutableSetOf()

    /**
     * Replaces the whole list and redraws every row through notifyDataSetChanged, so no diffing or
     * item animations occur; the elements are copied into items, so later changes to the argument
     * list are not seen.
     */
    fun setVideos(list: List<TrendingVideo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        android.util.Log.d("my_debugger", "setNewData: ${items.take(5)}")
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        android.util.Log.i("onViewCreated", "onViewDetachedFromWindow: ")
    }

    override fun getItemCount(): Int {
        android.util.Log.i("PageSelected", "getItemCount: ${items.size}")
        return items.size
    }

    /**
     * An "ad" entry always gets view type -1; its holder stays empty while no shorts native ad is present. onCreateViewHolder builds an ad
     * holder for any type other than 1.
     */
    override fun getItemViewType(position: Int): Int {
        android.util.Log.i("PageSelected", "getItemViewType: ${items[position]}")
        // Only the name decides the type: a TrendingVideo named "ad" gives -1 and any other name
        // gives 1.
        return if (items[position].name == "ad") {
            -1
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is swallowed, which can leave the holder partly bound
        // with whatever its previous binding set.
        try {
            val item = items[position]
            isFirstFrameShown = false
            android.util.Log.i("holder_tag", "item = ${item.category}  position = $position      holder = $holder   $hideControls")

            val isLoaded = AdManager.nativeAd
            android.util.Log.i("isNativeFullScreenAdShowing", "isNativeFullScreenAdShowing = ${AppConfig.isFullScreenNativeShowing}")

            if (holder is ItemViewHolder) {
                android.util.Log.i("viewholder_type", "ad view holder: ")
                val binding = holder.binding
                // The ad holder is filled only when fullScreenNativeAd is non-null, using the
                // NATIVE_FULL style, the "shorts_ad" placement and the colours and corner radius
                // from AppConfig.
                AdManager.fullScreenNativeAd?.let { ad ->
                    AdManager.showNativeAd(
                        ad,
                        context,
                        binding.admobParentContainer,
                        binding.admobNativeContainer,
                        NativeAdStyle.NATIVE_FULL,
                        "shorts_ad",
                        AppConfig.adColor,
                        AppConfig.adTextColor,
                        AppConfig.adCornerRadius,
                        true
                    )
                }
            } else if (holder is WhatsappViewHolder) {
                android.util.Log.i("viewholder_type", "normal view holder: ")
                val binding = holder.binding
                if (showAdControls) {
                    binding.categoryButton.visibility = View.GONE
                    binding.controlsLayout.visibility = View.GONE
                } else {
                    binding.categoryButton.visibility = View.VISIBLE
                    if (hideControls) binding.controlsLayout.visibility = View.GONE else binding.controlsLayout.visibility = View.VISIBLE
                }

                // Each listener is given one of these local codes; PLAY_VIEW_ONCLICK and
                // CATEGORY_LABEL_ONCLICK share the value 8, but they go to different listener
                // classes.
                val PLAY_VIEW_ONCLICK = 8
                binding.playerView.setOnClickListener(ActionClickListener(PLAY_VIEW_ONCLICK, this, binding))

                val FILE_SIZE_LABEL_ONCLICK = 9
                // Downloads are shown in thousands with one decimal, e.g. 1234 becomes "1.2k" and
                // 500 becomes "0.5k"; String.format uses the default locale, so the decimal
                // separator can be a comma.
                binding.textView341.text = "${String.format("%.1fk", item.downloads / 1000.0)}"
                binding.holderTitle.text = item.name
                binding.categoryButton.text = "#${item.category}"

                val SHARE_BTN_ONCLICK = 5
                // The share icon and the detail label use throttled listeners, which limit how
                // often repeated taps reach the callback.
                binding.shortShare.setThrottledClickListener {
                    UiCallback(SHARE_BTN_ONCLICK, this, item).invoke()
                }

                val SHARE_CARD_DETAIL_ONCLICK = 6
                binding.textView34.setThrottledClickListener {
                    UiCallback(SHARE_CARD_DETAIL_ONCLICK, this, binding).invoke()
                }

                PushDownAnim.setPushDownAnimTo(binding.actionIcon)
                    .setOnClickListener(ActionClickListener(FILE_SIZE_LABEL_ONCLICK, this, item))

                val CATEGORY_LABEL_ONCLICK = 8
                PushDownAnim.setPushDownAnimTo(binding.categoryButton)
                    .setOnClickListener(ClickDispatcher(binding, this, item, CATEGORY_LABEL_ONCLICK))

                val FOOTER_CONTAINER_ONCLICK = 2
                PushDownAnim.setPushDownAnimTo(binding.controlsLayout)
                    .setOnClickListener(MultiActionClickListener(this, FOOTER_CONTAINER_ONCLICK))

                // Preloading runs at positions 0, 3, 6 and so on, and each run covers the next
                // three items, so the windows join without gaps: position 0 covers 1 to 3, and
                // position 3 covers 4 to 6.
                if (position % 3 == 0) {
                    preloadNextVideos(position)
                }
            }
        } catch (_: Exception) { }
    }

    /**
     * Only view type 1 gets a video holder; -1 and any other value get an ad holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        android.util.Log.i("holder_tag", "onCreateViewHolder: ")
        return if (viewType == 1) {
            val binding = TrendingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            WhatsappViewHolder(binding)
        } else {
            val binding = AdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is WhatsappViewHolder) {
            val binding = holder.binding
            val pos = holder.bindingAdapterPosition
            val item = items[pos]

            // The previous player is stopped and released before a new one is built, so only the
            // newly attached page plays. Its views are then reset to the loading state until
            // ShortPlayerListener sees the ready state.
            player?.stop()
            player?.release()
            var mediaSource: ProgressiveMediaSource? = null
            player = null
            binding.pause.visibility = View.GONE
            binding.shortsShimmer.visibility = View.VISIBLE
            binding.shortsPlayerProgress.visibility = View.VISIBLE
            binding.holderTitle.visibility = View.GONE
            binding.holderDetails.visibility = View.GONE
            binding.textView34.visibility = View.GONE
            binding.textView341.visibility = View.GONE
            binding.shortShare.visibility = View.GONE
            binding.rippleBg.visibility = View.GONE
            val context1 = holder.itemView.context
            // The player is built with the holder's context, while the cache directory comes from
            // the adapter's activity context.
            val exoPlayer = ExoPlayer.Builder(context1).build()
            binding.playerView.setPlayer(exoPlayer)
            // The call creates the cache if it is missing, so it returns a factory whenever the
            // cache exists and a media source is then built.
            val cacheDataSourceFactory = getCacheDataSourceFactory(context)
            if (cacheDataSourceFactory != null) {
                // progressive source reading through the cached data source factory
                val extractorsFactory = DefaultExtractorsFactory()
                val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                val mediaItem = MediaItem.fromUri(item.url)
                // No DRM; 1048576 is 1024 × 1024.
                mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory)
                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(mediaItem)
            }

            if (mediaSource != null) {
                // setMediaSources replaces any earlier playlist with this single item.
                val list = Collections.singletonList<MediaSource>(mediaSource)
                exoPlayer.setMediaSources(list)
            }
            // REPEAT_MODE_ALL loops the one video without end, and playWhenReady makes it start as
            // soon as prepare has buffered enough.
            exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            exoPlayer.playWhenReady = true
            exoPlayer.addListener(ShortPlayerListener(this, holder, item))
            exoPlayer.prepare()
            // Storing the player lets the next video attach release it and lets an ad attach pause
            // it.
            player = exoPlayer
        } else if (holder is ItemViewHolder) {
            // Attaching an ad page only pauses the player; it stays alive until the next video
            // attach releases it.
            player?.pause()
        }
    }

    fun preloadNextVideos(position: Int) {
        android.util.Log.i("PRELOAD_TAG", "preloadNextVideos: ")
        val cacheDataSourceFactory: CacheDataSource.Factory? = getCacheDataSourceFactory(context)
        val startIndex = position + 1
        // The end is clamped to the last index. For example, with 5 items and position 3, the
        // range is 4 to min(6, 4), so only item 4 is preloaded; at position 4 the range 5 to 4 is
        // empty and nothing runs.
        val endIndex = min(position + 3, items.size - 1)

        for (i in startIndex..endIndex) {
            android.util.Log.i("PRELOAD_TAG", "preloadNextVideos: inside if")
            // Ad entries are skipped, so only video rows are preloaded.
            if (getItemViewType(i) == 1) {
                val videoToPreload = items[i]
                // Each video gets its own new Thread rather than a pooled worker; VideoTask
                // receives the cache factory, the video, its index, this adapter and 0.
                Thread(
                    VideoTask(
                        cacheDataSourceFactory,
                        videoToPreload,
                        i,
                        this,
                        0
                    )
                ).start()
            }
        }
    }

    // Shared media cache in the app's cache directory, created on first use
    private fun getCacheDataSourceFactory(context: Context): CacheDataSource.Factory? {
        // The cache is created once with NoOpCacheEvictor, which never evicts entries. It is kept
        // in the companion object and reused, because SimpleCache allows only one instance per
        // directory at a time.
        if (mediaCache == null) {
            val file = File(context.cacheDir, "media")
            mediaCache = SimpleCache(file, NoOpCacheEvictor())
        }
        val cache = mediaCache
        return if (cache != null) {
            // A new factory is built on each call, but every factory reads and writes the same
            // cache and fetches any uncached bytes over HTTP through DefaultHttpDataSource.
            val factory = CacheDataSource.Factory()
            factory.setCache(cache)
            factory.setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            factory
        } else {
            null
        }
    }

    companion object {
        /** The shared media cache in the app's cache directory; released when the shorts screen is destroyed. */
        @JvmStatic
        var mediaCache: SimpleCache? = null
    }
}
