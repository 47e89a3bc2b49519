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
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import com.bumptech.glide.load.data.n_2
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
import com.google.firebase.messaging.E_2
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import app.ads.AdEventListener
import app.ads.AdHelper
import app.ads.ConsentManager
import app.ads.DialogManager
import app.adapter.ItemSelectionListener
import app.adapter.VideoActionListener
import app.analytics.AnalyticsTracker
import app.cache.Hashable
import app.callbacks.Provider
import app.compat.HandlerApi28
import app.config.AppConfig
import app.consent.ConsentCallback
import app.coroutines.AppDispatchers
import app.coroutines.CoroutineLauncher
import app.decoder.Decoder
import app.decoder.DecoderInput
import app.dialogs.DownloadDialogFragment
import app.downloader.db.DispatchLambda
import app.errors.ParseErrors
import app.factory.LoaderFactory
import app.feed.Feed
import app.feed.FeedParser
import app.inject.Factory
import app.inject.Resource
import app.listeners.ConsentFailure
import app.loader.Loader
import app.loading.AssetResourceLoader
import app.loading.ByteFetcherAdapter
import app.loading.DataLoader
import app.loading.LoaderRegistry
import app.loading.Releasable
import app.loading.ResourceFetcher
import app.loading.UriDataLoader
import app.loading.buffer.ByteFetcher
import app.media.ResourceDecoder
import app.media.SourceInputStream
import app.model.LanguageItem
import app.model.SearchEngine2
import app.nav.NavHelper
import app.navigation.NavOptions
import app.net.InstagramFetchListener
import app.options.LoaderOptions
import app.source.LoaderSource
import app.support.AppUtils
import app.tasks.BackgroundTask
import app.viewmodel.TabTask

/**
 * One object serves many listener and factory roles. `kind` picks the behaviour, and `target`
 * holds the object that behaviour casts to. Every method assumes `target` has the type its branch
 * expects, so pairing a kind with the wrong target fails with ClassCastException at call time.
 */
class ActionDispatcher : AdEventListener, ItemSelectionListener, InstagramFetchListener, VideoActionListener, Hashable, Resource, ResourceDecoder,
    ResourceFetcher, ByteFetcherAdapter, Releasable, LoaderFactory {

    val kind: Int
    var target: Any? = null

    /**
     * Builds `target` itself for kinds 11, 14, 16, 20, 21, 23 and 24. Any other kind leaves
     * `target` null until something assigns it.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                if (Build.VERSION.SDK_INT >= 28) {
                    // Kind 11 needs an asynchronous main-thread Handler. API 28 and above can
                    // create one directly.
                    handler = HandlerApi28.createAsync(mainLooper)
                } else {
                    // Older platforms only expose the async constructor through reflection
                    handler = try {
                        // The third argument `true` requests an asynchronous handler from the
                        // three-argument constructor.
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        // The reflective call wraps whatever the constructor threw, so unwrap it.
                        // Unchecked exceptions and Errors are rethrown unchanged, and only checked
                        // causes get wrapped.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: ReflectiveOperationException) {
                        // If the constructor cannot be found or invoked, fall back to an ordinary
                        // synchronous Handler, so callers still get a main-looper handler.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
                this.target = handler
            }
            14 -> this.target = ArrayDeque<Any>()
            16 -> {
                try {
                    this.target = XmlPullParserFactory.newInstance()
                } catch (e: XmlPullParserException) {
                    // Creation failure becomes unchecked, so this constructor declares no checked
                    // exception.
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }
            }
            20 -> this.target = Holder(12)
            // Four bytes is exactly one Int, the only thing updateDigest writes into it.
            21 -> this.target = ByteBuffer.allocate(4)
            23 -> this.target = ArrayList<Any>()
            24 -> this.target = CopyOnWriteArrayList<Any>()
        }
    }

    /**
     * The caller supplies `target` and must match it to `kind`.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onBack() {
        when (kind) {
            // Pop only while the gallery viewer is still the current entry. A late or repeated
            // back event then cannot pop whatever screen is underneath.
            0 -> {
                AnalyticsTracker.trackBack()
                val fragment = target as GalleryViewerFragment
                val backStack = NavHelper.findController(fragment).backStack
                val entry = backStack.currentEntry()
                if (entry != null && entry.destination.id == R.id.galleryViewerFragment2) {
                    NavHelper.findController(fragment).popBackStack()
                }
            }
            3 -> {
                AnalyticsTracker.trackBack()
                val nav = NavHelper.findController(target as ProgressFragment)
                // Unlike the other branches, this navigates without checking the current
                // destination.
                nav.navigate(R.id.trendingFragment2, null, null)
            }
            4 -> {
                AnalyticsTracker.trackBack()
                val fragment = target as SettingsFragment
                val backStack = NavHelper.findController(fragment).backStack
                val entry = backStack.currentEntry()
                if (entry != null && entry.destination.id == R.id.settingsFragment) {
                    NavHelper.findController(fragment).popBackStack()
                }
            }
            else -> {
                AnalyticsTracker.trackBack()
                val fragment = target as ShortsViewFragment
                val backStack = NavHelper.findController(fragment).backStack
                val entry = backStack.currentEntry()
                if (entry != null && entry.destination.id == R.id.shortsViewFragment) {
                    val nav = NavHelper.findController(fragment)
                    // onResume builds the same options, so keep the two in step.
                    val swapLeftOptions = NavOptions(
                        false,
                        false,
                        2131362799,
                        true,
                        false,
                        -1, -1, -1, -1
                    )
                    nav.navigate(R.id.trendingFragment2, null, swapLeftOptions)
                }
            }
        }
    }

    override fun onPause() {
        when (kind) {
            // Every kind records the same pause event.
            0, 3, 4 -> AnalyticsTracker.trackPause()
            else -> AnalyticsTracker.trackPause()
        }
    }

    override fun onVideoPlay(video: TrendingVideo) {
        val fragment = target as TrendingFragment2
        val activity = fragment.getActivity()
        // Analytics is only posted when the host is MainActivity. Sharing proceeds either way.
        if (activity != null && activity is MainActivity) {
            fragment.postAnalytics(activity , "share_click")
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, video.url)
        fragment.startActivity(Intent.createChooser(intent, "Share using"))
    }

    override fun build2(): Any {
        val factory = target as Factory
        val resource: Any = factory.get()
        return Decoder(resource as DecoderInput)
    }

    /**
     * A null value adds nothing to the digest, not even the key bytes.
     */
    override fun updateDigest(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val radius = value as Int?
        if (radius == null) return
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        // The buffer is shared by all calls on this instance. The lock keeps the position reset
        // and the write together. Without the reset to 0, the second putInt would overflow the
        // four-byte buffer. For example, 5 is written big-endian as 00 00 00 05.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putInt(radius).array())
        }
    }

    override fun create(): Any {
        val s = target as Provider
        val doc = s.source as LoaderSource
        val firstItem = s.options as LoaderOptions
        return Loader(doc ,firstItem)
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: SourceInputStream): Feed {
        // Only XML syntax errors are converted by ParseErrors. IOExceptions from reading the
        // stream propagate as declared.
        return try {
            val factory = target as XmlPullParserFactory
            val parser = factory.newPullParser()
            // A null encoding lets the parser detect the encoding from the stream.
            parser.setInput(inputStream, null)

            val parser2 = FeedParser(uri.toString())
            parser2.read(parser) as Feed
        } catch (e: XmlPullParserException) {
            throw ParseErrors.malformed(null  , e)
        }
    }

    override fun onItemSelected(item: LanguageItem) {
        val fragment = target as LanguageFragmentSettings
        val preferences = fragment.preferences
        val selectedLanguageCode = item.languageCode
        // Persist the choice first, then clear both highlights, so a previously highlighted row
        // never stays selected.
        preferences.setCurrentLanguage(selectedLanguageCode)
        fragment.savedLanguageTag = selectedLanguageCode
        (fragment.binding.labelView as TextView).setSelected(false)
        (fragment.binding.containerView as ConstraintLayout).setSelected(false)
        // Mark the row selected when it matches the default language
        if (selectedLanguageCode == fragment.preferences.getDefaultLang()) {
            (fragment.binding.containerView as ConstraintLayout).setSelected(true)
            (fragment.binding.labelView as TextView).setSelected(true)
        }
    }

    /**
     * The dialog is dismissed only while the activity is alive, but the static reference is
     * cleared in every case. requireActivity throws if the fragment is already detached.
     */
    override fun onDataNotFound() {
        val fragment = target as SocialMediaDownloadFragment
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
        val currentActivity = fragment.getActivity()
        if (currentActivity != null && currentActivity is MainActivity) {
            fragment.postAnalytics(currentActivity , "insta_link_not_fetched")
        }
    }

    override fun createFetcher(registry: LoaderRegistry): DataLoader {
        // Kinds 17 to 19 have dedicated loaders. Every other kind falls through and must have a
        // Holder as target, as kind 20 does.
        when (kind) {
            17 -> {
                val assetManager = target as AssetManager
                return AssetResourceLoader(0, assetManager, this)
            }
            18 -> {
                val resources = target as Resources
                return AssetResourceLoader(
                    resources,
                    registry.build(Uri::class.java, AssetFileDescriptor::class.java)
                )
            }
            19 -> {
                return UriDataLoader(this)
            }
        }
        val byteBufferFactory = target as Holder
        return ByteFetcher(byteBufferFactory)
    }

    /**
     * The dialog or snackbar and the analytics are shown only under MainActivity. An empty link
     * list shows a snackbar instead of the dialog. The loading dialog is then dismissed in the
     * same way as in onDataNotFound.
     */
    override fun onInstagramFetched(instagram: GetSnapModelInstagram) {
        Log.d("SnapURLFetcher", "Instagram data found: data_founded")

        val fragment = target as SocialMediaDownloadFragment

        val activity = fragment.getActivity()
        if (activity != null && activity is MainActivity) {
            val videoData = instagram.toVideoApiData()
            if (videoData.downloadLinks.isNotEmpty()) {
                fragment.showDownloadDialog(videoData)
            } else {
                fragment.showSnackBar("No download links available" ,fragment.binding.actionDownloadLink )
            }
            fragment.postAnalytics(activity , "insta_link_fetched")
        }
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

    override fun onVideoMenuAction(video: TrendingVideo, action: Int) {
        val fragment = target as TrendingFragment2

        // With the ad enabled, the action is deferred. The Provider of kind 9 carries fragment,
        // video and action to run after the interstitial, and the return keeps it from also
        // running now. Outside MainActivity this branch neither shows the ad nor runs the action.
        if (AppConfig.trendingAdEnabled) {
            // SHOW AD FIRST → THEN EXECUTE ACTION
            val c = Provider(fragment  ,video , action ,9)
            val isShown = TrendingFragment2.isShown
            val activity = fragment.getActivity()
            if (activity is MainActivity && AppConfig.trendingAdEnabled) {
                AdHelper.showInterstitial(activity   , AppConfig.trendingAdUnitId , true  , "Trending" , c)
            }
            return
        }
        val isShown = TrendingFragment2.isShown

        val viewModel = fragment.viewModel
        val url = video.url
        val callback = DispatchLambda(fragment, video, action, 3)
        // Runs on the background dispatcher within viewModelScope, so it is cancelled together
        // with the ViewModel.
        CoroutineLauncher.launch(viewModel.viewModelScope, AppDispatchers.background, BackgroundTask(viewModel, url, callback, null, 15), 2)
    }

    /**
     * Performs the same navigation as onBack, but records no analytics. Kind 3 navigates to
     * trending on every resume.
     */
    override fun onResume() {
        when (this.kind) {
            0 -> {
                val galleryViewerFragment = this.target as GalleryViewerFragment
                val backStack = NavHelper.findController(galleryViewerFragment).backStack
                val entry = backStack.currentEntry()
                if (entry != null && entry.destination.id == R.id.galleryViewerFragment2) {
                    NavHelper.findController(galleryViewerFragment).popBackStack()
                }
            }
            3 -> {
                val nav = NavHelper.findController(this.target as ProgressFragment)
                nav.navigate(R.id.trendingFragment2, null, null)
            }
            4 -> {
                val settingsFragment = this.target as SettingsFragment
                val backStack = NavHelper.findController(settingsFragment).backStack
                val entry = backStack.currentEntry()
                if (entry != null && entry.destination.id == R.id.settingsFragment) {
                    NavHelper.findController(settingsFragment).popBackStack()
                }
            }
            else -> {
                val shortsViewFragment = this.target as ShortsViewFragment
                val backStack = NavHelper.findController(shortsViewFragment).backStack
                val entry = backStack.currentEntry()
                if (entry != null && entry.destination.id == R.id.shortsViewFragment) {
                    val nav = NavHelper.findController(shortsViewFragment)
                    val swapLeftOptions = NavOptions(
                        false,
                        false,
                        2131362799,
                        true,
                        false,
                        -1, -1, -1, -1
                    )
                    nav.navigate(R.id.trendingFragment2, null, swapLeftOptions)
                }
            }
        }
    }

    fun onTabDeleted(item: SearchEngine2) {
        val fragment = this.target as TabsListFragment
        val tag = fragment.logTag
        // The index is taken before the delete is launched. The size and index arithmetic below
        // treat these snapshots as still containing the deleted tab.
        val currentList = fragment.tabsViewModel.store.tabs.snapshot() as List<*>
        val index = currentList.indexOf(item)
        Log.d("deleted_tab_index", "index = $index")
        // Remove from repository
        val tabsViewModel = fragment.tabsViewModel
        CoroutineLauncher.launch(tabsViewModel.viewModelScope, AppDispatchers.background, TabTask(tabsViewModel, item, null, 0), 2)
        val searchEngineHolder = fragment.searchEngineHolder
        if (searchEngineHolder != null) {
            val deletedId = item.id
            val engine = searchEngineHolder.value as SearchEngine
            val tabs = engine.tabsViewModel.store.tabs.snapshot() as List<*>
            Log.d("deleted_tab_index", "size = ${tabs.size}")
            // A size of 1 means the deleted tab was the only one, so leave for the trending
            // screen.
            if (tabs.size == 1) {
                Log.d("deleted_tab_index", "empty")
                NavHelper.findController(engine).navigate(R.id.trendingFragment2, null, null)

            } else if (deletedId == engine.timestamp) {
                if (index == 0) {
                    val floatingTabs = engine.tabsViewModel.store.tabs.snapshot() as List<*>
                    val nextIndex = index + 1
                    engine.timestamp = (floatingTabs[nextIndex] as SearchEngine2).id
                    Log.d("deleted_tab_index", "pk: ${engine.timestamp}")
                    engine.loadSearchQuery((floatingTabs[nextIndex] as SearchEngine2).searchedQuery)
                } else {
                    val floatingTabs = engine.tabsViewModel.store.tabs.snapshot() as List<*>
                    val previousIndex = index - 1
                    engine.timestamp = (floatingTabs[previousIndex] as SearchEngine2).id
                    Log.d("deleted_tab_index", "pk: ${engine.timestamp}")
                    engine.loadSearchQuery((floatingTabs[previousIndex] as SearchEngine2).searchedQuery)
                }
            }
        }

        // Removing the image file is best effort. Any failure is logged and the rest of the
        // cleanup continues.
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

        val tabsList = fragment.tabsAdapter.items as ArrayList<*>
        // Close the list once the adapter has no tabs left.
        if (tabsList.isEmpty()) {
            fragment.dismiss()
        }
    }

    override fun onVideoFavorite(video: TrendingVideo) {
        ShortsViewFragment.shortsList.clear()
        try {
            // The static selection is set before the dialog is shown, and "screen_name" tells the
            // dialog it was opened from trending.
            TrendingFragment2.selectedVideo = video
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

    fun onSplashReady() {
        // Do nothing if the fragment is detached.
        val activity = (this.target as SplashFragment).getActivity() ?: return
        val fragment = this.target as SplashFragment

        val nav = NavHelper.findController(fragment)
        val currentDest = nav.backStack.currentEntry()?.destination?.id

        // Acting only while the splash is the current destination keeps a repeated call from
        // restarting the flow after leaving.
        if (currentDest == R.id.splashFragment) {
            if (activity is OnboardingActivity) {
                if (OnboardingActivity.isNetworkAvailable(activity)) {
                    val consentManager = ConsentManager.getInstance(activity)
                    // The success and failure callbacks share this object, so both outcomes
                    // continue through it.
                    val o = E_2(fragment, 7)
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
                    // Offline, consent is skipped and startup proceeds with argument 1. Other
                    // hosts use argument 2.
                    fragment.loadAdsAndStart(1)
                }
            } else {
                fragment.loadAdsAndStart(2)
            }
        }
    }

    /**
     * `target` must be a ContentResolver for this instance.
     */
    override fun createUriFetcher(model: Uri): e_2 {
        val contentResolver = target as ContentResolver
        return n_2(1, model, contentResolver)
    }

    override fun createAssetFetcher(assetManager: AssetManager, path: String): e_2 {
        return k_2(assetManager, path, 1)
    }
}
