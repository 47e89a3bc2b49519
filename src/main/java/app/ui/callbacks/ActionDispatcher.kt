/*
 * Routes callbacks from ads, list adapters, a link fetcher and the splash screen to the screen
 * that owns them. One class implements four listener interfaces. The fixed `kind` picks the branch
 * in the back, resume and dismissal handlers, and `target` holds the fragment each method casts
 * to. Most paths end in Navigation component calls on that fragment's NavController. The fetch
 * results instead show a dialog or snackbar and then clear the shared
 * `DialogManager.deepLinkDialog`. `target` must already hold the fragment type a method expects
 * before that callback fires, or the cast throws.
 */
package app.ui.callbacks

import android.content.ContentResolver
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.TabsListFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import com.example.videodownloader.presentation.fragment.onboarding.SplashFragment
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import app.listeners.MessagingCallback
import java.io.File
import java.io.IOException
import java.util.ArrayList
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import app.ads.AdEventListener
import app.ads.AdHelper
import app.ads.ConsentManager
import app.ads.DialogManager
import app.adapter.ItemSelectionListener
import app.adapter.TrendingActionListener
import analytics.AnalyticsTracker
import config.AppConfig
import app.consent.ConsentCallback
import app.dialogs.DownloadDialogFragment
import app.downloader.db.DispatchLambda
import app.listeners.ConsentFailure
import app.model.Languages
import app.model.SearchEngine as SearchEngineTab
import androidx.navigation.NavOptions
import app.net.InstagramFetchListener
import app.utils.AppUtils
import app.billing.BackgroundTaskLambda
import app.player.loadAdsAndStart
import androidx.lifecycle.lifecycleScope
import app.shorts.deleteTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

/**
 * One instance serves one screen, so only the listener methods that fit that screen are expected
 * to be called on it.
 */
class ActionDispatcher : AdEventListener, ItemSelectionListener, InstagramFetchListener, TrendingActionListener {

    /**
     * Chosen once at construction. In the when blocks 0 means gallery, 3 progress and 4 settings,
     * and every other value takes the shorts branch; `onAdDismissed` also treats 10 as 4.
     */
    val kind: Int
    /**
     * Untyped on purpose, since each method casts it to its own fragment class; a null or wrong
     * type makes that cast throw.
     */
    var target: Any? = null

    /**
     * Leaves `target` null until something assigns it.
     */
    constructor(kind: Int) {
        // Kinds 11 to 24 built Glide's own helpers (main-thread handler, buffers, pools, the XML
        // parser factory) for the roles Glide merged in here; the real Glide library builds
        // them itself, so target stays null.
        this.kind = kind
    }

    /**
     * Used when the screen is known up front; the same pair of values is rebuilt in
     * `onAdDismissed` to run kind 4 for kind 10.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Every branch records the back event first, then changes navigation according to `kind`.
     */
    override fun onBack() {
        when (kind) {
            0 -> {
                AnalyticsTracker.trackBack()
                val fragment = target as GalleryViewerFragment
                val backStack = NavHostFragment.findNavController(fragment)
                val entry = backStack.currentBackStackEntry
                // Popping only while the gallery viewer is on top means a late second call, after
                // navigation has moved on, does not pop an unrelated screen.
                if (entry != null && entry.destination.id == R.id.galleryViewerFragment2) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            3 -> {
                AnalyticsTracker.trackBack()
                val nav = NavHostFragment.findNavController(target as ProgressFragment)
                // No NavOptions are given, so the trending screen is pushed on top and the
                // progress screen stays beneath it on the back stack.
                nav.navigate(R.id.trendingFragment2, null, null)
            }
            4 -> {
                AnalyticsTracker.trackBack()
                val fragment = target as SettingsFragment
                val backStack = NavHostFragment.findNavController(fragment)
                val entry = backStack.currentBackStackEntry
                if (entry != null && entry.destination.id == R.id.layout_ad_loading) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            else -> {
                AnalyticsTracker.trackBack()
                val fragment = target as ShortsViewFragment
                val backStack = NavHostFragment.findNavController(fragment)
                val entry = backStack.currentBackStackEntry
                if (entry != null && entry.destination.id == R.id.shortsViewFragment) {
                    val nav = NavHostFragment.findNavController(fragment)
                    // With inclusive set to true, the given destination and everything above it
                    // are popped before the trending screen is added, so back from trending does
                    // not return to the shorts viewer.
                    val swapLeftOptions = NavOptions.Builder().setPopUpTo(2131362799, true).build()
                    nav.navigate(R.id.trendingFragment2, null, swapLeftOptions)
                }
            }
        }
    }

    /**
     * The ad code calls this when its interstitial closes, or at once when none shows: the kind's action runs, the
     * gallery's (kind 0) and the shorts' (5) as on back, the settings back arrow's (10) as kind 4's.
     */
    override fun onAdDismissed() = if (kind == 10) ActionDispatcher(target, 4).onBack() else onBack()

    /**
     * Both arms record the same pause event, so every kind behaves alike here.
     */
    override fun onPause() {
        when (kind) {
            0, 3, 4 -> AnalyticsTracker.trackPause()
            else -> AnalyticsTracker.trackPause()
        }
    }

    /**
     * Despite its name, this shares the video's URL. The analytics event is posted only when the
     * host is MainActivity, while the share runs for any host.
     */
    override fun onVideoPlay(video: TrendingVideo) {
        val fragment = target as TrendingFragment2
        val activity = fragment.getActivity()
        if (activity != null && activity is MainActivity) {
            fragment.postAnalytics(activity , "share_click")
        }
        // ACTION_SEND with a text/plain type and EXTRA_TEXT reaches any app that accepts plain
        // text. The chooser makes the system show the picker even when a default share target
        // exists.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, video.url)
        fragment.startActivity(Intent.createChooser(intent, "Share using"))
    }

    /**
     * Saves the picked code to preferences and to the fragment, then redraws the list so the new
     * row is marked.
     */
    override fun onItemSelected(item: Languages) {
        val fragment = target as LanguageFragmentSettings
        val preferences = fragment.preferences
        val selectedLanguageCode = item.languageCode
        preferences.setCurrentLanguage(selectedLanguageCode)
        fragment.savedLanguageTag = selectedLanguageCode
        // The list marks the picked row.
        fragment.languageAdapter.selectedItem = item
        fragment.languageAdapter.refresh()
        // Both default-row views are cleared first, so picking any other language leaves the
        // default row unmarked. They are set again only on a match.
        fragment.binding.defaultLanguageName.setSelected(false)
        fragment.binding.defaultLanguageContainer.setSelected(false)
        // Mark the row selected when it matches the default language
        if (selectedLanguageCode == fragment.preferences.defaultLang) {
            fragment.binding.defaultLanguageContainer.setSelected(true)
            fragment.binding.defaultLanguageName.setSelected(true)
        }
    }

    /**
     * The dialog is dismissed only while the activity is alive, but the static reference is
     * cleared in every case. requireActivity throws if the fragment is already detached.
     * A detached fragment therefore ends the callback first.
     */
    override fun onFailure() {
        // The fragment is taken from `target`; a detached fragment (null activity) stops here
        // before `requireActivity` could throw.
        val fragment = target as SocialMediaDownloadFragment
        if (fragment.activity == null) return
        val activity = fragment.requireActivity()
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogManager.deepLinkDialog?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (e: IllegalArgumentException) {
            // The dialog was no longer attached to a window
        }

        Log.d("SnapURLFetcher", "Instagram data not found: data_not_founded")

        // Show a snackbar to indicate the error
        fragment.showSnackBar("Failed to fetch link." , fragment.binding.actionDownloadLink)
        // The event is posted only when the host is MainActivity; the snackbar above is shown
        // regardless.
        val currentActivity = fragment.getActivity()
        if (currentActivity != null && currentActivity is MainActivity) {
            fragment.postAnalytics(currentActivity , "insta_link_not_fetched")
        }
    }

    /**
     * The dialog or snackbar and the analytics are shown only under MainActivity. An empty link
     * list shows a snackbar instead of the dialog. The loading dialog is then dismissed in the
     * same way as in onFailure.
     */
    override fun onSuccess(instagram: GetSnapModelInstagram) {
        Log.d("SnapURLFetcher", "Instagram data found: data_founded")

        val fragment = target as SocialMediaDownloadFragment

        val activity = fragment.getActivity()
        if (activity != null && activity is MainActivity) {
            // The fetched model is converted first, and only the emptiness of its link list
            // chooses the outcome. Zero links give the "No download links available" snackbar, and
            // "insta_link_fetched" is still posted.
            val videoData = instagram.toVideoApiData()
            if (videoData.downloadLinks.isNotEmpty()) {
                SocialMediaDownloadFragment.showDownloadDialog(fragment, videoData)
            } else {
                fragment.showSnackBar("No download links available" ,fragment.binding.actionDownloadLink )
            }
            fragment.postAnalytics(activity , "insta_link_fetched")
        }
        // A fragment detached before the answer came has no host: the callback ends here.
        if (fragment.activity == null) return
        val currentActivity = fragment.requireActivity()
        try {
            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                DialogManager.deepLinkDialog?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (e: IllegalArgumentException) {
            // The dialog was no longer attached to a window
        }
    }

    /**
     * `action` is not read here; it travels inside DispatchLambda to the code that runs after the
     * background task.
     */
    override fun onVideoMenuAction(video: TrendingVideo, action: Int) {
        val fragment = target as TrendingFragment2

        // With the ad enabled, the action is deferred. The callback carries fragment,
        // video and action to run after the interstitial, and the return keeps it from also
        // running now. Outside MainActivity this branch neither shows the ad nor runs the action.
        if (AppConfig.showInterAllAppAd) {
            // SHOW AD FIRST → THEN EXECUTE ACTION
            val c = {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO, block = BackgroundTaskLambda(15, viewModel, video.url, DispatchLambda(fragment, video, action, 3)) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            // The interstitial path requires a MainActivity host because `showInterstitial` takes
            // that activity.
            val activity = fragment.getActivity()
            if (activity is MainActivity && AppConfig.showInterAllAppAd) {
                // The closure `c` is passed as the follow-up, so the background task starts only
                // when the ad code invokes it.
                AdHelper.showInterstitial(activity   , AppConfig.interAllAppId , true  , "Trending" , c)
            }
            return
        }
        // Without the ad flag, the same task is started at once with the same arguments as in `c`.
        val viewModel = fragment.viewModel
        val url = video.url
        val callback = DispatchLambda(fragment, video, action, 3)
        // Launched in `viewModelScope` on the IO dispatcher, so it runs off the main thread and is
        // cancelled if the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = BackgroundTaskLambda(15, viewModel, url, callback) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Mirrors `onBack` branch for branch but records no analytics event.
     */
    override fun onResume() {
        when (this.kind) {
            0 -> {
                val galleryViewerFragment = this.target as GalleryViewerFragment
                val backStack = NavHostFragment.findNavController(galleryViewerFragment)
                val entry = backStack.currentBackStackEntry
                if (entry != null && entry.destination.id == R.id.galleryViewerFragment2) {
                    NavHostFragment.findNavController(galleryViewerFragment).popBackStack()
                }
            }
            3 -> {
                val nav = NavHostFragment.findNavController(this.target as ProgressFragment)
                nav.navigate(R.id.trendingFragment2, null, null)
            }
            4 -> {
                val settingsFragment = this.target as SettingsFragment
                val backStack = NavHostFragment.findNavController(settingsFragment)
                val entry = backStack.currentBackStackEntry
                if (entry != null && entry.destination.id == R.id.layout_ad_loading) {
                    NavHostFragment.findNavController(settingsFragment).popBackStack()
                }
            }
            else -> {
                val shortsViewFragment = this.target as ShortsViewFragment
                val backStack = NavHostFragment.findNavController(shortsViewFragment)
                val entry = backStack.currentBackStackEntry
                if (entry != null && entry.destination.id == R.id.shortsViewFragment) {
                    val nav = NavHostFragment.findNavController(shortsViewFragment)
                    val swapLeftOptions = NavOptions.Builder().setPopUpTo(2131362799, true).build()
                    nav.navigate(R.id.trendingFragment2, null, swapLeftOptions)
                }
            }
        }
    }

    /**
     * Removes a browser tab. If the removed tab is the one on screen, the search engine moves to a
     * neighbour; if it was the last tab, the app goes to the trending screen. The tab's image file
     * is then deleted.
     */
    fun onTabDeleted(item: SearchEngineTab) {
        val fragment = this.target as TabsListFragment
        val tag = fragment.logTag
        val currentList = fragment.viewModel.browserState.value as List<*>
        // The index is read from the state before deletion is launched. `indexOf` compares by
        // equality and gives -1 when the item is absent.
        val index = currentList.indexOf(item)
        Log.d("deleted_tab_index", "index = $index")
        // Remove from repository
        val tabsViewModel = fragment.viewModel
        // Deletion runs asynchronously on IO, and the reads of `browserState` below do not wait
        // for it. Their size and index logic assumes the list still holds the deleted tab.
        tabsViewModel.viewModelScope.launch(Dispatchers.IO) { deleteTab(tabsViewModel, item) }
        val searchEngineHolder = fragment.adapter
        if (searchEngineHolder != null) {
            val deletedId = item.id
            val engine = searchEngineHolder.target as SearchEngine
            val tabs = fragment.viewModel.browserState.value as List<*>
            Log.d("deleted_tab_index", "size = ${tabs.size}")
            // A size of 1 means the deleted tab was the only one, so the app leaves the browser
            // for the trending screen.
            if (tabs.size == 1) {
                Log.d("deleted_tab_index", "empty")
                NavHostFragment.findNavController(engine).navigate(R.id.trendingFragment2, null, null)

            } else if (deletedId == engine.timestamp) {
                if (index == 0) {
                    val floatingTabs = fragment.viewModel.browserState.value as List<*>
                    val nextIndex = index + 1
                    engine.timestamp = (floatingTabs[nextIndex] as SearchEngineTab).id
                    Log.d("deleted_tab_index", "pk: ${engine.timestamp}")
                    engine.search((floatingTabs[nextIndex] as SearchEngineTab).searchedQuery)
                } else {
                    val floatingTabs = fragment.viewModel.browserState.value as List<*>
                    val previousIndex = index - 1
                    engine.timestamp = (floatingTabs[previousIndex] as SearchEngineTab).id
                    Log.d("deleted_tab_index", "pk: ${engine.timestamp}")
                    engine.search((floatingTabs[previousIndex] as SearchEngineTab).searchedQuery)
                }
            }
        }

        // File removal is best effort: a missing file, a false return or an exception is only
        // logged, and the method goes on to the dismiss check.
        try {
            val file = File(item.imageFilePath)
            if (file.exists()) {
                val isDeleted = file.delete()
                if (isDeleted) Log.d(tag, "File deleted successfully")
                else Log.d(tag, "Failed to delete file")
            } else {
                Log.d(tag, "File does not exist")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.log("Error deleting file: ", e.message, tag)
        }

        // The sheet closes once the adapter's own data source is empty; this list is separate from
        // `browserState`.
        val tabsList = fragment.tabsAdapter.dataSource as ArrayList<*>
        if (tabsList.isEmpty()) {
            fragment.dismiss()
        }
    }

    override fun onVideoFavorite(video: TrendingVideo) {
        // The static shorts list is emptied before the download flow opens for this video.
        ShortsViewFragment.shortsList.clear()
        try {
            // The video is stored in the static `TrendingFragment2.pendingVideo` before the dialog
            // is created. The bundle only carries the screen name "trending".
            TrendingFragment2.pendingVideo = video
            val bundle = Bundle()
            bundle.putString("screen_name", "trending")

            val myDialogFragment = DownloadDialogFragment().apply {
                arguments = bundle
            }
            myDialogFragment.show((target as TrendingFragment2).parentFragmentManager, "MyDialog")
        } catch (e: Exception) {
            // Showing the dialog is best effort
        }
    }

    /**
     * Nothing happens if the fragment has no activity, or if the splash screen is no longer the
     * current destination.
     */
    fun onSplashReady() {
        val activity = (this.target as SplashFragment).getActivity() ?: return
        val fragment = this.target as SplashFragment

        val nav = NavHostFragment.findNavController(fragment)
        val currentDest = nav.currentBackStackEntry?.destination?.id

        // Checking the current destination keeps a repeated call, made after the splash has
        // navigated away, from starting the flow twice.
        if (currentDest == R.id.splashFragment) {
            if (activity is OnboardingActivity) {
                // When the host is OnboardingActivity and online, a UMP consent info update is
                // requested. Its success and failure callbacks both wrap the same
                // MessagingCallback `o`.
                if (OnboardingActivity.isNetworkAvailable(activity)) {
                    val consentManager = ConsentManager.getInstance(activity)
                    val o = MessagingCallback(fragment, 7)
                    val debugSettings = ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(1)
                        .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                        .build()
                    val params = ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings)
                        .build()
                    consentManager.consentInformation.requestConsentInfoUpdate(
                        activity,
                        params,
                        ConsentCallback(4, activity , o),
                        ConsentFailure(o, 10)
                    )
                } else {
                    Log.d("SPLASH_FRAGMENT" , "not NetworkAvailable")
                    // When offline, consent is skipped and the start-up runs in the fragment's
                    // lifecycleScope, so it is cancelled if the fragment is destroyed; a host
                    // other than OnboardingActivity passes 2 instead of 1.
                    fragment.lifecycleScope.launch { fragment.loadAdsAndStart(1) }
                }
            } else {
                fragment.lifecycleScope.launch { fragment.loadAdsAndStart(2) }
            }
        }
    }
}
