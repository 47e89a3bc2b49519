/*
 * Routes ad, lifecycle and list-item callbacks to whichever fragment the instance wraps, casting
 * `target` to the type each callback expects, so a Holder must be built with a target matching the
 * callbacks it will receive. Lifecycle-style callbacks branch on `kind`: 1 serves the language
 * settings screen, 2 the premium screen, and any other value the settings screen. Trending
 * callbacks share a link, put downloads behind an interstitial, and fill the shorts player's
 * static list before navigating. Gallery clicks either hand local videos to the player through its
 * static fields or preview an image in place.
 */
package app.ui.callbacks

import app.ads.AdEventListener
import app.ads.AdHelper
import app.adapter.TrendingActionListener
import analytics.AnalyticsTracker
import premium.PremiumState
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.billing.videoplayer.VideoPlayerActivity
import com.bumptech.glide.Glide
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
import config.AppConfig
import app.state.TrendingStates
import java.io.File
import app.utils.AppUtils
import androidx.navigation.fragment.NavHostFragment

// One class serving many callbacks; `kind` selects the behaviour and `target` holds the wrapped object.
// The roles R8 merged in from libraries (Glide fetchers and stream reader, appcompat's cascading
// menu hover listener, Play services' task awaiter, the lifecycle initializer builder, DataStore's
// migrations holder) are left to the real libraries, which carry them themselves.
class Holder(val target: Any, val kind: Int) : AdEventListener, TrendingActionListener {
    /**
     * Shares the video's URL as plain text through a system chooser titled "Share using"; the
     * analytics event is posted only when the host is a MainActivity, while the share runs
     * regardless.
     */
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

    /**
     * Every kind records a pause; only kind 1 also empties the language list and may pop the back
     * stack.
     */
    override fun onPause() {
        when (kind) {
            1 -> {
                AnalyticsTracker.trackPause()
                val fragment = target as LanguageFragmentSettings
                fragment.languages.clear()
                // Navigates up only when the current back-stack entry's destination id equals that
                // id; with no current entry the let block is skipped and nothing is popped.
                val navController = NavHostFragment.findNavController(fragment)
                navController.currentBackStackEntry?.let {
                    if (it.destination.id == R.id.action_to_languageSelectedFragment) {
                        NavHostFragment.findNavController(fragment).navigateUp()
                    }
                }
            }
            else -> {
                AnalyticsTracker.trackPause()
            }
        }
    }
    /**
     * Every kind records a resume; kind 2 then restarts the main activity, and any kind other than
     * 1 or 2 toggles the theme, so its target must be a SettingsFragment for the cast to succeed.
     */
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
    /**
     * Nothing is tracked here, unlike onPause and onResume; each kind only runs its screen's
     * action.
     */
    override fun onDestroy() {
        when(kind) {
            1->{
                val fragment = target as LanguageFragmentSettings
                fragment.languages.clear()
                val navController = NavHostFragment.findNavController(fragment)
                navController.currentBackStackEntry?.let {
                    if (it.destination.id == R.id.action_to_languageSelectedFragment) {
                        NavHostFragment.findNavController(fragment).navigateUp()
                    }
                }
            }
            // Restarts the main activity only while the premium screen is the current destination,
            // so a call after the user has left it does nothing.
            2-> {
                Log.d("premium_ad_tag", "onInterstitialAdNull111: ")

                val fragment = target as PremiumFragmentLatest
                    NavHostFragment.findNavController(fragment).currentBackStackEntry?.let {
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
    /** An interstitial's end (closed, or none to show) runs what it gated, as onDestroy: kind 4 the settings theme switch. */
    override fun onAdDismissed() = onDestroy()

    /**
     * With ads on and a MainActivity host, the download starts from the interstitial's completion
     * lambda; otherwise it starts at once.
     */
    override fun onVideoMenuAction(media: TrendingVideo, position: Int) {
        val fragment = target as TrendingFragment
        val activity = fragment.activity

        if (activity is MainActivity && AppConfig.adsEnabled) {
            AdHelper.showInterstitial(activity, AppConfig.interAllAppId, true, "Trending") {
                fragment.launchDownload(media, position)
            }
        } else {
            fragment.launchDownload(media, position)
        }
    }
    /**
     * Copies the current trending list into the shorts player's static list and opens the player,
     * but only when the view model holds a Success state and the trending screen is the current
     * destination; in any other state the shorts list is left empty, since it is cleared first.
     */
    override fun onVideoFavorite(video: TrendingVideo) {
        val fragment = target as TrendingFragment

            if (!PremiumState.isPremium) {
                // For non-premium users the click count's parity picks the variant: an even count
                // such as 4 also sets the selected video and passes nav_flag "home", while an odd
                // count such as 3 navigates with no arguments and leaves selectedVideo as it was.
                if (HomeFragment.trendingVideoClickCount % 2 == 0) {
                    ShortsViewFragment.shortsList.clear()
                    if (fragment.viewModel.videosState.value is TrendingStates.Success) {
                        val shorts = fragment.viewModel.videosState.value as TrendingStates.Success
                        ShortsViewFragment.shortsList.addAll(shorts.videos)
                        ShortsViewFragment.selectedVideo = video
                        // Navigation errors are swallowed, so a failed navigate leaves the shorts
                        // list filled with no screen change.
                        try {
                            val bun = Bundle()
                            bun.putString("nav_flag", "home")
                            val navController = NavHostFragment.findNavController(fragment)
                            navController.currentBackStackEntry?.let {
                                if (it.destination.id == R.id.trendingFragment) {
                                    navController.navigate(R.id.action_to_Shorts_player_screen, bun, null)
                                }
                            }
                        } catch (_: Exception) {

                        }

                    }
                } else {
                    ShortsViewFragment.shortsList.clear()
                    if (fragment.viewModel.videosState.value is TrendingStates.Success) {
                        val shorts = fragment.viewModel.videosState.value as TrendingStates.Success
                        ShortsViewFragment.shortsList.addAll(shorts.videos)
                        try {
                            val navController = NavHostFragment.findNavController(fragment)
                            navController.currentBackStackEntry?.let {
                                if (it.destination.id == R.id.trendingFragment) {
                                    navController.navigate(R.id.action_to_Shorts_player_screen, null, null)
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            } else {
                // Premium users always take the argument-less navigation, the same path as an odd
                // click count.
                ShortsViewFragment.shortsList.clear()
                if (fragment.viewModel.videosState.value is TrendingStates.Success) {
                    val shorts = fragment.viewModel.videosState.value as TrendingStates.Success
                    ShortsViewFragment.shortsList.addAll(shorts.videos)
                    try {
                        val navController = NavHostFragment.findNavController(fragment)
                        navController.currentBackStackEntry?.let {
                            if (it.destination.id == R.id.trendingFragment) {
                                navController.navigate(R.id.action_to_Shorts_player_screen, null, null)
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
    /** Search engine tabs list (kind 3): shows the engine's start page again. */
    fun reloadHomePage() {
        (target as com.example.videodownloader.presentation.fragment.SearchEngine).search("https://www.google.com")
    }

    /** Search engine tabs list (kind 3): with every tab deleted, the engine goes back to its start page. */
    fun onTabsCleared() {
        reloadHomePage()
    }

    /**
     * Handles only paths ending in .mp4 or .jpg, compared case-sensitively; any other file falls
     * through both checks and the click does nothing.
     */
    fun onGalleryMediaClick(item: CompletedDownload) {
        val fragment = target as GalleryViewerFragment
        if (item.filePath.endsWith(".mp4")) {
            // Pops the viewer first, so even the not-found case below returns with it already
            // closed.
            NavHostFragment.findNavController(fragment).navigateUp()

            // The player's list holds only videos, so the clicked item's index is taken within the
            // filtered list: for items [a.mp4, b.jpg, c.mp4], a click on c.mp4 gives files [a, c]
            // and index 1.
            val videoItems = (fragment.galleryAdapter.items as List<CompletedDownload>)
                .filter { it.filePath.endsWith(".mp4") }
            val videoFiles = videoItems.map { File(it.filePath) }

            // File equality compares paths, so fresh File objects still match; -1 means the path
            // is absent from the video list.
            val targetIndex = videoFiles.indexOf(File(item.filePath))
            Log.d("GALLERY_VIEWER_FRAGMENT", "onMediaClick: Video Position: $targetIndex")
            AppUtils.log("onMediaClick: MediaPath : ", item.filePath, "GALLERY_VIEWER_FRAGMENT")

            if (targetIndex < 0) {
                fragment.showSnackBar(fragment.getString(R.string.video_not_found_in_list), fragment.binding.viewPager as ViewPager2)
                return
            }
            // These flags and lists are static and outlive a launch. Clearing the document-list,
            // URL and download modes makes the player use the local file list.
            VideoPlayerActivity.isLocalMode = false
            VideoPlayerActivity.playlistItems.clear()
            VideoPlayerActivity.isUrlMode = false
            VideoPlayerActivity.urlList.clear()
            VideoPlayerActivity.isDownloading = false
            VideoPlayerActivity.downloadUrl = ""
            VideoPlayerActivity.currentIndex = targetIndex
            VideoPlayerActivity.localVideoFiles.clear()
            VideoPlayerActivity.localVideoFiles.addAll(videoFiles)
            val host = fragment.activity
            // Nothing is launched unless the host is a MainActivity, though the static player
            // state above has already been set.
            if (host is MainActivity) {
                // With ads on, the player starts from the interstitial's completion lambda via the
                // activity; without ads it starts directly from the fragment.
                if (AppConfig.adsEnabled) {
                    AdHelper.showInterstitial(host, AppConfig.interAllAppId, true, "Gallery_Viewer") {
                        host.startActivity(Intent(host, VideoPlayerActivity::class.java))
                    }
                } else {
                    fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
                }
            }
            return
        }
            // An image is previewed inside this fragment instead: the root layout is made visible,
            // the file name becomes the title, and Glide loads the file path into the preview
            // view.
            if (item.filePath.endsWith(".jpg")) {
            (fragment.binding.root as ConstraintLayout).visibility = View.VISIBLE
            fragment.binding.titleText.text = item.fileName
            Glide.with(fragment.requireActivity()).load(item.filePath).into(fragment.binding.previewImage)
        }
    }
    }
