package app.ui.callbacks

import app.ads.AdEventListener
import app.ads.AdHelper
import app.adapter.TrendingActionListener
import analytics.AnalyticsTracker
import analytics.PremiumState
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import bridge.BridgeResult
import cache.BitmapPool
import com.billing.videoplayer.VideoPlayerActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.data.DataFetcher
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import config.AppConfig
import app.coroutines.CoroutineScope
import di.Initializer
import events.TrendingVideosEvent
import graph.Graph
import java.io.File
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import kotlin.reflect.KClass
import loader.ByteFetcherAdapter
import loader.FetchOptions
import loader.Fetcher
import loader.FetcherFactory
import loader.ModelCache
import loader.ResourceFetcher
import loader.ResourceType
import loader.UriFetcherFactory
import navhost.NavHosts
import store.Key
import store.Store
import stream.EndOfStreamException
import stream.StreamReader
import text.TextViewTarget
import transmit.Transmitter
import util.AppUtils

// One class serving many callbacks; `kind` selects the behaviour and `target` holds the wrapped object.
class Holder(val target: Any, val kind: Int) : AdEventListener, TrendingActionListener, FetcherFactory, UriFetcherFactory, MenuItemHoverListener, StreamReader, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    /**
     * Kind 13 reads from the wrapped Resources; every other kind hands this Holder to the adapter,
     * which then reads through the StreamReader methods below.
     */
    override fun createFetcher(options: FetchOptions): Fetcher {
        return when(kind) {
            13-> ResourceFetcher(target as Resources,ResourceType.DEFAULT)
            else -> ByteFetcherAdapter(this)
        }
    }

    /**
     * Valid only when target is a ContentResolver; any other target fails with ClassCastException.
     */
    override fun openFetcher(uri: Uri): DataFetcher<*> {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    override fun readUnsignedByte(): Short {
        // read() returns 0..255 or -1, so the value always fits a Short, and -1 becomes
        // EndOfStreamException instead of a byte value.
        val r = (target as InputStream).read()
        if(r == -1) throw EndOfStreamException()
        return r.toShort()
    }

    /**
     * Loops because one read() call may return fewer bytes than asked. A short stream gives a
     * partial count, and the exception is thrown only when nothing at all was read. With length 0
     * the loop never runs and 0 is returned.
     */
    override fun readBytes(length: Int, buffer: ByteArray): Int {
        var total = 0
        var bytesRead = 0
        while (total < length) {
            bytesRead = (target as InputStream).read(buffer, total, length - total)
            if (bytesRead == -1) break
            total += bytesRead
        }
        // Needs both checks: total 0 with bytesRead still 0 means nothing was requested, not end
        // of stream.
        if (total == 0 && bytesRead == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * Returns how many bytes were actually skipped. Example: count 10 with 4 bytes left returns 4.
     * A zero or negative count returns 0 and leaves the stream untouched.
     */
    override fun skip(count: Long): Long {
        val stream = this.target as InputStream
        if (count <= 0) return 0

        var remaining = count
        while (remaining > 0) {
            var skipped = stream.skip(remaining)
            // skip() may return 0 without being at the end. Reading one byte tells the two cases
            // apart and still moves forward one byte, so the loop cannot spin.
            if (skipped <= 0) {
                if (stream.read() == -1) break // EOF reached
                skipped = 1
            }
            remaining -= skipped
        }
        return count - remaining
    }

    override fun readUnsignedShort(): Int {
        // Big-endian. Kotlin evaluates the left operand first, so the first byte is the high one:
        // 0x12 then 0x34 gives 0x1234 = 4660.
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as m.e_2
        val h = popup.r
        // A null token clears every pending task on this handler, so only the latest hovered item
        // can open a submenu.
        h.removeCallbacksAndMessages(null)
        val entries = popup.t
        var currentIndex = -1
        val size = entries.size
        for (i in 0 until size) {
            if (menu === (entries[i] as m.d_2).b) {
                currentIndex = i
                break
            }
        }
        // A menu not found among the entries schedules nothing.
        if (currentIndex == -1) return
        val nextIndex = currentIndex + 1
        val nextEntry = if (nextIndex < entries.size) entries[nextIndex] as m.d_2 else null
        // Opens the hovered item's submenu after a short delay
        val task = Runnable {
            // The entry after the hovered one is closed when the task runs, not when hover starts.
            nextEntry?.b?.close(false)
            if (item.isEnabled && item.hasSubMenu()) {
                menu.performItemAction(item, 0)
            }
        }
        // Uses menu as the token so onItemHoverExit can cancel only this menu's pending task.
        h.postAtTime(task, menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun onVideoPlay(media: TrendingVideo) {
        val fragment = target as TrendingFragment
        val hostActivity = fragment.activity
        if (hostActivity != null && hostActivity is MainActivity) {
            fragment.postAnalytics(hostActivity, "share_click")
        }
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, media.url)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share using")
        fragment.startActivity(shareIntent)
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        val popup = target as m.e_2
        // Removes only tasks posted with this menu as token; tasks for other menus stay queued.
        popup.r.removeCallbacksAndMessages(menu)
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    constructor(kind: Int) : this(
        when (kind) {
            // Count 1: a single countDown from success, failure or cancel releases the waiter.
            17 -> CountDownLatch(1)
            // LinkedHashMap keeps insertion order, so createInitializers passes initializers to
            // Graph in registration order.
            18 -> LinkedHashMap<KClass<*>, Initializer>()
            else -> ModelCache(500L)
        },
        kind
    )

    constructor(context: Context) : this(BitmapPool(context, 0), 10)

    fun registerInitializer(clazz: KClass<*>, initializer: Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val map = target as MutableMap<KClass<*>, Initializer>
        // Each class may be registered once; a second registration throws instead of replacing the
        // first.
        if (clazz in map) {
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` has already been added: " +
                    "${clazz.qualifiedName}."
            )
        }
        map[clazz] = Initializer(clazz, initializer)
    }
    fun createInitializers(): Graph {
        @Suppress("UNCHECKED_CAST")
        val initializers = (target as Map<KClass<*>, Initializer>).values.toTypedArray()
        // Valid only for kind 18; other kinds hold a different target type.
        return Graph(*initializers)
    }
    constructor(target: TextView) : this(TextViewTarget(target), 11)

    constructor(name: String, produceMigrations: Function1<*, *>, scope: CoroutineScope) : this(produceMigrations, 7)

    override fun onPause() {
        when (kind) {
            1 -> {
                AnalyticsTracker.trackPause()
                val fragment = target as LanguageFragmentSettings
                fragment.languages.clear()
                val navController = NavHosts.findNavController(fragment)
                navController.currentEntry.value?.let {
                    if (it.destination.id == R.id.action_to_languageSelectedFragment) {
                        NavHosts.findNavController(fragment).navigateUp()
                    }
                }
            }
            else -> {
                AnalyticsTracker.trackPause()
            }
        }
    }
    override fun onResume() {
        when(kind) {
            1-> AnalyticsTracker.trackResume()
            2-> {
                AnalyticsTracker.trackResume()
                val fragment = target as PremiumFragmentLatest
                fragment.restartMainActivity()

                    }
            else -> {
                AnalyticsTracker.trackResume()
                val fragment = target as SettingsFragment
                fragment.toggleTheme()
            }
        }
    }
    override fun onDestroy() {
        when(kind) {
            1->{
                val fragment = target as LanguageFragmentSettings
                fragment.languages.clear()
                val navController = NavHosts.findNavController(fragment)
                navController.currentEntry.value?.let {
                    if (it.destination.id == R.id.action_to_languageSelectedFragment) {
                        NavHosts.findNavController(fragment).navigateUp()
                    }
                }
            }
            2-> {
                Log.d("premium_ad_tag", "onInterstitialAdNull111: ")

                val fragment = target as PremiumFragmentLatest
                    // Restarts only while the premium screen is the current destination.
                    NavHosts.findNavController(fragment).currentEntry.value?.let {
                    if (it.destination.id == R.id.premiumFragmentLatest) {
                        fragment.restartMainActivity()
                    }
                }
            }
            else -> {
                val fragment = target as SettingsFragment
                fragment.toggleTheme()
            }
        }
      }
    override fun onVideoMenuAction(media: TrendingVideo, position: Int) {
        val fragment = target as TrendingFragment
        val activity = fragment.activity

        if (activity is MainActivity && AppConfig.adsEnabled) {
            AdHelper.showInterstitial(activity, AppConfig.interstitialAdUnitId, true, "Trending") {
                fragment.launchDownload(media, position)
            }
        }
    }
    override fun onVideoFavorite(video: TrendingVideo) {
        val fragment = target as TrendingFragment

            if (!PremiumState.isPremium) {
                // Even click counts pass nav_flag "home" and set selectedVideo. Odd counts
                // navigate with no arguments and leave selectedVideo as it was.
                if (HomeFragment.trendingVideoClickCount % 2 == 0) {
                    // The shared list is cleared even when the videos are not loaded yet, so the
                    // player then gets an empty list.
                    ShortsViewFragment.shortsList.clear()
                    if (fragment.viewModel.repository.trendingVideos.value is TrendingVideosEvent.Success) {
                        val shorts = fragment.viewModel.repository.trendingVideos.value as TrendingVideosEvent.Success
                        ShortsViewFragment.shortsList.addAll(shorts.data)
                        ShortsViewFragment.selectedVideo = video
                        try {
                            val bun = Bundle()
                            bun.putString("nav_flag", "home")
                            val navController = NavHosts.findNavController(fragment)
                            navController.currentEntry.value?.let {
                                // Navigates only from the trending screen, so a repeated tap after
                                // leaving it does nothing.
                                if (it.destination.id == R.id.trendingFragment) {
                                    navController.navigate(R.id.action_to_Shorts_player_screen, bun, null)
                                }
                            }
                        } catch (_: Exception) {

                        }

                    }
                } else {
                    ShortsViewFragment.shortsList.clear()
                    if (fragment.viewModel.repository.trendingVideos.value is TrendingVideosEvent.Success) {
                        val shorts = fragment.viewModel.repository.trendingVideos.value as TrendingVideosEvent.Success
                        ShortsViewFragment.shortsList.addAll(shorts.data)
                        try {
                            val navController = NavHosts.findNavController(fragment)
                            navController.currentEntry.value?.let {
                                if (it.destination.id == R.id.trendingFragment) {
                                    navController.navigate(R.id.action_to_Shorts_player_screen, null, null)
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            } else {
                ShortsViewFragment.shortsList.clear()
                if (fragment.viewModel.repository.trendingVideos.value is TrendingVideosEvent.Success) {
                    val shorts = fragment.viewModel.repository.trendingVideos.value as TrendingVideosEvent.Success
                    ShortsViewFragment.shortsList.addAll(shorts.data)
                    try {
                        val navController = NavHosts.findNavController(fragment)
                        navController.currentEntry.value?.let {
                            if (it.destination.id == R.id.trendingFragment) {
                                navController.navigate(R.id.action_to_Shorts_player_screen, null, null)
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
    fun takeCached(): BridgeResult? {
        val transmitter = target as Transmitter
        val store = transmitter.store as Store
        // active is set under the same lock as the lookup, so no other holder of the store lock
        // sees one change without the other.
        val entry = synchronized(store) {
            transmitter.active = true
            store.get((transmitter.key as Key).id)
        }
        return if (entry != null) BridgeResult(entry, 1) else null
    }
    fun onGalleryMediaClick(item: CompletedDownload) {
        val fragment = target as GalleryViewerFragment
        // Matching is case-sensitive: ".MP4" and ".JPG" files take neither branch and nothing
        // happens.
        if (item.filePath.endsWith(".mp4")) {
            // Leaves this viewer before the player starts, so returning from the player does not
            // land back here.
            NavHosts.findNavController(fragment).navigateUp()

            val videoItems = fragment.getGalleryAdapter().items
                .filter { it.filePath.endsWith(".mp4") }
            val videoFiles = videoItems.map { File(it.filePath) }

            // File equality compares paths, so this finds the tapped item. It is -1 if the item is
            // no longer in the adapter.
            val targetIndex = videoFiles.indexOf(File(item.filePath))
            Log.d("GALLERY_VIEWER_FRAGMENT", "onMediaClick: Video Position: $targetIndex")
            AppUtils.logMediaPath("onMediaClick: MediaPath : ", item.filePath, "GALLERY_VIEWER_FRAGMENT")

            if (targetIndex < 0) {
                fragment.showSnackBar(fragment.getString(R.string.video_not_found_in_list), fragment.binding.viewPager as ViewPager2)
                return
            }
            // These flags and lists are static and outlive a launch. Clearing the stream, shared
            // and URL modes makes the player use the local file list.
            VideoPlayerActivity.isStreamPlayback = false
            VideoPlayerActivity.streamList.clear()
            VideoPlayerActivity.isSharedPlayback = false
            VideoPlayerActivity.sharedList.clear()
            VideoPlayerActivity.isUrlPlayback = false
            VideoPlayerActivity.playbackUrl = ""
            VideoPlayerActivity.currentIndex = targetIndex
            VideoPlayerActivity.localVideoFiles.clear()
            VideoPlayerActivity.localVideoFiles.addAll(videoFiles)
            val host = fragment.activity
            // Launches only when hosted by MainActivity; any other host does nothing after the
            // state is set.
            if (host is MainActivity) {
                if (AppConfig.adsEnabled) {
                    AdHelper.showInterstitial(host, AppConfig.interstitialAdUnitId, true, "Gallery_Viewer") {
                        fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
                    }
                } else {
                    fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
                }
            }
            return
        }
            if (item.filePath.endsWith(".jpg")) {
            (fragment.binding.root as ConstraintLayout).visibility = View.VISIBLE
            (fragment.binding.fileNameText as TextView).text = item.fileName
            Glide.with(fragment.requireActivity()).load(item.filePath).into(fragment.binding.imageView as ImageView)
        }
    }
    }
