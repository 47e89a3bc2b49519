/*
 * A single callback object that plays one of several roles, chosen by the numeric kind. The first
 * and second slots hold that role's context objects, such as an activity, a fragment, a list
 * position or strings, and each callback casts them to whatever its kind expects. Ad results reach
 * showNativeAd or onAdFailedToLoad, which pass each kind to its own method, which then fills or
 * hides that screen's ad slot. Other kinds reload trending videos, start downloads once permission
 * is granted, or act as a string pair for equality and printing. A constructor has to pair each
 * kind with the objects its callbacks cast, or those casts throw.
 */
package app.dispatch

import app.adapter.DailyMotionListener
import app.adapter.WhatsappActionListener
import app.ads.AdCallback
import app.ads.AdEventListener
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.logging.AdLogger
import config.AppConfig
import androidx.core.graphics.Insets
import app.model.VideoFormat
import androidx.core.util.Pair as ValuePair
import app.ui.callbacks.AudioConversionTask
import app.ui.callbacks.DelayedVisibilityCoroutine
import app.bridge.DelegatingHolder

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.core.extractor.DailyMotionVideo
import app.state.TrendingStates
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.LanguageFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import com.google.android.gms.ads.nativead.NativeAd


/**
 * Shared callback object; [kind] selects which of the implemented roles an instance plays.
 */
class DispatchHandler(@JvmField val kind: Int, @JvmField var first: Any?, @JvmField var second: Any?) :
    AdEventListener, PermissionStatusListener, AdCallback, DailyMotionListener, WhatsappActionListener {

    /**
     * The flag is never read and both slots start as null. Any callback that casts first or second
     * on an instance built this way throws.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Stores binding in first and recyclerView in second, and does not keep layout. No method here
     * has a case for kind 7, so every call on this instance takes the else branch.
     */
    constructor(layout: ConstraintLayout, binding: DelegatingHolder, recyclerView: RecyclerView) :
        this(7, binding, recyclerView)

    /**
     * Kind 15 keeps the activity in first and the downloads fragment in second, which is the order
     * onAdOpened and onError read them back in.
     */
    constructor(activity: FragmentActivity, fragment: DownloadsFragment) : this(15, activity, fragment) {
        val sharedAd = AdManager.nativeAd
    }

    /**
     * Kind 16 keeps the activity in first and the home fragment in second, which onAdImpressionA
     * and onAdFailed depend on.
     */
    constructor(activity: FragmentActivity, fragment: HomeFragment) : this(16, activity, fragment) {
        val sharedAd = AdManager.nativeAd
    }

    /**
     * Kind 18 keeps the activity in first and the progress fragment in second, which is what the
     * else branches of onAdImpressionB and onSyncError cast.
     */
    constructor(activity: FragmentActivity, fragment: ProgressFragment) : this(18, activity, fragment) {
        val sharedAd = AdManager.nativeAd
    }

    /**
     * Unlike kinds 15, 16 and 18, kind 17 puts the fragment in first and the activity in second,
     * and onAdClosed and onAdError read them in that order.
     */
    constructor(fragment: LanguageFragment, activity: OnboardingActivity) : this(17, fragment, activity) {
        val sharedAd = AdManager.nativeAd
    }

    // Note the swapped order: the first argument goes to [second], the second to [first].
    constructor(secondValue: Any?, firstValue: Any?, kind: Int, flag: Boolean) : this(kind, firstValue, secondValue)

    /**
     * AdManager reports the shared native ad a screen waited for here; each waiting kind places it
     * in its own method below (15 downloads, 16 home exit sheet, 17 language, 18 progress).
     */
    override fun showNativeAd(ad: NativeAd) {
        // Any kind other than 15 to 18 ignores the ad. The methods reached from here read
        // AdManager's fields when placing an ad and do not use the ad argument.
        when (kind) {
            15 -> onAdOpened(ad)
            16 -> onAdImpressionA(ad)
            17 -> onAdClosed(ad)
            18 -> onAdImpressionB(ad)
        }
    }

    /** A failed load of that ad hides each waiting kind's slot, likewise. */
    override fun onAdFailedToLoad(error: String) {
        // Any kind other than 15 to 18 does nothing here.
        when (kind) {
            15 -> onError(error)
            16 -> onAdFailed(error)
            17 -> onAdError(error)
            18 -> onSyncError(error)
        }
    }

    override fun onError(s: String) {
        when (kind) {
            // For kind 15 the whole downloads-screen native block is hidden, so no empty
            // placeholder is left on screen. Every other kind only logs.
            15 -> {
                AdLogger.logError(s)
                val fragment = second as DownloadsFragment
                val download = DownloadsFragment.emptyDownload
                fragment.binding.native4aLayout.root.visibility = View.GONE
            }
            else -> AdLogger.logError(s)
        }
    }

    override fun onAdFailedToShow() {
        when (kind) {
            // For kind 20, first holds the tapped tab position as an Int and second holds the
            // trending fragment. After logging, the videos for that tab are reloaded.
            20 -> {
                val fragment = second as TrendingFragment
                AdLogger.logRefresh()
                val position = first as Int
                if (position != 0) {
                    val event = fragment.viewModel.categoriesState.value
                    // Worked example: position 3 loads categories[2]. The cast requires the
                    // categories state to be CategoriesSuccess at this point; any other state
                    // throws.
                    val category = (event as TrendingStates.CategoriesSuccess).categories[position - 1]
                    fragment.viewModel.loadVideos(category)
                } else {
                    fragment.viewModel.loadVideos("New for you")
                }
            }
            else -> {
                AdLogger.logRefresh()
            }
        }
    }

    override fun onLoadError(s: String) {
        AdLogger.logLoadError(s)
    }

    override fun onAdSkipped() {
        when (kind) {
            // Kind 20 only logs the play.
            20 -> {
                AdLogger.logVideoPlayed()
            }
            else -> {
                // For other kinds, first must be a MainActivity for the two analytics events, and
                // second a PrivateFragment, which then opens the video player.
                AdLogger.logVideoPlayed()
                val activity = first as MainActivity
                AdHelper.logEvent(activity, "download_video_played")
                AdHelper.logEvent(activity, "video_played")
                val fragment = second as PrivateFragment
                fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
            }
        }
    }

    override fun onWarning(s: String) {
        AdLogger.logWarning(s)
    }

    override fun onInfo(s: String) {
        AdLogger.logInfo(s)
    }

    override fun onPurchased() {
        AdLogger.logPurchase("Purchased")
    }

    override fun onAdLoadedA(ad: NativeAd) {
        when (kind) {
            // Every kind logs the same way.
            15, 16, 17 -> AdLogger.logAdLoaded()
            else -> AdLogger.logAdLoaded()
        }
    }

    override fun onNotice(s: String) {
        AdLogger.logNotice(s)
    }

    override fun onFailureNotice(s: String) {
        AdLogger.logFailureNotice(s)
    }

    override fun onAdLoadedB(ad: NativeAd) {
        AdLogger.logAdReady()
    }

    override fun onSyncError(s: String) {
        when (kind) {
            15, 16, 17 -> AdLogger.logSyncError(s)
            else -> {
                // Kinds outside 15 to 17, such as 18, also hide the progress screen's second ad
                // slot after a sync error.
                AdLogger.logSyncError(s)
                val binding = (second as ProgressFragment).binding
                binding.adTwo.root.visibility = View.GONE
            }
        }
    }

    /**
     * Drops both references so the held activity and fragment can be released. After this, every
     * cast to a non-null type in the callbacks throws, so the instance should not receive
     * callbacks that read the slots.
     */
    fun clearReferences() {
        first = null
        second = null
    }

    /**
     * This method does not check kind. It expects a VideosHubFragment in first and a
     * FragmentActivity in second, records the hub click and then opens the player with the
     * extracted id and title.
     */
    override fun onVideoExtracted(item: DailyMotionVideo) {
        val fragment = first as VideosHubFragment
        fragment.postAnalytics(second as FragmentActivity, "hub_video_click")
        fragment.openPlayer(item.id, item.title)
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            // For kind 5 the instance compares equal to an androidx Pair whose two parts match
            // first and second as nullable strings. The identity check lets two nulls match.
            // Example: Pair("a", null) equals an instance holding "a" and null, while Pair("a",
            // "b") does not.
            5 -> {
                var result = false
                if (other is ValuePair<*, *>) {
                    val otherFirst = other.first
                    val ownFirst = first as String?
                    if (otherFirst === ownFirst || otherFirst != null && otherFirst == ownFirst) {
                        val otherSecond = other.second
                        val ownSecond = second as String?
                        if (otherSecond === ownSecond || otherSecond != null && otherSecond == ownSecond) {
                            result = true
                        }
                    }
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Each call starts a new main-thread coroutine. first must be the AudioFragment and second its
     * activity, and the position and selection flag are passed through unchanged.
     */
    override fun onStatusChanged(file: Whatsapp, position: Int, selected: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            AudioConversionTask().attachAudioToItem(file, selected, first as AudioFragment, second as FragmentActivity, position)
        }
    }

    override fun hashCode(): Int {
        when (kind) {
            // For kind 5 the hash is the XOR of both hashes, with a null part counting as 0. Pairs
            // that are equal above therefore hash alike, and two nulls give 0. Swapped values such
            // as ("a","b") and ("b","a") get the same hash.
            5 -> {
                val ownFirst = first as String?
                val firstHash = ownFirst?.hashCode() ?: 0
                val ownSecond = second as String?
                return firstHash xor (ownSecond?.hashCode() ?: 0)
            }
            else -> return super.hashCode()
        }
    }

    override fun onAdDismissed() {
        when (kind) {
            // For kind 20 this is the same reload as onAdFailedToShow, just without the log line.
            20 -> {
                val fragment = second as TrendingFragment
                val position = first as Int
                // Same position mapping as onAdFailedToShow: 0 loads "New for you", and other positions
                // index categories at position - 1.
                if (position != 0) {
                    val event = fragment.viewModel.categoriesState.value
                    val category = (event as TrendingStates.CategoriesSuccess).categories[position - 1]
                    fragment.viewModel.loadVideos(category)
                } else {
                    fragment.viewModel.loadVideos("New for you")
                }
            }
            else -> {
                // For other kinds it sends the same two events and opens the player, as
                // onAdSkipped does, but without logging the play.
                val activity = first as MainActivity
                AdHelper.logEvent(activity, "download_video_played")
                AdHelper.logEvent(activity, "video_played")
                val fragment = second as PrivateFragment
                fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
            }
        }
    }

    override fun onItemSaved(file: Whatsapp, position: Int) {
        val items = WhatsappGalleryFragment.mediaList
        val fragment = first as AudioFragment
        val galleryItems = WhatsappGalleryFragment.mediaList
        // The shared gallery list is cleared and then refilled from the audio adapter, so it
        // mirrors the adapter exactly rather than adding to earlier contents. The selected
        // position then indexes into that copy.
        galleryItems.clear()
        galleryItems.addAll(fragment.audioAdapter.data as List<Whatsapp>)
        WhatsappGalleryFragment.selectedPosition = position
        val parent = fragment.parentFragment as WhatsappBaseFragment
        // The page index has to be set before navigateToDestination, which opens that page.
        parent.currentTab = 2
        val parent1 = fragment.parentFragment as WhatsappBaseFragment
        parent1.navigateToDestination(null)
    }

    override fun onAdImpressionA(ad: NativeAd) {
        when (kind) {
            15 -> AdLogger.logImpression()
            // For kind 16 the home ad's impression is what triggers filling the exit sheet. It
            // places AdManager.exitNativeAd, not the ad passed in, using the NATIVE_7B style and
            // the exit CTA colours and roundness from AppConfig.
            16 -> {
                AdLogger.logImpression()
                val sharedAd = AdManager.nativeAd
                val exitAd = AdManager.exitNativeAd
                val activity = first as FragmentActivity
                val fragment = second as HomeFragment
                val parentContainer = fragment.exitSheetBinding.parentBannerContainer
                val nativeContainer = fragment.exitSheetBinding.admobContainer
                AdManager.showNativeAd(
                    exitAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7B, "Exit",
                    AppConfig.nativeExitCtaBtnColor, AppConfig.nativeExitCtaTextColor, AppConfig.nativeExitCtaRoundness, true
                )
            }
            // Kinds 15 and 17 only log the impression.
            17 -> AdLogger.logImpression()
            else -> AdLogger.logImpression()
        }
    }

    override fun onAdImpressionB(ad: NativeAd) {
        when (kind) {
            15, 16, 17 -> AdLogger.logImpressionRecorded()
            else -> {
                // Kinds outside 15 to 17, such as 18, place AdManager.nativeAd into the progress
                // screen's second slot in the NATIVE_4A style. second must be a ProgressFragment.
                AdLogger.logImpressionRecorded()
                val sharedAd = AdManager.nativeAd
                val progressAd = AdManager.nativeAd
                val activity = first as FragmentActivity
                val fragment = second as ProgressFragment
                val parentContainer = fragment.binding.adTwo.admobParentContainer
                val nativeContainer = fragment.binding.adTwo.admobNativeContainer
                AdManager.showNativeAd(
                    progressAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_4A, "Progress Screen"
                )
            }
        }
    }

    override fun onDebug(s: String) {
        AdLogger.logDebug(s)
    }

    override fun onPermissionDenied() {
        AdLogger.logPermissionDenied()
    }

    override fun onPermissionGranted() {
        when (kind) {
            // For kind 19, first is the shorts fragment and second the video to fetch. The open
            // bottom sheet is dismissed before the download starts, and the home download-dialog
            // flag is then cleared.
            19 -> {
                val fragment = first as ShortsViewFragment
                val dialog = fragment.bottomSheetDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                Log.i("perm_tag", "onPermissionGranted: 1")
                fragment.startDownload(second as TrendingVideo)
                HomeFragment.isDownloadDialOpen = false
            }
            else -> {
                // Every other kind expects a WatchMoviesFragment and a chosen VideoFormat, and
                // follows the same order: dismiss the active dialog, download, then clear the
                // flag.
                val fragment = first as WatchMoviesFragment
                val dialog = fragment.activeDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                Log.i("perm_tag", "onPermissionGranted: 1")
                fragment.startDownload(second as VideoFormat)
                HomeFragment.isDownloadDialOpen = false
            }
        }
    }

    override fun onResume() {
        val currentKind = kind
    }

    override fun onPause() {
        val currentKind = kind
    }

    override fun toString(): String {
        when (kind) {
            // Kind 5 prints both strings separated by a space. For example, "x" and null give
            // "Pair{x null}".
            5 -> return "Pair{" + (first as String?) + " " + (second as String?) + "}"
            // Kind 11 treats the slots as lower and upper Insets.
            11 -> return "Bounds{lower=" + (first as Insets?) + " upper=" + (second as Insets?) + "}"
            else -> return super.toString()
        }
    }

    override fun onAdClosed(ad: NativeAd) {
        when (kind) {
            15 -> {
                AdLogger.logAdClosed()
            }
            16 -> {
                AdLogger.logAdClosed()
            }
            // For kind 17 the loading view is hidden and the delayed-visibility coroutine is
            // started before the language ad is placed.
            17 -> {
                val activity = second as OnboardingActivity
                val sharedAd = AdManager.nativeAd
                AdLogger.logAdClosed()
                val fragment = first as LanguageFragment
                (fragment.binding.loadingContainer as ConstraintLayout).visibility = View.GONE
                        CoroutineScope(Dispatchers.Main).launch { DelayedVisibilityCoroutine(fragment).show() }
                // The AppConfig flag chooses the layout. With media, the container is sized to 240
                // and uses NATIVE_6A; without it, the container is sized to 100 and uses
                // NATIVE_7A. In both cases the height is set before the ad goes in.
                if (AppConfig.showLanguageNativeAdWithMedia) {
                    val container = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.setAdHeight(container, 240)
                    val languageAd = AdManager.nativeAd
                    val parentContainer = fragment.binding.admobParentContainer
                    val nativeContainer = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.showNativeAd(
                        languageAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_6A, "Language Screen",
                        AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness, true
                    )
                } else {
                    val container = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.setAdHeight(container, 100)
                    val languageAd = AdManager.nativeAd
                    val parentContainer = fragment.binding.admobParentContainer
                    val nativeContainer = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.showNativeAd(
                        languageAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7A, "Language Screen",
                        AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness, true
                    )
                }
            }
            else -> {
                AdLogger.logAdClosed()
            }
        }
    }

    override fun onAdFailed(s: String) {
        when (kind) {
            15 -> AdLogger.logAdFailed(s)
            16 -> {
                AdLogger.logAdFailed(s)
                (second as HomeFragment).exitSheetBinding.parentBannerContainer.visibility = View.GONE
            }
            17 -> AdLogger.logAdFailed(s)
            else -> AdLogger.logAdFailed(s)
        }
    }

    override fun onAdError(s: String) {
        when (kind) {
            15, 16 -> AdLogger.logAdError(s)
            // For kind 17 an error hides both the loading view and the ad container and shows the
            // fallback text in their place, so the language screen never stays stuck on its
            // loader.
            17 -> {
                AdLogger.logAdError(s)
                val fragment = first as LanguageFragment
                (fragment.binding.loadingContainer as ConstraintLayout).visibility = View.GONE
                fragment.binding.admobParentContainer.visibility = View.GONE
                (fragment.binding.fallbackText as TextView).visibility = View.VISIBLE
            }
            else -> AdLogger.logAdError(s)
        }
    }

    override fun onAdOpened(ad: NativeAd) {
        when (kind) {
            // For kind 15 AdManager.nativeAd is placed into the downloads screen's native block in
            // the NATIVE_4A style. onError hides this same block when loading fails.
            15 -> {
                AdLogger.logAdOpened()
                val sharedAd = AdManager.nativeAd
                val downloadAd = AdManager.nativeAd
                val activity = first as FragmentActivity
                val fragment = second as DownloadsFragment
                val download = DownloadsFragment.emptyDownload
                val parentContainer = fragment.binding.native4aLayout.admobParentContainer
                val nativeContainer = fragment.binding.native4aLayout.admobNativeContainer
                AdManager.showNativeAd(
                    downloadAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_4A, "Download Screen"
                )
            }
            else -> AdLogger.logAdOpened()
        }
    }

    override fun onDestroy() {
        val currentKind = kind
    }
}
