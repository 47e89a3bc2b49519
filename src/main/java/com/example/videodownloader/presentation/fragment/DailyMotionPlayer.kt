/*
 * Shows a full-screen dialog fragment that plays a video inside a WebView by loading an HTML page
 * with an embed iframe, and fills the host activity's download sheet for a video. Dagger Hilt
 * drives the context handling. The context and layout inflater are wrapped in a Hilt context, and
 * preferences and the two downloaders are pulled from the singleton component on attach. onCreate
 * starts a PlayerCollector only when a network is present, onCreateView binds the views by hand,
 * and onViewCreated builds the player page, the back handling and the button listeners. The
 * companion object's videoId and videoTitle are shared by every instance and must be set before
 * the view is created, because onViewCreated reads them. showDownloadDialog stores callbacks in
 * HomeFragment's static fields and tracks whether the sheet is open through them.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.VideoUrlsAdapter
import app.adapter.VideoUrlsListener
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.ClickNoOpListener
import app.ads.NativeAdStyle
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import databinding.FragmentDailymotionPlayerBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.AdListenerAdapter2
import app.ui.callbacks.PlayerCollector
import app.ui.callbacks.DailyMotionClickListener
import app.ui.callbacks.DownloadLinkCallback2
import app.ui.callbacks.InjectingWebViewClient
import app.ui.callbacks.MainActivityClickListener
import app.ui.callbacks.StartDownloadCallback
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.skyfishjy.library.RippleBackground
import config.AppConfig
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.databinding.DownloadDialogBinding
import app.status.ComponentHolder
import app.dialogs.NativeAdListener
import app.download2.DownloadHelper
import app.download.DownloadStarter
import app.download.VideoDownloader
import app.callbacks2.CallbackDispatcher
import com.thekhaeng.pushdownanim.PushDownAnim
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import premium.PremiumState
import app.downloader.MediaUtils
import app.downloader.setThrottledClickListener
import app.shorts.LinkHistoryViewModel
import app.shorts.VideoLinkViewModel

class DailyMotionPlayer : DialogFragment() , GeneratedComponentManager<Any> {

    // Hilt Component Management
    private var hiltContext: ContextWrapper? = null
    /**
     * Set from FragmentGetContextFix when the wrapper is first created. getContext returns null
     * only when this is false and the base fragment has no context yet.
     */
    private var contextAvailable = false
    /**
     * Volatile so the double-checked locking in generatedComponent sees a manager that another
     * thread created.
     */
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Guards inject, because both onAttach overloads call it and the dependencies must be assigned
     * only once.
     */
    private var injected = false

    /**
     * Assigned only in onCreateView. Any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDailymotionPlayerBinding
    /**
     * Filled from the screen_name argument in onViewCreated and left empty when that argument is
     * absent.
     */
    private var screenName : String = ""

    // ViewModel Initialization
    val viewModel: VideoLinkViewModel by viewModels()

    /**
     * Set by inject on attach, then replaced with a new AppPreferences in onViewCreated. onDestroy
     * reads it to pick the bar colours.
     */
    lateinit var preferences: AppPreferences
    lateinit var videoDownloader: VideoDownloader
    lateinit var videoDownloaderM3u8: DownloadStarter

    val logTag = "DAILY_MOTION_PLAYER"

    /**
     * Joined with videoId and the query string to form the iframe src. For example, videoId abc
     * gives the embed URL ending in video/abc?autoplay=1&mute=0&controls=1&quality=1080.
     */
    val embedUrlPrefix = "https://www.dailymotion.com/embed/video/"

    val downloadViewModel: LinkHistoryViewModel by viewModels()


    /** Clears the clipboard content. */
    fun clearClipboard() {
        // Replaces the current primary clip with a new plain-text clip whose label and text are
        // both empty.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", "")
        clipboard.setPrimaryClip(clip)
    }

    /** Checks if the required storage/media permission is granted. */
    fun checkVideoAccessPermission(): Boolean {
        // Returns false when the fragment is not attached, so callers treat a detached fragment as
        // lacking permission.
        val context = activity ?: return false
        // Below API 33, both legacy storage permissions must be granted. From API 33 on, only
        // READ_MEDIA_VIDEO is checked.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Passes the default factory through Hilt so the viewModels() delegates below create
     * Hilt-aware ViewModels.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater into a Hilt context wrapper. Views inflated through it, including
        // the ones in onCreateView, resolve injection against this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun generatedComponent(): Any {
        // This is double-checked locking. The unlocked check skips synchronisation once the
        // manager exists, and the second check inside the lock stops two threads from each
        // creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Before attach this returns null, unless the flag set in ensureContextWrapper lets the
        // wrapper be returned anyway.
        if (super.getContext() == null && !contextAvailable) return null
        ensureContextWrapper()
        return hiltContext
    }

    fun ensureContextWrapper() {
        // The wrapper is created only once and later attaches reuse it. That is why
        // onAttach(Activity) checks that the wrapper still belongs to the same activity.
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = hiltContext
        // Fails when the fragment is attached again to a different activity while it still holds
        // the wrapper from the previous one.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments " +
                    "should not be retained."
        )
        ensureContextWrapper()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        inject()
    }

    /** Assigns the Hilt-provided dependencies once. */
    fun inject() {
        // The flag is set before the lookups, so if a cast below throws, a later attach will not
        // retry the injection.
        if (injected) return
        injected = true
        // The component must implement ComponentHolder. Each provider result is cast to its
        // expected type, and a mismatch throws ClassCastException.
        val singletonComponent = (generatedComponent() as ComponentHolder).singletonComponent
        preferences = singletonComponent.appPreferencesProvider.get() as AppPreferences
        videoDownloader = singletonComponent.videoDownloaderProvider.get() as VideoDownloader
        videoDownloaderM3u8 = singletonComponent.downloadStarterProvider.get() as DownloadStarter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the no-frame style and DialogTheme
        // take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme)
        // =================== Network Check ==================
        val activity = activity
        // If the host is not MainActivity, or there is no active network or capabilities, onCreate
        // returns early and no PlayerCollector runs.
        if (activity !is MainActivity) return

        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return
        val capabilities = cm.getNetworkCapabilities(network) ?: return

        // A network counts as connected only when it uses Wi-Fi, cellular or Ethernet transport.
        // Any other transport alone is treated as offline.
        val isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

        if(isConnected){
            lifecycleScope.launch {
                // repeatOnLifecycle cancels the collection when the fragment falls below STARTED
                // and starts it again each time it returns to STARTED.
                repeatOnLifecycle(Lifecycle.State.STARTED){
                    PlayerCollector(this@DailyMotionPlayer, 0).collect()
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the Hilt-wrapped layoutInflater with a null parent and binds the views by hand.
        // Before each lookup the ID is stored in missingId, so if a required child is absent, the
        // exception names the first one missing.
        val view = layoutInflater.inflate(2131558514, null, false)
        var missingId = 2131362051
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131362051)
        if (backButton != null) {
            missingId = 2131362281
            val moreButton = ViewBindings.findChildViewById<ImageView>(view, 2131362281)
            if (moreButton != null) {
                missingId = 2131362485
                // This child is only checked for presence; it is not passed to the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362485) != null) {
                    missingId = 2131362953
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362953)
                    if (progressBar != null) {
                        missingId = 2131363016
                        val rippleBackground = ViewBindings.findChildViewById<RippleBackground>(view, 2131363016)
                        if (rippleBackground != null) {
                            missingId = 2131363326
                            val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363326)
                            if (titleText != null) {
                                missingId = 2131363527
                                val webView = ViewBindings.findChildViewById<WebView>(view, 2131363527)
                                if (webView != null) {
                                    val root = view as ConstraintLayout
                                    binding = FragmentDailymotionPlayerBinding(
                                        root, backButton, moreButton, progressBar,
                                        rippleBackground, titleText, webView
                                    )
                                    // The ready flag is set only after every required view has
                                    // been found and bound.
                                    AppConfig.isPlayerReady = true
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, at which point missingId holds that view's ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        // Runs on every start. setOnApplyWindowInsetsListener replaces any earlier listener, so
        // repeated starts do not stack them.
        super.onStart()
        // Apply system bar insets as padding
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar insets so the content stays clear of the status and
            // navigation bars.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity nothing below runs, and the WebView is never loaded.
        val activity = activity ?: return
        // Replaces the injected preferences with a new instance bound to the activity.
        preferences = AppPreferences(activity)

        // ====================== Setup ======================
        AdHelper.logEvent(activity, "Dailymotion Player Screen Called")
        screenName = arguments?.getString("screen_name") ?: ""
        Log.i("Screen_name", screenName)
        activity.window.statusBarColor = Color.BLACK
        activity.window.navigationBarColor = Color.BLACK

        // Selecting the TextView is what lets marquee scrolling run, when the view is set up for
        // it.
        binding.titleText.isSelected = true
        binding.titleText.text = videoTitle

        // ====================== WebView Setup ======================
        val videoId = DailyMotionPlayer.videoId
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            @Suppress("DEPRECATION")
            pluginState = WebSettings.PluginState.ON
            // Lets the iframe's autoplay=1 start playback without a tap.
            mediaPlaybackRequiresUserGesture = false
            // Setting the user agent to null makes the WebView use its default one.
            userAgentString = null
            setSupportMultipleWindows(true)
            allowFileAccess = true
        }

        // Dailymotion player HTML
        val html = """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style>
                body, html { margin: 0; padding: 0; width: 100%; height: 100%; overflow: hidden; }
                iframe { width: 100%; height: 100%; border: 0; }
            </style>
        </head>
        <body>
            <iframe 
                id="dailymotionPlayer"
                src="$embedUrlPrefix$videoId?autoplay=1&mute=0&controls=1&quality=1080" 
                frameborder="0" 
                allow="autoplay; fullscreen; picture-in-picture" 
                allowfullscreen>
            </iframe>
            <script>
                // Additional script to ensure unmuting
                window.onload = function() {
                    var player = document.getElementById('dailymotionPlayer');
                    player.contentWindow.postMessage('{"command":"unmute"}', '*');
                    
                    // Try unmuting again after a short delay
                    setTimeout(function() {
                        player.contentWindow.postMessage('{"command":"unmute"}', '*');
                    }, 1000);
                };
            </script>
        </body>
        </html>
        """.trimIndent()

        // Load the HTML with the Dailymotion base URL
        binding.webView.loadDataWithBaseURL("https://www.dailymotion.com", html, "text/html", "UTF-8", null)

        // Every play logs video_played. Plays from the video_hub screen log hub_video_played
        // first.
        this.activity?.let {
            // Log the player initiation event
            if (screenName == "video_hub"){
                AdHelper.logEvent(it, "hub_video_played")
            }
            AdHelper.logEvent(it, "video_played")
        }

        // Back press handler
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismiss()
            }
        }
        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. The value was assigned just above.
        this.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)

        // The WebView starts invisible, and nothing in this method makes it visible again, so that
        // is left to the client set next.
        binding.webView.visibility = View.INVISIBLE
        binding.webView.webViewClient = InjectingWebViewClient(this, 4)

        // Add click listeners for back and more buttons
        binding.backButton.setOnClickListener(DailyMotionClickListener(this, 0))
        // Both buttons share DailyMotionClickListener: backButton uses mode 0 and moreButton uses
        // mode 1.
        binding.moreButton.setOnClickListener(DailyMotionClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity: Activity? = activity
        if (activity != null) {
            // Sets white bars for the LIGHT theme and black bars otherwise, replacing the black
            // bars set in onViewCreated.
            if (preferences.getTheme() == "LIGHT") {
                activity.window.statusBarColor = Color.WHITE
                activity.window.navigationBarColor = Color.WHITE
            } else {
                activity.window.statusBarColor = Color.BLACK
                activity.window.navigationBarColor = Color.BLACK
            }
        }
    }


    /**
     * Created in onViewCreated and registered against the view lifecycle.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Fetches the download links for the video; the callback used depends on the premium state.
     */
    fun startVideoDownloadingNow(
        dialogBinding: DownloadDialogBinding,
        urlsAdapter: VideoUrlsAdapter,
        videoData: VideoApiData,
        activity1: FragmentActivity
    ) {
        val activity = activity ?: return
        // Returns without fetching any links unless the host is MainActivity.
        if (activity !is MainActivity) return
        Log.e("New Logi", "startVideoDownloadingNow:2 ")

        // When canShowPremium is false, there is a single lookup with DownloadLinkCallback2 mode
        // 2. Otherwise premiumScreenCounter advances. For non-premium users the download sheet is
        // dismissed. Premium users get a mode-0 lookup, and both groups then get a mode-1 lookup.
        if(AppConfig.canShowPremium){
            if (!PremiumState.isPremium) {

                // A failure while dismissing is logged and swallowed, so the counter and the
                // lookup still run.
                try {
                    Log.e("New Logi", "startVideoDownloadingNow: 2.1")
                    activity.downloadSheet?.dismiss()

                }catch (e:Exception){
                    Log.e("New Logi", "startVideoDownloadingNow: xx")
                    e.printStackTrace()
                }
                HomeFragment.premiumScreenCounter++

            }else{
                // Only the premium branch wraps the counter. For example, 2 becomes 3 and is reset
                // to 0, while 0 becomes 1 and stays there.
                HomeFragment.premiumScreenCounter++
                if (HomeFragment.premiumScreenCounter == 3){
                    HomeFragment.premiumScreenCounter = 0
                }
                viewModel.findDownloadByUrl(videoData.initialUrl, DownloadLinkCallback2(
                    0, dialogBinding, urlsAdapter, activity1, activity, videoData, this
                ))
            }

            // This lookup runs in both premium branches; for premium users it comes after the
            // mode-0 lookup.
            viewModel.findDownloadByUrl(videoData.initialUrl, DownloadLinkCallback2(
                1, dialogBinding, urlsAdapter, activity1, activity, videoData, this
            ))
        }else{
            viewModel.findDownloadByUrl(videoData.initialUrl, DownloadLinkCallback2(
                2, dialogBinding, urlsAdapter, activity1, activity, videoData, this
            ))
        }
    }

    fun showSnackBar(message: String, view: View) {
        // Shows a short Toast using the context of the given view.
        try {
            Toast.makeText(
                view.context,
                message,
                Toast.LENGTH_SHORT
            )
                .show()
        } catch (e: Exception) {
            Toast.makeText(
                view.context,
                message,
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }

    companion object {
        /**
         * These fields are shared by every player instance. Set videoId and videoTitle before
         * showing a player; their values stay in place for the next player unless overwritten.
         */
        var videoId = ""
        var videoTitle = ""
        var isVideoPending: Boolean = false

        /**
         * Fills MainActivity's existing downloadSheet with details for downloadData and shows it.
         * Nothing happens when the host is not MainActivity, the sheet is null, or the sheet is
         * already showing.
         */
        @JvmStatic
        fun showDownloadDialog(player: DailyMotionPlayer, downloadData: VideoApiData) {
            val mainActivity = player.activity
            if (mainActivity == null || mainActivity !is MainActivity) return

            val dialog = mainActivity.downloadSheet
            Log.e("showDownloadDialog", "showDownloadDialog: " + dialog?.isShowing.toString())
            Log.e("showDownloadDialog", "showDownloadDialog: " + mainActivity.downloadSheet)
            val sheet = mainActivity.downloadSheet
            // A sheet that is already showing is left alone, so a repeated call does not replace
            // its content.
            if (sheet == null || sheet.isShowing) return

            val currentUrl = downloadData.initialUrl

            val context = player.activity ?: return

            // Reset link state
            player.viewModel.resetLinkState()

            // Initialize download dialog binding
            val dialogBinding by lazy {
                // The binding is inflated lazily with the player's inflater. It is first touched
                // by setContentView, and every later use shares that one binding.
                DownloadDialogBinding.inflate(player.layoutInflater)
            }

            // Show the dialog
            mainActivity.downloadSheet?.setContentView(dialogBinding.root)
            mainActivity.downloadSheet?.setCanceledOnTouchOutside(true)
            Log.e("New Logi", "startVideoDownloadingNow:1 ")
            mainActivity.downloadSheet?.show()

            // A native ad is shown only when both config flags allow it. In every other case the
            // ad container is hidden.
            if (AppConfig.showNativeDownloadBottomSheet) {
                if (AppConfig.canShowDailymotionPlayerDownloadBottomSheetNativeAd){
                    val adActivity = player.activity
                    if (adActivity != null && adActivity is MainActivity) {
                        val nativeAd = AdManager.nativeAd
                        // A cached ad is shown at once. If a load is already in progress, a
                        // NativeAdListener in mode 1 is stored as AdManager.pendingCallback.
                        // Otherwise a new load is requested.
                        if (nativeAd != null) {
                            AdManager.showNativeAd(nativeAd, adActivity, dialogBinding.admobParentContainer,
                                dialogBinding.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog",
                                AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                AppConfig.nativeDownloadBottomSheetCtaRoundness, true)
                        } else if (AdManager.isLoading) {
                            AdManager.pendingCallback = NativeAdListener(adActivity, dialogBinding, 1)
                        } else {
                            AdManager.loadNativeAd(
                                adActivity, AppConfig.genericNativeAdId, "downloading_dialog"
                            )
                            // The cache is read again right after the load request. A found ad is
                            // shown, an in-progress load gets AdListenerAdapter2 mode 0 as the
                            // pending callback, and if neither applies the container is hidden.
                            val loadedAd = AdManager.nativeAd
                            if (loadedAd != null) {
                                AdManager.showNativeAd(loadedAd, adActivity, dialogBinding.admobParentContainer,
                                    dialogBinding.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                AppConfig.nativeDownloadBottomSheetCtaRoundness, true)
                            } else if (AdManager.isLoading) {
                                AdManager.pendingCallback = AdListenerAdapter2(adActivity, dialogBinding, 0)
                            } else {
                                dialogBinding.admobParentContainer.visibility = View.GONE
                            }
                        }
                    }
                }else{
                    dialogBinding.admobParentContainer.visibility = View.GONE
                }

            } else {
                dialogBinding.admobParentContainer.visibility = View.GONE
            }

            // The open flag is cleared by the dismiss listener. A Dialog keeps only one dismiss
            // listener, so this replaces any earlier one on the same sheet.
            HomeFragment.isDownloadDialOpen = true

            mainActivity.downloadSheet?.setOnDismissListener {
                HomeFragment.isDownloadDialOpen = false
            }

            // Set up the URL list
            val urlsAdapter = VideoUrlsAdapter(context)
            dialogBinding.sheetRecycler.layoutManager = LinearLayoutManager(player.requireContext())
            // The list shows the links from downloadData, with the fallback entries from
            // MediaUtils appended.
            urlsAdapter.replaceUrls(MediaUtils.appendFallbackLinks(context, downloadData.downloadLinks))
            dialogBinding.sheetRecycler.adapter = urlsAdapter
            urlsAdapter.listener = VideoUrlsListener { selected ->
            }

            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
            }

            dialogBinding.titleText.text = downloadData.title
            dialogBinding.sheetClose.setOnClickListener(MainActivityClickListener(mainActivity, 0))
            dialogBinding.sheetRename.setThrottledClickListener {
                // Opens the rename prompt prefilled with the current title and writes the returned
                // name back into titleText.
                player.showRenameDialog(dialogBinding.titleText.text.toString()) { dialogBinding.titleText.text = it }
            }
            // These HomeFragment statics keep references to this player and this sheet's binding
            // until they are replaced, so later watch and download actions use the most recently
            // shown sheet.
            HomeFragment.watchVideo = { CallbackDispatcher(player, 5).invoke(it) }
            HomeFragment.downloadClickListener = StartDownloadCallback(
                dialogBinding, urlsAdapter, mainActivity, context, downloadData, player
            )
            // Adds the push-down press animation to the download button and attaches
            // ClickNoOpListener in mode 1.
            PushDownAnim.setPushDownAnimTo(dialogBinding.downloadButton)
                .setOnClickListener(ClickNoOpListener(1))
        }
    }
}
