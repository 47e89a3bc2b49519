/*
 * Runs the home screen of the downloader. Text from the link field, the keyboard, the clipboard
 * callback or a deep link goes through startDownload. Links that pass the URL checks go to
 * homeViewModel.getVideo, links containing youtube are refused, and anything else becomes a web
 * search. Video data returned on videoDataFlow opens MainActivity's shared download sheet. Picking
 * a format runs onResolutionSelected, the storage-permission gate and startVideoDownloadingNow.
 * Then one of three resolvers either opens an existing copy or starts an HLS or plain download and
 * saves link history. Trending shorts, native ads, social shortcuts and an exit sheet sit around
 * this flow, and much of their state lives in the companion object.
 */
package com.example.videodownloader.presentation.fragment

import androidx.fragment.app.Fragment
import app.fragment.permission.postAnalytics
import app.adapter.VideoUrlsAdapter
import app.adapter.TrendingVideoAdapter

import app.ads.AdHelper
import app.ads.AdManager
import app.ads.AdCallback
import app.ads.NativeAdStyle
import ads.NativePreLoadAdManager
import utils.VideoLauncher

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.callbacks.HomeHiltFragment
import app.ui.callbacks.SocialLauncher

import premium.PremiumState

import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.DeepLinkListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.WhatsappActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thekhaeng.pushdownanim.PushDownAnim

import config.AppConfig

import databinding.CompleteDownloadSheetBinding
import databinding.DialogYoutubeBinding
import app.databinding.DownloadDialogBinding
import app.databinding.ExitSheetBinding
import databinding.FragmentHomeBinding
import app.databinding.RenameDialogBinding

import app.dialogs.ExitDialogFragment

import app.download.DownloadStarter
import app.download.VideoDownloader

import app.model.VideoFormat
import app.model.LinkHistory

import app.state.TrendingStates

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.fragment.permission.PermissionFragment


import app.net.SnapSession
import app.ui.callbacks.HomeFlowCoroutine
import app.net.FacebookFetchListener
import app.net.InstagramFetchListener
import app.net.TiktokFetchListener
import app.net.TwitterFetchListener
import app.downloader.MediaUtils
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

import storage.StoragePermissionState

import utils.Utils
import app.downloader.onThrottledClick
import app.downloader.setThrottledClickListener

import viewmodel.HomeViewModel
import app.shorts.LinkHistoryViewModel

/**
 * MainActivity is registered as this fragment's deep-link source, so downloadVideo receives
 * outside links and sends them down the same startDownload path. The lateinit fields
 * shortsAdapter, videoDownloader and videoDownloaderM3u8 must be assigned before the first
 * trending Success or download arrives. Reading a lateinit field earlier throws
 * UninitializedPropertyAccessException.
 */
@Keep
class HomeFragment : HomeHiltFragment(), DeepLinkListener {

    /**
     * Inflated lazily, once per fragment instance, and never released. onCreate can therefore size
     * the ad container before any view exists. Every later onCreateView hands back this same view
     * tree, so view state such as hidden ad containers carries over.
     */
    val binding by lazy { FragmentHomeBinding.inflate(layoutInflater) }
    /**
     * Fragment-scoped view model that outlives configuration changes. Its isLaunchHandled flag
     * keeps the first-launch premium logic in onCreate to one run per view model.
     */
    val homeViewModel: HomeViewModel by viewModels()
    val linkHistoryViewModel: LinkHistoryViewModel by viewModels()
    /**
     * Last successful trending list. While it is empty, a true connectivity status makes
     * onConnectivityChanged fetch again. showExitDialog hands the list to ExitDialogFragment.
     */
    var trendingVideos: List<TrendingVideo> = emptyList()
    /**
     * Initial URL of the video whose download sheet was last opened by showDownloadDialog.
     * onDestroyView resets it to an empty string.
     */
    var linkQueue = ""
    /**
     * Kept so onDestroyView can remove the callback explicitly. Because it is added with
     * viewLifecycleOwner, the dispatcher also drops it when the view's lifecycle is destroyed.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    var dialogExit: ExitDialogFragment? = null
    /**
     * Written only by startDownload, and only after a link passes both URL checks. The three
     * resolvers use it as the key for the already-downloaded lookup and as webUrl of the new
     * VideoFormat.
     */
    var downloadingVideoLink: String = ""

    /**
     * Assigned in onCreateView, which is still before STARTED, so registerForActivityResult is
     * allowed there. Each new view registers a fresh launcher.
     */
    private lateinit var activityResultLauncherForNOtification: ActivityResultLauncher<Array<String>>


    /**
     * When true, onResume skips the pending user-level update once, then clears this flag together
     * with MainActivity.isReturningFromShare.
     */
    var isAppInBackgroundByShareDialog = false

    private var downloadCompleteBottomSheetDialog: BottomSheetDialog? = null

    /**
     * showExitSheet replaces this with a new dialog on every call after dismissing the old one, so
     * at most one exit sheet shown through this field is on screen.
     */
    var exitBottomSheet: BottomSheetDialog? = null
    private val completeDownloadBottomSheetBinding by lazy { CompleteDownloadSheetBinding.inflate(layoutInflater) }
    /**
     * Inflated once and reused by every new exit sheet. showExitSheet detaches this root from its
     * previous parent before setContentView, because a view can belong to only one parent.
     */
    val exitSheetBinding by lazy { ExitSheetBinding.inflate(layoutInflater) }
    /**
     * Looked up once in onViewCreated and reused by onPasteClick for every paste.
     */
    private var clipboard: ClipboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // canShowNativeHomeAd only gates this early sizing; showHomeNativeAd later decides whether
        // an ad appears. The heights match the ones showHomeNativeAd uses: 240 for the media
        // layout (NATIVE_6A) and 100 for the compact one (NATIVE_7B).
        with(AppConfig.canShowNativeHomeAd) {
            if (this) {
                if (AppConfig.showHomeNativeAdWithMedia) AdManager.setAdHeight(binding.admobNativeContainer, 240)
                else AdManager.setAdHeight(binding.admobNativeContainer, 100)
            }
        }

        Log.i("home_tag_101", "onCreate: ${findNavController().currentBackStackEntry}")

        activity?.let { activity ->
            downloadCompleteBottomSheetDialog = BottomSheetDialog(activity)

            exitBottomSheet = BottomSheetDialog(activity)


            // The interstitial is shown only to users who are past the new-user guide (flag false,
            // not missing) and only when the current back-stack entry is some destination other
            // than home. The empty lambda means nothing follows when the ad closes.
            if (preferences.getFlag("show_new_user_guide") == false &&
                findNavController().currentBackStackEntry != null
            ) {
                if (findNavController().currentBackStackEntry?.destination?.id != R.id.home_fragment) {
                    AdHelper.showInterstitial(activity, AppConfig.interAllAppId, true, "home_tab_click") {}
                }
            }

            // Posted once per fragment creation. onCreateView posts home_screen_displayed on every
            // view creation instead.
            activity.postAnalytics("home_screen_tab_created")
        }

        (activity as? MainActivity)?.apply {
            // MainActivity owns the download sheet, and it is created only if still null.
            // showDownloadDialog refuses to open while this sheet is null.
            if (downloadDialog == null) downloadDialog = this@HomeFragment.context?.let { BottomSheetDialog(it, 2132083152) }
        }

        Log.d("HOME_FRAGMENT", "Called-oncreate>")

        // Each onCreate overwrites the companion callback with one bound to this instance. Text
        // pushed through it therefore reaches the newest HomeFragment and runs through
        // onClipboardTextReceived.
        fromSettingWithClipboardText = { onClipboardTextReceived(it) }

        // Runs once per view model. A fresh install (show_new_user_guide) or a second visit
        // (premium_on_second_visit) sets showFirstPremium for non-premium users, and the matching
        // flag is written false so it fires once. When both flags are true, only the guide flag is
        // used and cleared on this pass.
        if (!homeViewModel.isLaunchHandled) {
            homeViewModel.isLaunchHandled = true
            if (preferences.getFlag("show_new_user_guide") == true) {
                if (!PremiumState.isPremium)
                    showFirstPremium = true
                preferences.sharedPreferences.edit { putBoolean("show_new_user_guide", false) }
            } else if (preferences.getFlag("premium_on_second_visit") == true) {
                if (!PremiumState.isPremium)
                    showFirstPremium = true
                preferences.sharedPreferences.edit { putBoolean("premium_on_second_visit", false) }
            }
        }
        // Collected in the fragment's lifecycleScope, so it keeps running while the view is
        // destroyed and rebuilt. A null emission is skipped. A non-null one opens the sheet, which
        // then calls homeViewModel.resetVideoState.
        lifecycleScope.launch {
            homeViewModel.videoDataFlow.collect { videoData ->
                videoData?.let { showDownloadDialog(it) }
            }
        }
        // A network counts as usable only when it has Wi-Fi, cellular or Ethernet transport; no
        // active network counts as offline. The same test appears in onConnectivityChanged,
        // onViewCreated and initViews. Here, only a MainActivity host that is online at creation
        // starts collecting trending results.
        activity?.let {
            if (it is MainActivity) {
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetwork?.let { network ->
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    ) {
                        lifecycleScope.launch {
                            homeViewModel.trendingVideosFlow.collect { event ->
                                if (event is TrendingStates.Success) {
                                    trendingVideos = event.videos
                                    // The full list is kept for the exit dialog and the See More
                                    // handler, while setUpShortsRecycler shows only a slice of it.
                                    setUpShortsRecycler(event.videos)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the cached binding root. Before that it posts the display event, re-registers as
     * MainActivity's deep-link listener, may ask for notification permission, wires back handling
     * and hides premium-only elements.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onCreateView")
        AppConfig.homeCreateViewFlag = false


        activity?.let {
            it.postAnalytics("home_screen_displayed")

            initializeDeepLink()

            activityResultLauncherForNOtification =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    if (result[Manifest.permission.POST_NOTIFICATIONS] == true) {
                        it.postAnalytics("notification_permission_allowed")
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.POST_NOTIFICATIONS)) {
                            it.postAnalytics("notification_permission_denied")
                        } else {
                            it.postAnalytics("notification_permission_denied")
                        }
                    }

                }


            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). Older
            // versions and a configured skip never reach the counter or the prompt.
            if (!AppConfig.skipNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val notificationPermissionGranted = ContextCompat.checkSelfPermission(
                    it, Manifest.permission.POST_NOTIFICATIONS
                )
                // The stored count goes up on every pass through this block, granted or not, and
                // growth stops at 2. From 0, the first view stores 1 and the second stores 2;
                // every later view skips the block. The system prompt can therefore appear on at
                // most two view creations.
                val denialCount: Int =
                    preferences.sharedPreferences.getInt("notification_permission_denial_count", 0)
                if (denialCount != 2) {
                    val count: Int =
                        preferences.sharedPreferences.getInt("notification_permission_denial_count", 0)
                    Log.i("perm_count", "count inside block: $count")
                    val newCount = count + 1
                    Log.i("perm_count", "count: $newCount")
                    preferences
                        .sharedPreferences
                        .edit { putInt("notification_permission_denial_count", newCount) }
                    // With the permission already granted, the count still advances but no event
                    // or prompt follows.
                    if (notificationPermissionGranted != PackageManager.PERMISSION_GRANTED) {

                        it.postAnalytics("notification_permission_screen_displayed")
                        activityResultLauncherForNOtification.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            it, Manifest.permission.POST_NOTIFICATIONS
                        )
                    }
                }
            }
        }

        // Registered again on each view creation, so back on this screen opens the exit sheet
        // instead of leaving.
        configureBackPress()

        // FLAG_LAYOUT_NO_LIMITS lets a window draw past the screen edges. Clearing it on the
        // shared activity window keeps home content inside the system bars.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Reads the raw premium preference, not PremiumState. A premium user loses the premium
        // button, the home ad and MainActivity's banner and placeholder. The cast inside requires
        // a MainActivity host; any other host throws ClassCastException.
        if (preferences.sharedPreferences.getBoolean("premium", false)) {
            binding.homePremium.visibility = View.GONE
            binding.homePremium.isEnabled = false
            binding.admobParentContainer.visibility = View.GONE

            activity?.let {
                val mainActivity = it as MainActivity
                mainActivity.binding.bannerLayout.root.visibility =
                    View.GONE
                mainActivity.binding.bannerPlaceholder.root.visibility =
                    View.GONE
            }
        }

        return binding.root
    }

    /**
     * Runs on every emission of the internet LiveData. A true status with an empty trending list
     * triggers fetchTrendingVideos. false and null never fetch. When the device has no usable
     * transport or no active network, the trending shimmer is hidden so it does not spin forever.
     * For example, regaining Wi-Fi after an offline start delivers true with no list and starts
     * the fetch.
     */
    fun onConnectivityChanged(status: Boolean?) {
        if (status == true && trendingVideos.isEmpty()) {
            homeViewModel.fetchTrendingVideos()
        }
        activity?.let {
            if (it is MainActivity) {
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetwork?.let { network ->
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(network)
                    if (!(networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true)
                    ) {
                        binding.shimmerTrending.visibility = View.GONE
                    }
                } ?: run {
                    binding.shimmerTrending.visibility = View.GONE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("intenrent_tag", "onViewCreated: ")

        // Bound to viewLifecycleOwner, so each view gets its own observer. onDestroyView also
        // removes observers for that owner before the view goes away.
        internetViewModel.state.observe(viewLifecycleOwner) { status -> onConnectivityChanged(status) }

        AppConfig.homeViewCreatedFlag = false
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onViewCreated")
        isSplash = false
        Log.d(TAG, "onViewCreated: called")
        if (clipboard == null) {
            // Fetched only when still null, so a rebuilt view reuses the manager from the first
            // view.
            clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        }
        if (!isSplash) {
            isSplash = false
        }
        initViews()
        initListeners()
        // The link lookup's states (loading, found, nothing found, the social-site fallback) reach the screen
        // while it is started.
        viewLifecycleOwner.lifecycleScope.launch { HomeFlowCoroutine(this@HomeFragment, 4).run() }

        // The home ad is requested only from a MainActivity host that is online at view creation.
        // Offline, the whole ad parent container is hidden instead. With the cached binding, it
        // stays hidden on a rebuilt view until something sets it visible again.
        activity?.let {
            if (it is MainActivity) {
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetwork?.let { network ->
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    ) {
                        showHomeNativeAd()
                    } else {
                        binding.admobParentContainer.visibility = View.GONE
                    }
                } ?: run {
                    binding.admobParentContainer.visibility = View.GONE
                }
            }
        }
        // Strategy 2 preloads the exit ad now so showExitAd can usually display it at once. Under
        // other strategies nothing is preloaded here, and showExitAd hides the ad slot unless an
        // exit ad already exists or is loading.
        if (AppConfig.nativeExitStrategy == 2) {
            activity?.let {
                if (it is MainActivity) {
                    if (AppConfig.canShowExitScreenNativeAd) {
                        NativePreLoadAdManager.loadExitAd(it, AppConfig.nativeExitScreenAdId, "exit_dialogue")
                    }
                }
            }
        }

        // If the premium screen is already the current destination while showFirstPremium is set,
        // the one-time flag is consumed here.
        findNavController().currentBackStackEntry?.destination?.takeIf { it.id == R.id.premium_fragment && showFirstPremium }?.let {
            showFirstPremium = false
        }

    }

    /**
     * For a MainActivity host: non-premium users always get the bottom bar, while premium users
     * get it only when offline or when there is no active network. The premium button follows
     * PremiumState on every view creation.
     */
    private fun initViews() {
        activity?.apply {
            if (this is MainActivity) {
                if (PremiumState.isPremium) {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.activeNetwork?.let { network ->
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                        if (!(networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true)
                        ) {
                            this.setBottomBarVisible(true)
                        }
                    } ?: run {
                        this.setBottomBarVisible(true)
                    }
                } else {
                    setBottomBarVisible(true)
                }
            }
        }
        binding.homePremium.visibility = if (PremiumState.isPremium) View.GONE else View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onStop")
        Log.d(TAG, "HOME_FRAGMENT: On Stop Called")
        // The link field is emptied whenever the fragment stops, so a typed link is gone on
        // return. The text watcher then hides the clear icon.
        clearLinkText()
    }

    private fun initListeners() {

        if (!AppConfig.showSocialMediaAd) {
            binding.layoutSocial.root.visibility = View.GONE
        }
        // Menu clicks go through onMenuClick, which can swallow a single click depending on
        // MainActivity.ignoreNextMenuClick.
        binding.btnMenu.setOnClickListener { onMenuClick(it) }

        binding.layoutSocial.root.visibility = View.VISIBLE

        // Throttled listeners ignore rapid repeat taps, so one tap cannot stack several settings
        // screens or navigations.
        binding.layoutNoInternet.btnConnectInternet.setThrottledClickListener { onWifiSettingsClick() }
        binding.layoutTrending.tvSeeMore.setThrottledClickListener { onHomeExploreTabClick() }
        binding.layoutSocial.tvSeeMore.setThrottledClickListener { onExploreTabClick() }
        // Focusing the field posts an analytics event only under MainActivity; it changes nothing
        // else.
        binding.etLink.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) activity?.let { if (it is MainActivity) it.postAnalytics("search_or_click_on_search_bar_click") }
        }

        // On every edit, the clear icon appears for non-empty text and disappears for empty text.
        // An error left by an empty submit is removed.
        binding.etLink.addTextChangedListener {
            binding.ivClear.apply {
                visibility =
                    if (it.toString()
                            .isNotEmpty()
                    ) View.VISIBLE else View.GONE
            }
            binding.etLink.error = null
            // A started download hides the download button (startVideoDownloadingNow); a new link brings it back.
            binding.actionDownloadLink.visibility = View.VISIBLE
        }

        // The keyboard's search action mirrors the download button. Empty text shows the
        // invalid-link error and returns false, leaving the IME's default handling. Any other text
        // goes to startDownload, which decides between lookup and web search, and returning true
        // consumes the action.
        binding.etLink.setOnEditorActionListener { _, actionId, _ ->
            Log.d("home_et_tag", "initListeners: ")
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val url = binding.etLink.text
                activity?.postAnalytics("home_text_searched")
                if (url!!.isEmpty()) {
                    binding.etLink.error = getString(R.string.invalid_download_link)
                    return@setOnEditorActionListener false
                }
                startDownload(url.toString())
                return@setOnEditorActionListener true
            }
            false
        }

        binding.ivClear.setOnClickListener { onClearLinkClick(it) }
        binding.ivPaste.setOnClickListener { onPasteClick(it) }

        // PushDownAnim adds a press animation to the button and forwards the click to
        // onDownloadButtonClick.
        PushDownAnim.setPushDownAnimTo(binding.actionDownloadLink).setOnClickListener { onDownloadButtonClick(it) }

        binding.homeSettings.setThrottledClickListener { onSettingTabClick() }


        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardTwitter).onThrottledClick { onTwitterIconClick() }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardWhatsapp).setOnClickListener { onWhatsappClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardDailymotion).setOnClickListener { onDailymotionClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.cardMovies).setOnClickListener { onMovieTabClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardInstaReels).setOnClickListener { onInstaReelsClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardFbWatch).setOnClickListener { onFbWatchClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardFbSite).setOnClickListener { onFbSiteClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardInstagram).setOnClickListener { onInstaExploreClick(it) }
        PushDownAnim.setPushDownAnimTo(binding.layoutSocial.cardTiktok).setOnClickListener { onTiktokButtonClick(it) }

        // Non-premium users see this button because initViews sets its visibility from
        // PremiumState.
        binding.homePremium.setThrottledClickListener { onPremiumTabClick() }
    }

    /**
     * MainActivity.ignoreNextMenuClick swallows exactly one click and is reset here. Otherwise
     * MainActivity's PIN dialog opens, called with -1 and two empty strings.
     */
    fun onMenuClick(view: View) {
        if (!MainActivity.ignoreNextMenuClick) {
            activity?.let {
                if (it is MainActivity)
                    it.showPinDialog(-1, "", "")
            }
        } else MainActivity.ignoreNextMenuClick = false
    }

    fun onWifiSettingsClick() {
        // Opens the system Wi-Fi settings from the no-internet layout; nothing on home changes
        // until connectivity reports back.
        activity?.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Acts only when the trending flow currently holds Success. It appends that whole list to
     * ShortsViewFragment's shared static list, so items from earlier taps stay in front, and
     * selects the item at index 16. Navigation happens only while home is the current destination,
     * so a double tap cannot push twice. Navigation exceptions are ignored.
     */
    fun onHomeExploreTabClick() {
        activity?.postAnalytics("home_explore_tab_clicked")
        if (homeViewModel.trendingVideosFlow.value is TrendingStates.Success) {
            ShortsViewFragment.shortsList
                .addAll((homeViewModel.trendingVideosFlow.value as TrendingStates.Success).videos)
            ShortsViewFragment.selectedVideo = ShortsViewFragment.shortsList[16]
            try {
                if (findNavController().currentDestination?.id == R.id.home_fragment) {
                    findNavController().navigate(R.id.videos_exploring_fragment)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens the trending screen only from home. Any navigation exception is swallowed, leaving the
     * user on home.
     */
    fun onExploreTabClick() {
        try {
            activity?.postAnalytics("home_explore_tab_clicked")

            if (findNavController().currentDestination?.id == R.id.home_fragment) {
                findNavController().navigate(R.id.trending_fragment)
            }
        } catch (e: Exception) {
        }
    }

    fun onClearLinkClick(view: View) {
        clearLinkText()
        // Hides the clear icon at once; the text watcher would also hide it after the field
        // becomes empty.
        view.visibility = View.GONE
    }

    /**
     * Pastes only when the clipboard has a primary clip whose description lists a text MIME type.
     * The first item's text replaces the field, which fires the text watcher. Nothing is looked up
     * until the user taps download or search.
     */
    fun onPasteClick(view: View) {
        activity?.postAnalytics("home_paste_click")
        Log.d(
            TAG,
            "on click : " + clipboard?.hasPrimaryClip()
        )
        if (clipboard?.hasPrimaryClip() == true &&
            clipboard?.primaryClipDescription?.hasMimeType("text/*") == true
        ) {
            val pasteData = clipboard?.primaryClip
            val text = pasteData?.getItemAt(0)?.text
            binding.etLink.setText(text)
        }
    }

    fun onDownloadButtonClick(view: View) {

        activity?.postAnalytics("home_download_button_clicked")
        activity?.postAnalytics("download_btn_click")
        // The keyboard is hidden before validation, so an empty-field error shows with the
        // keyboard already closed.
        hideKeyboard()

        // This local shadows the field of the same name. The field changes only inside
        // startDownload, once the text passes the URL checks.
        val downloadingVideoLink = binding.etLink.text.toString()
        if (downloadingVideoLink.isEmpty()) {
            binding.etLink.error = getString(R.string.invalid_download_link)
        } else {
            startDownload(downloadingVideoLink)
        }
    }

    fun onSettingTabClick() {
        try {
            activity?.postAnalytics("setting_tab_clicked")
            if (findNavController().currentDestination?.id == R.id.home_fragment) {
                findNavController().navigate(R.id.settings_fragment)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Social shortcuts share one shape. Each posts an analytics event, runs one of the
     * premium-gated branches and, while home is the current destination, navigates to a browser
     * screen with a social_app_id argument. Navigation exceptions are swallowed, and the shared
     * isAlternateClick counter is advanced at the end.
     */
    fun onTwitterIconClick() {
        activity?.postAnalytics("home_twitter_icon_clicked")
        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.social_platform_browser_fragment, bundleOf("social_app_id" to "TWITTER"))
                    }
                } else {
                    // navigate to the twitter
                    try {
                        val bundle = bundleOf("social_app_id" to "TWITTER")
                        if (findNavController().currentDestination?.id == R.id.home_fragment) {
                            findNavController().navigate(R.id.social_platform_browser_fragment, bundle)
                        }
                    } catch (e: Exception) {
                    }

                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "TWITTER")
                    if (findNavController().currentDestination?.id == R.id.home_fragment) {
                        findNavController().navigate(R.id.social_platform_browser_fragment, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "TWITTER")
                if (findNavController().currentDestination?.id == R.id.home_fragment) {
                    findNavController().navigate(R.id.social_platform_browser_fragment, bundle)
                }
            } catch (e: Exception) {
            }
        }
        // isAlternateClick lives in the companion, so every shortcut and every HomeFragment
        // instance advance the same count; nothing here resets it.
        isAlternateClick++
    }

    /**
     * Unlike the browser shortcuts, WhatsApp opens a separate WhatsappActivity through
     * startActivity. There is no home-destination check and no exception handling around it.
     */
    fun onWhatsappClick(view: View) {
        activity?.postAnalytics("home_whatsapp_icon_clicked")

        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        activity?.let { startActivity(Intent(it, WhatsappActivity::class.java)) }
                    }
                } else {
                    activity?.let { startActivity(Intent(it, WhatsappActivity::class.java)) }
                }
            } else {
                activity?.let { startActivity(Intent(it, WhatsappActivity::class.java)) }
            }
        } else {
            activity?.let { startActivity(Intent(it, WhatsappActivity::class.java)) }
        }
        isAlternateClick++
    }

    fun onDailymotionClick(view: View) {
        activity?.postAnalytics("home_dailymotion_icon_clicked")
        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.action_home_to_web_browser, bundleOf("social_app_id" to "DAILYMOTION"))
                    }
                } else {
                    // navigate to the dailymotion
                    try {
                        val bundle = bundleOf("social_app_id" to "DAILYMOTION")
                        if (findNavController().currentDestination?.id == R.id.home_fragment) {
                            findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                        }
                    } catch (e: Exception) {
                    }

                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "DAILYMOTION")
                    if (findNavController().currentDestination?.id == R.id.home_fragment) {
                        findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "DAILYMOTION")
                if (findNavController().currentDestination?.id == R.id.home_fragment) {
                    findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                }
            } catch (e: Exception) {
            }
        }
        isAlternateClick++
    }

    /**
     * The movies destination receives the same DAILYMOTION social_app_id that onDailymotionClick
     * sends to the web browser.
     */
    fun onMovieTabClick(view: View) {
        activity?.postAnalytics("movie_tab_click")

        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.action_home_to_movies, bundleOf("social_app_id" to "DAILYMOTION"))
                    }
                } else {
                    // navigate to the movies webpage
                    try {
                        val bundle = bundleOf("social_app_id" to "DAILYMOTION")
                        if (findNavController().currentDestination?.id == R.id.home_fragment) {
                            findNavController().navigate(R.id.action_home_to_movies, bundle)
                        }
                    } catch (e: Exception) {
                    }

                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "DAILYMOTION")
                    if (findNavController().currentDestination?.id == R.id.home_fragment) {
                        findNavController().navigate(R.id.action_home_to_movies, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "DAILYMOTION")
                if (findNavController().currentDestination?.id == R.id.home_fragment) {
                    findNavController().navigate(R.id.action_home_to_movies, bundle)
                }
            } catch (e: Exception) {
            }
        }
        isAlternateClick++
    }

    fun onInstaReelsClick(view: View) {
        activity?.postAnalytics("home_instareels_icon_clicked")

        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.action_home_to_social_browser, bundleOf("social_app_id" to "INSTA_REELS"))
                    }
                }
                else {
                    // navigate to the instagram Instagram Reels
                    try {
                        val bundle = bundleOf("social_app_id" to "INSTA_REELS")
                        if (findNavController().currentDestination?.id == R.id.home_fragment) {
                            // Before the Reels browser opens, the link field is emptied and the
                            // system clipboard is replaced with an empty text clip. A paste on
                            // return then fills the field with empty text.
                            clearLinkText()
                            clearPrimaryClip()
                            findNavController().navigate(R.id.action_home_to_social_browser, bundle)
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "INSTA_REELS")
                    if (findNavController().currentDestination?.id == R.id.home_fragment) {
                        clearLinkText()
                        clearPrimaryClip()
                        findNavController().navigate(R.id.action_home_to_social_browser, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "INSTA_REELS")
                if (findNavController().currentDestination?.id == R.id.home_fragment) {
                    clearLinkText()
                    clearPrimaryClip()
                    findNavController().navigate(R.id.action_home_to_social_browser, bundle)
                }
            } catch (e: Exception) {
            }
        }
        isAlternateClick++
    }

    fun onFbWatchClick(view: View) {
        activity?.postAnalytics("home_fbwatch_icon_clicked")

        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.action_home_to_social_browser, bundleOf("social_app_id" to "FB_WATCH"))
                    }
                } else {
                    try {
                        val bundle = bundleOf("social_app_id" to "FB_WATCH")

                        if (findNavController().currentDestination?.id == R.id.home_fragment) {
                            findNavController().navigate(R.id.action_home_to_social_browser, bundle)
                        }
                    } catch (e: Exception) {
                    }


                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "FB_WATCH")
                    if (findNavController().currentDestination?.id == R.id.home_fragment) {
                        findNavController().navigate(R.id.action_home_to_social_browser, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "FB_WATCH")
                if (findNavController().currentDestination?.id == R.id.home_fragment) {
                    findNavController().navigate(R.id.action_home_to_social_browser, bundle)
                }
            } catch (e: Exception) {
            }
        }
        isAlternateClick++
    }

    fun onFbSiteClick(view: View) {
        activity?.postAnalytics("home_fbsite_icon_clicked")
        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.action_home_to_web_browser, bundleOf("social_app_id" to "FACEBOOK"))
                    }
                } else {
                    try {
                        val bundle = bundleOf("social_app_id" to "FACEBOOK")
                        if (findNavController().currentDestination?.id == R.id.home_fragment) {
                            findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                        }
                    } catch (e: Exception) {
                    }


                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "FACEBOOK")
                    if (findNavController().currentDestination?.id == R.id.home_fragment) {
                        findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "FACEBOOK")
                // In this branch navigation runs without the home-destination check; any exception
                // from navigate is still swallowed.
                findNavController().navigate(R.id.action_home_to_web_browser, bundle)
            } catch (e: Exception) {
            }
        }
        isAlternateClick++
    }

    fun onInstaExploreClick(view: View) {
        activity?.postAnalytics("insta_reels_site_explore_clicked")

        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
            if (!PremiumState.isPremium) {
                if (isAlternateClick % 2 == 7) {
                    findNavController().navigate(R.id.action_home_to_premium)
                    PremiumFragmentLatest.interstitialAd = SocialLauncher {
                        findNavController().navigate(R.id.action_home_to_web_browser, bundleOf("social_app_id" to "INSTAGRAM"))
                    }
                } else {
                    // navigate to the instagram page
                    try {
                        val bundle = bundleOf("social_app_id" to "INSTAGRAM")
                        // Instagram explore navigates without the home-destination check in all
                        // three branches; exceptions are swallowed.
                        findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                    } catch (e: Exception) {
                    }


                }
            } else {
                try {
                    val bundle = bundleOf("social_app_id" to "INSTAGRAM")
                    findNavController().navigate(R.id.action_home_to_web_browser, bundle)
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                val bundle = bundleOf("social_app_id" to "INSTAGRAM")
                findNavController().navigate(R.id.action_home_to_web_browser, bundle)
            } catch (e: Exception) {
            }
        }
        isAlternateClick++
    }

    fun onTiktokButtonClick(view: View) {
        val tiktokClick: () -> Unit = { onTiktokWebClick() }
        // The click goes through Utils.safeClick with onTiktokWebClick as the action, instead of a
        // throttled listener.
        Utils.safeClick(tiktokClick)
    }

    /**
     * TikTok has no premium branch. Like Reels, it clears the field and the clipboard before
     * opening the social browser, and it advances the shared counter.
     */
    fun onTiktokWebClick() {
        activity?.postAnalytics("click_on_tiktok_web")

        try {
            val bundle = bundleOf("social_app_id" to "TIKTOK")
            if (findNavController().currentDestination?.id == R.id.home_fragment) {
                clearLinkText()
                clearPrimaryClip()
                findNavController().navigate(R.id.action_home_to_social_browser, bundle)
            }
        } catch (e: Exception) {
        }

        isAlternateClick++
    }

    fun onPremiumTabClick() {
        activity?.postAnalytics("premium_tab_clicked")
        if (!PremiumState.isPremium) {
            // Premium users stay on home. For everyone, the parked SocialLauncher is then replaced
            // with one that does nothing, so a destination stored by an earlier shortcut is
            // dropped.
            findNavController().navigate(R.id.premium_screen)
        }
        PremiumFragmentLatest.interstitialAd = SocialLauncher {}
    }


    /**
     * Target of fromSettingWithClipboardText. The text is kept in VIDEO_URL and then treated
     * exactly like typed input.
     */
    fun onClipboardTextReceived(text: String) {
        Log.d(TAG, "fromSettingWithClipboardText: called")
        VIDEO_URL = text
        startDownload(text)
    }

    private fun configureBackPress() {
        // Enabled from the start, so while home's view exists every back press goes to
        // showExitSheet rather than popping or finishing.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitSheet()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    /**
     * Current text of the link field; an empty field yields an empty string.
     */
    fun getEditTextValue(): String {
        return binding.etLink.text.toString()
    }

    fun clearLinkText() {
        // A NullPointerException from setText is ignored, so onStop and the shortcut handlers
        // never crash while clearing.
        try {
            binding.etLink.setText("")
        } catch (ignored: NullPointerException) {
        }
    }

    /**
     * Replaces the primary clip with an empty plain-text clip with an empty label. requireContext
     * throws IllegalStateException if the fragment is not attached.
     */
    fun clearPrimaryClip() {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
            .let { it as ClipboardManager }
            .setPrimaryClip(ClipData.newPlainText("", ""))
    }

    /**
     * Patterns.WEB_URL must match the whole string, not a part of it. A bare host with a path and
     * no scheme passes, while any text containing a space fails and is later sent to web search.
     */
    fun String.isValidUrl(): Boolean {
        return Patterns.WEB_URL.matcher(this).matches()
    }

    /**
     * After normalizeUrl, a link counts as a bare site when its path is null, empty or "/" and its
     * query is null or empty. A host alone, or a host followed by "/", is a base URL. The same
     * host with "/watch" or "?v=1" appended is not. Any parse exception returns false.
     */
    private fun isBaseUrl(url: String): Boolean {
        try {
            val uri = Uri.parse(normalizeUrl(url))
            val isPathEmptyOrRoot = uri.path == null || uri.path!!.isEmpty() || uri.path == "/"
            val isQueryEmpty = uri.query == null || uri.query!!.isEmpty()
            return isPathEmptyOrRoot && isQueryEmpty
        } catch (e: Exception) {
            return false
        }
    }

    private fun normalizeUrl(url: String): String {
        return if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
    }

    /**
     * Unless the app is returning from a share sheet, a pending user-level update is launched on
     * Dispatchers.IO. The flag is cleared right after launching, so each request runs once. After
     * a share return, both share flags are cleared instead and the update waits for a later
     * resume. startDownload clears the same flag, so submitting a link drops a pending update.
     */
    override fun onResume() {
        super.onResume()
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onResume")
        Log.d(TAG, "isSplash : $isSplash + false")
        Log.d(TAG, "HOME_FRAGMENT: " + MainActivity.shouldUpdateUserLevel)
        if (!(MainActivity.isReturningFromShare || isAppInBackgroundByShareDialog)) {
            Log.i("check_user_level", "User level: " + MainActivity.shouldUpdateUserLevel)
            if (MainActivity.shouldUpdateUserLevel) {
                lifecycleScope.launch(Dispatchers.IO) {
                    Utils.updateUserLevel()
                }
                MainActivity.shouldUpdateUserLevel = false
            }
        } else {
            MainActivity.isReturningFromShare = false
            isAppInBackgroundByShareDialog = false
        }
        // Clears any link error left from before the fragment paused.
        binding.etLink.error = null
    }

    override fun onPause() {
        super.onPause()
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onPause")
    }

    override fun onDestroyView() {
        internetViewModel.state.removeObservers(viewLifecycleOwner)
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onDestroyView")

        Log.d(TAG, "HOME_FRAGMENT: On Destroy View Called")
        // Forgets the initial URL of the last opened sheet.
        linkQueue = ""
        // Removed by hand and nulled so a new view's configureBackPress installs a single fresh
        // callback.
        backPressedCallback?.remove()
        backPressedCallback = null
        (activity as? MainActivity)?.let { it.deepLinkListener = this }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onSaveInstanceState")
        Log.d(TAG, "onSaveInstanceState: called")
    }

    override fun onStart() {
        super.onStart()
        Log.d("LIFE_CYCLE_HOME_FRAGMENT", "HOME_FRAGMENT -> onStart")
    }

    /**
     * Registers this instance as MainActivity's deep-link listener, so its downloadVideo receives
     * forwarded links.
     */
    private fun initializeDeepLink() {
        (activity as? MainActivity)?.let { it.deepLinkListener = this }
    }

    /**
     * Each get*Scrapper follows one pattern. It sets SnapSession's listener slot for that site and
     * starts the fetch with a token from MediaUtils.generateJwtToken. Success and failure both
     * empty the link field; success also converts the response to VideoApiData and opens the
     * download sheet. The slot is a single assignment, so a second request replaces the first
     * request's listener. A null url is sent as the text "null".
     */
    fun getFacebookScrapper(url: String?) {
        SnapSession.facebookListener = object : FacebookFetchListener {
            override fun onSuccess(response: GetSnapModelFacebook) {
                binding.etLink.text.clear()
                showDownloadDialog(response.toVideoApiData())
            }

            override fun onFailure() {
                binding.etLink.text.clear()
            }
        }
        activity?.let { if (it is MainActivity) it.postAnalytics("fb_link_requested") }
        SnapSession.startFacebook(url.toString(), MediaUtils.generateJwtToken())
    }

    fun getTwitterScrapper(url: String?) {
        SnapSession.twitterListener = object : TwitterFetchListener {
            override fun onSuccess(response: GetSnapModelTwitter) {
                binding.etLink.text.clear()
                showDownloadDialog(response.toVideoApiData())
            }

            override fun onFailure() {
                binding.etLink.text.clear()
            }
        }
        activity?.let { if (it is MainActivity) it.postAnalytics("twitter_link_requested") }
        SnapSession.startTwitter(url.toString(), MediaUtils.generateJwtToken())
    }

    fun getInstagramScrapper(url: String?) {
        SnapSession.instagramListener = object : InstagramFetchListener {
            override fun onSuccess(response: GetSnapModelInstagram) {
                binding.etLink.text.clear()
                showDownloadDialog(response.toVideoApiData())
            }

            override fun onFailure() {
                binding.etLink.text.clear()
            }
        }
        activity?.let { if (it is MainActivity) it.postAnalytics("insta_link_requested") }
        SnapSession.startInstagram(url.toString(), MediaUtils.generateJwtToken())
    }

    fun getTiktokScrapper(url: String?) {
        SnapSession.tiktokListener = object : TiktokFetchListener {
            override fun onSuccess(response: GetSnapModelTiktok) {
                binding.etLink.text.clear()
                showDownloadDialog(response.toVideoApiData())
            }

            override fun onFailure() {
                binding.etLink.text.clear()
            }
        }
        activity?.let { if (it is MainActivity) it.postAnalytics("tiktok_link_requested") }
        SnapSession.startTiktok(url.toString(), MediaUtils.generateJwtToken())
    }

    /**
     * Deep-link entry: a link forwarded by MainActivity faces the same URL, base-URL and YouTube
     * checks as typed text.
     */
    override fun downloadVideo(fetchedLink: String) {
        startDownload(fetchedLink)
    }

    // Native Ads
    @SuppressLint("ResourceAsColor")
    private fun showHomeNativeAd() {
        // Strategy 0 and any unknown strategy hide the ad area. Strategy 1 first uses
        // NativePreLoadAdManager's preloaded homeNativeAd. If none exists but one is loading, it
        // waits through adLoadListener; otherwise the ad area is hidden. Nothing here starts a new
        // home ad load.
        when (AppConfig.nativeHomeStrategy) {
            0 -> {
                binding.admobParentContainer.visibility = View.GONE
            }

            1 -> {
                // The card's stroke becomes transparent, so the ad card has no visible border.
                binding.admobCard.strokeColor = resources.getColor(R.color.transparent)
                activity?.let { activity ->
                    if (activity is MainActivity) {
                        NativePreLoadAdManager.homeNativeAd?.let { nativeAd ->
                            if (AppConfig.showHomeNativeAdWithMedia) {
                                AdManager.setAdHeight(binding.admobNativeContainer, 240)
                                AdManager.showNativeAd(
                                    nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_6A, "home",
                                    AppConfig.nativeHomeCtaBtnColor,
                                    AppConfig.nativeHomeCtaTextColor,
                                    AppConfig.nativeHomeCtaRoundness,
                                    false
                                )
                            } else {
                                AdManager.setAdHeight(binding.admobNativeContainer, 100)
                                AdManager.showNativeAd(
                                    nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B, "home",
                                    AppConfig.nativeHomeCtaBtnColor,
                                    AppConfig.nativeHomeCtaTextColor,
                                    AppConfig.nativeHomeCtaRoundness,
                                    false
                                )
                            }
                        }
                            ?: run {
                                if (NativePreLoadAdManager.isHomeAdLoading) {
                                    // The callback captures this fragment's binding. If the load
                                    // finishes after the view is gone, it writes into the cached
                                    // binding instead of a live screen.
                                    val listener = object : AdCallback {
                                        override fun onAdLoaded(nativeAd: NativeAd) {
                                            if (AppConfig.showHomeNativeAdWithMedia) AdManager.setAdHeight(binding.admobNativeContainer, 240) else AdManager.setAdHeight(binding.admobNativeContainer, 100)
                                            AdManager.showNativeAd(
                                                nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer,
                                                if (AppConfig.showHomeNativeAdWithMedia) NativeAdStyle.NATIVE_6A else NativeAdStyle.NATIVE_7B, "home",
                                                AppConfig.nativeHomeCtaBtnColor,
                                                AppConfig.nativeHomeCtaTextColor,
                                                AppConfig.nativeHomeCtaRoundness,
                                                false
                                            )
                                        }

                                        override fun onAdFailedToLoad(error: String) {
                                            binding.admobParentContainer.visibility = View.GONE
                                        }
                                    }
                                    // adLoadListener is a single shared slot. The exit sheet and
                                    // the download sheet also write to it, so whichever registers
                                    // last receives the next load result.
                                    NativePreLoadAdManager.adLoadListener = listener
                                    // Leaves the enclosing activity let block, so the container
                                    // stays visible for the pending ad instead of reaching the
                                    // hide below.
                                    return@let
                                }
                                binding.admobParentContainer.visibility = View.GONE
                            }
                    }
                }
            }

            else -> {
                binding.admobParentContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Same three-way choice as the home ad, aimed at the exit sheet. A preloaded exit ad is shown
     * at once. If one is loading, the sheet waits for it through the shared adLoadListener.
     * Otherwise the ad parent is hidden, leaving the sheet without an ad.
     */
    private fun showExitAd() {
        activity?.let { activity ->
            if (activity is MainActivity) {
                NativePreLoadAdManager.exitNativeAd?.let { nativeAd ->
                    AdManager.showNativeAd(
                        nativeAd, activity, exitSheetBinding.parentBannerContainer, exitSheetBinding.admobContainer,
                        NativeAdStyle.NATIVE_7B, "Exit",
                        AppConfig.nativeExitCtaBtnColor,
                        AppConfig.nativeExitCtaTextColor,
                        AppConfig.nativeExitCtaRoundness,
                        true
                    )
                    // Returns so the hide at the end is skipped while an ad is shown.
                    return
                }
                if (NativePreLoadAdManager.isExitAdLoading) {
                    NativePreLoadAdManager.adLoadListener = object : AdCallback {
                        override fun onAdLoaded(nativeAd: NativeAd) {
                            AdManager.showNativeAd(
                                nativeAd, activity, exitSheetBinding.parentBannerContainer, exitSheetBinding.admobContainer,
                                NativeAdStyle.NATIVE_7B, "Exit",
                                AppConfig.nativeExitCtaBtnColor,
                                AppConfig.nativeExitCtaTextColor,
                                AppConfig.nativeExitCtaRoundness,
                                true
                            )
                        }

                        override fun onAdFailedToLoad(error: String) {
                            exitSheetBinding.parentBannerContainer.visibility = View.GONE
                        }
                    }
                    return
                }
                exitSheetBinding.parentBannerContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Each call dismisses any previous sheet, builds a new one and moves the reused
     * exitSheetBinding root into it. The ad area is set to visible with the loading view and an
     * emptied container, the sheet is shown, and then showExitAd fills or hides the ad area. The
     * outer try only logs failures, so back never crashes here.
     */
    fun showExitSheet() {
        try {
            activity?.let { activity ->
                if (activity is MainActivity) {
                    exitBottomSheet?.dismiss()
                    exitBottomSheet = BottomSheetDialog(activity, 2132083152)
                    (exitSheetBinding.root.parent as? ViewGroup)?.removeView(exitSheetBinding.root)
                    // Opens the sheet fully expanded instead of at peek height.
                    exitBottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    exitBottomSheet?.setContentView(exitSheetBinding.root)
                    exitSheetBinding.parentBannerContainer.visibility = View.VISIBLE
                    exitSheetBinding.loadingAd.visibility = View.VISIBLE
                    // Old ad views from a previous exit sheet are removed before showExitAd adds a
                    // new one.
                    exitSheetBinding.admobContainer.removeAllViews()
                    exitBottomSheet?.show()
                    showExitAd()
                    // No keeps the app open, as ExitDialogFragment's does.
                    exitSheetBinding.btnNo.setOnClickListener { exitBottomSheet?.dismiss() }
                    exitSheetBinding.btnYes.setOnClickListener {
                        exitBottomSheet?.dismiss()
                        // Before closing, the shared ad references are nulled so no later screen
                        // in this process reuses a stale ad object.
                        AdHelper.interstitialAd = null
                        NativePreLoadAdManager.homeNativeAd = null
                        AdManager.nativeAd = null
                        NativePreLoadAdManager.exitNativeAd = null
                        try {
                            // finishAffinity closes this activity and the ones below it in the
                            // task. finishAndRemoveTask on each app task also removes them from
                            // recents. Both catch blocks repeat the same steps, so a
                            // RuntimeException or other exception on the first attempt leads to
                            // another attempt.
                            activity.finishAffinity()
                            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            activityManager.appTasks?.forEach { it.finishAndRemoveTask() }
                        } catch (e: RuntimeException) {
                            activity.finishAffinity()
                            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            activityManager.appTasks?.forEach { it.finishAndRemoveTask() }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            activity.finishAffinity()
                            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            activityManager.appTasks?.forEach { it.finishAndRemoveTask() }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("download_complete", "Exception: " + e.message, e)
        }
    }

    /**
     * Alternative exit UI as a DialogFragment that receives the current trending list.
     * FragmentManager.show throws IllegalStateException once the activity has saved its state;
     * that case is only logged, so no dialog appears.
     */
    fun showExitDialog() {
        dialogExit = ExitDialogFragment()
        activity?.let { activity ->
            if (activity is MainActivity) {
                try {
                    dialogExit?.let { exitDialog ->
                        exitDialog.videos = trendingVideos
                        try {
                            dialogExit?.let {
                                it.show(activity.supportFragmentManager, "exit_dialog")
                                return
                            }
                        } catch (e: IllegalStateException) {
                            Log.d(TAG, "showExitDialog: IllegalStateException up here")
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private var bannerAdView: AdView? = null

    /**
     * Must be assigned before the first successful trending list reaches setUpShortsRecycler.
     */
    lateinit var shortsAdapter: TrendingVideoAdapter

    lateinit var videoDownloader: VideoDownloader

    /**
     * Starter used when a selected format is HLS (m3u8); videoDownloader handles every other
     * format.
     */
    lateinit var videoDownloaderM3u8: DownloadStarter

    var isYoutubeDownloadDialogOpen = false

    private var youtubeBottomSheet: BottomSheetDialog? = null

    /**
     * Each call inflates a new sheet into youtubeBottomSheet. When the flag says no sheet is open,
     * the new one is shown, marked open, and its OK button closes it. Otherwise the new, unshown
     * sheet is dismissed and the flag is cleared.
     */
    private fun showYoutubeDownload() {
        activity?.let { activity ->
            val youtubeBinding = DialogYoutubeBinding.inflate(layoutInflater)
            youtubeBottomSheet = BottomSheetDialog(activity).apply { setContentView(youtubeBinding.root) }
            youtubeBottomSheet?.setCanceledOnTouchOutside(true)
            youtubeBottomSheet?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (!isYoutubeDownloadDialogOpen) {
                youtubeBottomSheet?.show()
                isYoutubeDownloadDialogOpen = true
                youtubeBinding.btnOk.setOnClickListener { onYoutubeDialogDismissClick(it) }
                return
            }
            youtubeBottomSheet?.dismiss()
            isYoutubeDownloadDialogOpen = false
        }
    }


    /**
     * Target of the YouTube sheet's OK button: closes the sheet held in youtubeBottomSheet and
     * clears the open flag.
     */
    fun onYoutubeDialogDismissClick(view: View) {
        youtubeBottomSheet?.dismiss()
        isYoutubeDownloadDialogOpen = false
    }

    /**
     * Last text received through onClipboardTextReceived.
     */
    private var VIDEO_URL = ""

    /**
     * Shows at most the first 15 trending items; a 40-item list shows 15 cards, and a 9-item list
     * shows all 9. A tap appends the whole list, not just the visible slice, to
     * ShortsViewFragment.shortsList, marks the tapped video and opens the explorer. The navigation
     * here has no home-destination check.
     */
    fun setUpShortsRecycler(list: List<TrendingVideo>) {
        shortsAdapter.updateList(list.take(15).toMutableList())
        binding.layoutTrending.rvShorts.adapter = shortsAdapter
        shortsAdapter.onItemClick = { video ->
            ShortsViewFragment.shortsList.addAll(list)
            ShortsViewFragment.selectedVideo = video
            findNavController().navigate(R.id.videos_exploring_fragment)
        }
    }

    /**
     * Routes one link. Text that matches WEB_URL and is not a bare site is looked up. Anything
     * else, such as plain words or a host alone, is sent as the query argument to search_web, but
     * only while home is the current destination.
     */
    private fun startDownload(downloadingVideoLink: String) {
        if (downloadingVideoLink.isValidUrl() && !isBaseUrl(downloadingVideoLink)) {
            // Stores the accepted link for the later downloaded-copy lookup and
            // VideoFormat.webUrl, and cancels a pending user-level update.
            this.downloadingVideoLink = downloadingVideoLink
            MainActivity.shouldUpdateUserLevel = false
            Log.d("ALL_VIDEO_STATE_101", "startDownload: $downloadingVideoLink")

            // Case-sensitive substring tests. A link containing youtube or youtu.be anywhere stops
            // here with a snackbar and never reaches the view model.
            if (downloadingVideoLink.contains("youtube") || downloadingVideoLink.contains("youtu.be")) {
                showSnackBar("Downloading from youtube isn't allowed", binding.actionDownloadLink)
                return
            } else if (downloadingVideoLink.contains("instagram")){
                // Instagram links are first cut to the reel base by extractBaseUrl; every other
                // link is only trimmed.
                homeViewModel.getVideo(extractBaseUrl(downloadingVideoLink.trim()))
            }

            else {
                homeViewModel.getVideo(downloadingVideoLink.trim())
            }
        } else {
            if (findNavController().currentDestination?.id == R.id.home_fragment) {
                val bundle = Bundle()
                bundle.putString("query", downloadingVideoLink)
                findNavController().navigate(R.id.search_web, bundle)
            }
        }
    }

    /**
     * Keeps the first match of https, the www Instagram host, /reel/, an id and the slash after
     * it, dropping whatever follows. For example, a reel link ending in "/reel/ABC/?x=1" becomes
     * the same link ending in "/reel/ABC/". A link without www, or without a slash after the id,
     * does not match and is returned unchanged.
     */
    fun extractBaseUrl(originalUrl: String): String {
        var baseUrl = originalUrl
        val pattern = "(https://www\\.instagram\\.com/reel/[^/]+/)".toRegex()
        pattern.find(originalUrl)?.let {
            baseUrl = it.value
        }
        Log.d("DOWNLOAD_LINK_TAG", "extractBaseUrl: $baseUrl")
        return baseUrl
    }

    @SuppressLint("SetTextI18n")
    fun openVideoPlayer(url: String) {
        // The intent carries no extras; these static fields of VideoPlayerActivity are all the
        // data passed to the player. They are reset and set before startActivity, and the player
        // is started only from a MainActivity host.
        VideoPlayerActivity.isUrlMode = false
        VideoPlayerActivity.urlList.clear()
        VideoPlayerActivity.isLocalMode = false
        VideoPlayerActivity.playlistItems.clear()
        VideoPlayerActivity.isDownloading = true
        VideoPlayerActivity.downloadUrl = url
        activity?.let {
            if (it is MainActivity) {
                startActivity(
                    Intent(
                        it, VideoPlayerActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Handles a format pick. It closes the sheet and posts quality analytics, then installs a
     * permission listener on PermissionFragment. With storage access it starts at once; otherwise
     * it clears the clipboard and asks MainActivity for storage permission.
     */
    fun onResolutionSelected(mActivity: MainActivity, videoInfo: VideoApiData, dialogBinding: DownloadDialogBinding, formatAdapter: VideoUrlsAdapter, context: FragmentActivity, resolution: String) {

        mActivity.postAnalytics("downloading_video_from_${videoInfo.extractor}")
        mActivity.downloadDialog?.dismiss()

        // A numeric resolution below 720 counts as SD, and 720 or more as HD: "480" posts
        // download_sd_click, "1080" posts download_hd_click. Text labels go through several
        // substring tests, each posting on a match, so "720-1080-hd" posts download_hd_click three
        // times (hd, 720-, 1080-). The empty string from the main download button posts none.
        val findResultIntOrNull = resolution.toIntOrNull()
        findResultIntOrNull?.let {
            if (it < 720) {
                mActivity.postAnalytics("download_sd_click")
            } else {
                mActivity.postAnalytics("download_hd_click")
            }
        } ?: run {
            Log.i("quality_tag", "inside else")
            if (resolution.lowercase(Locale.ROOT)
                    .contains("sd")
            ) mActivity.postAnalytics("download_sd_click")
            if (resolution.lowercase(Locale.ROOT)
                    .contains("hd")
            ) mActivity.postAnalytics("download_hd_click")
            if (resolution.lowercase(Locale.ROOT)
                    .contains("480")
            ) mActivity.postAnalytics("download_sd_click")
            if (resolution.lowercase(Locale.ROOT)
                    .contains("-720")
            ) mActivity.postAnalytics("download_sd_click")
            if (resolution.lowercase(Locale.ROOT)
                    .contains("720-")
            ) mActivity.postAnalytics("download_hd_click")
            if (resolution.lowercase(Locale.ROOT)
                    .contains("1080-")
            ) mActivity.postAnalytics("download_hd_click")

        }

        // Installed before the check below, so a permission result that arrives later resumes this
        // exact download with the same sheet binding and adapter. A denial clears the clipboard
        // and asks again.
        PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { isPermissionGranted ->
            if (isPermissionGranted) {
                startVideoDownloadingNow(
                    dialogBinding, formatAdapter, videoInfo, context
                )
            } else {
                if (context is MainActivity) {
                    clearClipboard()
                    context.requestStoragePermission()
                }
            }
        }
        // Check permission
        if (checkVideoAccessPermission()) {
            // Runs right away with storage access already granted; the listener above is left
            // installed.
            startVideoDownloadingNow(dialogBinding, formatAdapter, videoInfo, context)
        } else {
            if (context is MainActivity) {
                clearClipboard()
                context.requestStoragePermission()
            }
        }
    }

    /**
     * Opens only when MainActivity's shared sheet exists and is not showing; video data that
     * arrives while a sheet is visible is dropped, not queued. Each opening inflates a fresh
     * DownloadDialogBinding and format adapter. The companion's downloadClickListener and
     * watchVideo are overwritten with closures bound to this sheet and this videoInfo.
     */
    fun showDownloadDialog(videoInfo: VideoApiData) {
        activity?.let { mActivity ->
            if (mActivity is MainActivity) {
                mActivity.postAnalytics("download_dialogue_appeared")
                mActivity.postAnalytics("downloading_video_from_${videoInfo.extractor}")

                Log.e("showDownloadDialog", "showDownloadDialog: ${mActivity.downloadDialog?.isShowing}")
                Log.e("showDownloadDialog", "showDownloadDialog: ${mActivity.downloadDialog}")
                if (mActivity.downloadDialog != null && mActivity.downloadDialog?.isShowing == false) {
                    linkQueue = videoInfo.initialUrl

                    activity?.let { context ->

                        binding.etLink.clearFocus()
                        // Resets the view model's video state once the sheet is being built.
                        homeViewModel.resetVideoState()

                        // The local binding is inflated on first use, which is the setContentView
                        // call below.
                        val dialogBinding by lazy { DownloadDialogBinding.inflate(layoutInflater) }


                        mActivity.downloadDialog?.setContentView(dialogBinding.root)

                        mActivity.downloadDialog?.setCanceledOnTouchOutside(true)
                        Log.e("New Logi", "startVideoDownloadingNow:1 ")
                        // Shown before ads and content are filled in; the rows appear in the
                        // already visible sheet.
                        mActivity.downloadDialog?.show()


                        // Even with the download-dialog native ad enabled,
                        // loadAndShowDownloadBottomSheetNativeAd applies its own
                        // canShowHomeDownloadBottomSheetAd gate.
                        if (AppConfig.isDownloadDialogNativeEnabled) {

                            loadAndShowDownloadBottomSheetNativeAd(dialogBinding)

                        } else {

                            dialogBinding.admobParentContainer.visibility = View.GONE
                        }
                        // Set true while the sheet is up. The dismiss listener below and a started
                        // download both set it back to false.
                        isDownloadDialOpen = true

                        mActivity.downloadDialog?.setOnDismissListener {
                            isDownloadDialOpen = false
                        }

                        dialogBinding.apply {
                            val formatAdapter = VideoUrlsAdapter(context)
                            sheetRecycler.layoutManager = LinearLayoutManager(requireContext())
                            // The API's downloadLinks pass through MediaUtils.appendFallbackLinks
                            // before reaching the adapter. The adapter's selectedUrls later
                            // decides which entry is downloaded.
                            formatAdapter.replaceUrls(MediaUtils.appendFallbackLinks(context, videoInfo.downloadLinks))
                            sheetRecycler.adapter = formatAdapter

                            // Adapter errors are ignored.
                            formatAdapter.onError = {}

                            // A TextView with marquee ellipsizing scrolls only while selected. The
                            // hop through IO to Main sets isSelected on a later main-thread turn,
                            // after the title text below is set.
                            CoroutineScope(Dispatchers.IO).launch {
                                withContext(Dispatchers.Main) {
                                    dialogBinding.titleText.isSelected = true
                                }
                            }

                            titleText.text = videoInfo.title
                            sheetClose.setOnClickListener {
                                mActivity.downloadDialog?.dismiss()
                            }

                            // Throttled, so repeated taps cannot open several rename dialogs. A
                            // saved name replaces the sheet title, and that title later becomes
                            // the file name.
                            sheetRename.setThrottledClickListener {
                                showRenameDialog(titleText.text.toString()) {
                                    titleText.text = it
                                }
                            }
                            watchVideo = { url -> openVideoPlayer(url) }

                            downloadClickListener = { resolution -> onResolutionSelected(mActivity, videoInfo, dialogBinding, formatAdapter, context, resolution) }

                            // The main download button calls the same listener with an empty
                            // resolution, so it goes through onResolutionSelected without a
                            // quality event.
                            PushDownAnim.setPushDownAnimTo(downloadButton).setOnClickListener {
                                downloadClickListener?.invoke("")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries three sources in order. First the preloaded downloadDialogNativeAd, then a load
     * already in flight (waiting through the shared adLoadListener), then a new
     * loadDownloadDialogAd call followed by the same two checks. Only when all fail is the ad area
     * hidden. Each early return keeps the area visible for an ad that is shown or awaited.
     */
    private fun loadAndShowDownloadBottomSheetNativeAd(binding: DownloadDialogBinding) {

        if (AppConfig.canShowHomeDownloadBottomSheetAd) {
            activity?.let { activity ->
                if (activity is MainActivity) {
                    NativePreLoadAdManager.downloadDialogNativeAd?.let { nativeAd ->
                        AdManager.showNativeAd(
                            nativeAd,
                            activity,
                            binding.admobParentContainer,
                            binding.admobNativeContainer,
                            NativeAdStyle.NATIVE_3A,
                            "Download Dialog",
                            AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                            AppConfig.nativeDownloadBottomSheetCtaTextColor,
                            AppConfig.nativeDownloadBottomSheetCtaRoundness,
                            true
                        )
                        return
                    }
                    if (NativePreLoadAdManager.isDownloadDialogAdLoading) {
                        NativePreLoadAdManager.adLoadListener = object : AdCallback {
                            override fun onAdLoaded(nativeAd: NativeAd) {
                                AdManager.showNativeAd(
                                    nativeAd,
                                    activity,
                                    binding.admobParentContainer,
                                    binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_3A,
                                    "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                    true
                                )
                            }

                            override fun onAdFailedToLoad(error: String) {
                                binding.admobParentContainer.visibility = View.GONE
                            }
                        }
                        return
                    }
                    NativePreLoadAdManager.loadDownloadDialogAd(
                        activity, AppConfig.genericNativeAdId,
                        "downloading_dialog"
                    )
                    NativePreLoadAdManager.downloadDialogNativeAd?.let { nativeAd ->
                        AdManager.showNativeAd(
                            nativeAd,
                            activity,
                            binding.admobParentContainer,
                            binding.admobNativeContainer,
                            NativeAdStyle.NATIVE_3A,
                            "Download Dialog",
                            AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                            AppConfig.nativeDownloadBottomSheetCtaTextColor,
                            AppConfig.nativeDownloadBottomSheetCtaRoundness,
                            true
                        )
                        return
                    }
                    if (NativePreLoadAdManager.isDownloadDialogAdLoading) {
                        NativePreLoadAdManager.adLoadListener = object : AdCallback {
                            override fun onAdLoaded(nativeAd: NativeAd) {
                                AdManager.showNativeAd(
                                    nativeAd,
                                    activity,
                                    binding.admobParentContainer,
                                    binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_3A,
                                    "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                    true
                                )
                            }

                            override fun onAdFailedToLoad(error: String) {
                                binding.admobParentContainer.visibility = View.GONE
                            }
                        }
                        return
                    }
                    binding.admobParentContainer.visibility = View.GONE
                }
            }
        } else {
            // With the download-sheet ad switched off in AppConfig, the sheet shows no ad area at
            // all.
            binding.admobParentContainer.visibility = View.GONE
        }
    }

    /**
     * Rounds toward zero: 100 dp at density 2.75 gives 275 px, and 101 dp gives 277 px from
     * 277.75.
     */
    private fun dpToPixels(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Writes the value unchanged into layoutParams.height, which Android reads as pixels.
     * Reassigning layoutParams requests a new layout.
     */
    private fun setContainerHeight(container: ViewGroup, heightInDp: Int) {
        val layoutParams = container.layoutParams
        layoutParams.height = heightInDp
        container.layoutParams = layoutParams
    }

    /**
     * Finds the first mu= and URL-decodes its value up to the next ampersand. In
     * "a?x=1&mu=abc%2Fdef.m3u8&y=2" the group is "abc%2Fdef.m3u8", returned as "abc/def.m3u8"; a
     * plus sign decodes to a space. Text without mu= returns null.
     */
    @Throws(UnsupportedEncodingException::class)
    fun extractM3U8FromPostLink(postLink: String): String? {
        val regex = "mu=([^&]+)".toRegex()
        val matchResult = regex.find(postLink)
        return if (matchResult != null) {
            val encodedM3U8Link = matchResult.groupValues[1]
            URLDecoder.decode(encodedM3U8Link, "UTF-8")
        } else {
            null
        }
    }

    /**
     * Asks MainActivity for storage permission only when access is missing and
     * StoragePermissionState shows no request in progress. The IO-to-Main hop only moves the call
     * to a later main-thread turn.
     */
    private fun checkPermission() {
        if (!checkVideoAccessPermission() && !StoragePermissionState.isRequesting) {
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    (activity as? MainActivity)?.requestStoragePermission()
                }
            }
        }
    }

    /**
     * Checks the link for an already downloaded copy and otherwise
     * starts downloading the selected format.
     */
    fun startVideoDownloadingNow(
        binding: DownloadDialogBinding, formatAdapter: VideoUrlsAdapter, videoInfo: VideoApiData, mActivity: FragmentActivity
    ) {
        // All work needs a live activity, and the downloaded-copy lookups below run only under
        // MainActivity, which owns the sheet.
        activity?.let { requireActivity ->
            this@HomeFragment.binding.actionDownloadLink.visibility = View.GONE
            requireActivity.postAnalytics("downloading_dialogue_displayed")
            if (requireActivity is MainActivity) {
                Log.e("New Logi", "startVideoDownloadingNow:2 ")
                // With premium offers enabled, a non-premium user gets the sheet dismissed and
                // premiumScreenCounter advanced. A premium user advances the counter with
                // wrap-around (1, 2, then 3 becomes 0) and gets a lookup answered by
                // onVideoUrlResolvedAlt. The lookup answered by onVideoUrlResolved runs afterward
                // for both premium states.
                if (AppConfig.canShowPremium) {
                    if (!PremiumState.isPremium) {
                        try {
                            Log.e("New Logi", "startVideoDownloadingNow: 2.1")
                            requireActivity.downloadDialog?.dismiss()
                        } catch (e: Exception) {
                            Log.e("New Logi", "startVideoDownloadingNow: xx")
                            e.printStackTrace()
                        }
                        premiumScreenCounter++
                    } else {
                        premiumScreenCounter++
                        if (premiumScreenCounter == 3) premiumScreenCounter = 0
                        homeViewModel.checkDownloadedVideo(downloadingVideoLink.trim()) { mVideoUrl, duration -> onVideoUrlResolvedAlt(binding, formatAdapter, videoInfo, mActivity, mVideoUrl, duration) }
                    }
                    Log.i("DOWNLOAD_LINK_TAG", "so done")
                    homeViewModel.checkDownloadedVideo(downloadingVideoLink.trim()) { mVideoUrl, duration -> onVideoUrlResolved(binding, formatAdapter, videoInfo, mActivity, mVideoUrl, duration) }
                } else {
                    Log.i("DOWNLOAD_LINK_TAG", "else")
                    // Without premium offers, the single lookup is answered by
                    // onDownloadLinkResolved.
                    homeViewModel.checkDownloadedVideo(downloadingVideoLink.trim()) { mVideoUrl, duration -> onDownloadLinkResolved(binding, formatAdapter, videoInfo, mActivity, mVideoUrl, duration) }
                }
            }
        }
    }

    /**
     * Callback of checkDownloadedVideo. A non-empty mVideoUrl means a saved copy exists, and
     * VideoLauncher opens it instead of downloading again. An empty one leads to checkFileExists
     * on the trimmed sheet title. A download starts only when no file has that name and
     * checkVideoAccessPermission returns true.
     */
    fun onVideoUrlResolvedAlt(binding: DownloadDialogBinding, formatAdapter: VideoUrlsAdapter, videoInfo: VideoApiData, mActivity: FragmentActivity, mVideoUrl: String, duration: String) {
        if (mVideoUrl.isNotEmpty()) {
            Log.i("DOWNLOAD_LINK_TAG", "video exists")
            val activity = activity
            if (activity != null && activity is MainActivity) {
                try {
                    VideoLauncher.openVideo(
                        activity,
                        mVideoUrl,
                        duration,
                        this@HomeFragment.downloadingVideoLink
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            homeViewModel.checkFileExists(
                binding.titleText.text.trim().toString()
            ) { fileExists ->
                if (!fileExists) {
                    if (checkVideoAccessPermission()) {
                        // The format picked in the sheet. When it is null nothing is downloaded,
                        // but the open flag is still cleared and the sheet dismissed below.
                        val videoUrls = formatAdapter.selectedUrls
                        videoUrls?.let {
                            // The site cookie becomes a cookie header only when non-empty; an
                            // empty cookie passes null headers.
                            val headerMap = if (videoInfo.cookie.isEmpty()) null
                            else {
                                mutableMapOf("cookie" to videoInfo.cookie)
                            }

                            val extractor: String? = videoInfo.extractor

                            // The id is the current time in milliseconds truncated to Int, so its
                            // value can be negative. Size and dimensions are left 0.
                            val downloadInfo = VideoFormat(
                                id = System.currentTimeMillis().toInt(),
                                fileSize = 0L,
                                extension = videoUrls.ext,
                                headers = headerMap,
                                downloadUrl = videoUrls.url,
                                width = 0,
                                height = 0,
                                thumbnail = videoInfo.thumbnail,
                                tag = extractor,
                                webUrl = downloadingVideoLink
                            )
                            try {
                                // HLS is detected when ext is m3u8 or the URL contains m3u8
                                // anywhere. A format whose ext is mp4 but whose URL path ends in
                                // playlist.m3u8 still goes to videoDownloaderM3u8.
                                if (videoUrls.ext == "m3u8" || videoUrls.url.contains(
                                        "m3u8"
                                    )
                                ) {
                                    videoDownloaderM3u8.startDownload(
                                        downloadInfo,
                                        mActivity,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    videoDownloader.download(
                                        downloadInfo,
                                        mActivity,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                // History is saved only when the downloader call returns without
                                // throwing. It records the page link the user entered, not the
                                // media URL.
                                linkHistoryViewModel.saveLinkHistory(
                                    LinkHistory(
                                        id = null,
                                        link = videoInfo.initialUrl,
                                        title = videoInfo.title,
                                        source = videoInfo.extractor
                                    )
                                )
                                Toast.makeText(
                                    mActivity,
                                    mActivity.getString(R.string.download_started) + " " +
                                            binding.titleText.text + ".",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                // A throwing downloader skips the history entry and the started
                                // toast and shows a failure toast instead; the sheet is still
                                // dismissed below.
                                e.printStackTrace()
                                Log.i("HOME_FRAGMENT", "e: $e")
                                Toast.makeText(
                                    mActivity,
                                    "Failed to download",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        isDownloadDialOpen = false
                        Log.e("New Logi", "startVideoDownloadingNow: 2.2")
                        (mActivity as MainActivity).downloadDialog?.dismiss()
                        Log.i("HOME_FRAGMENT", "Download Started")
                    } else {
                        Log.e("New Logi", "startVideoDownloadingNow: 2.3")
                        (mActivity as MainActivity).downloadDialog?.dismiss()
                        // Without storage access the sheet closes, and a static permission
                        // listener re-enters startVideoDownloadingNow with the same binding and
                        // adapter once access is granted. A denial adds nothing here.
                        PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { isPermissionGranted ->
                            if (isPermissionGranted) {
                                startVideoDownloadingNow(
                                    binding, formatAdapter, videoInfo, mActivity
                                )
                            }
                        }
                        if (mActivity is MainActivity) {
                            clearClipboard()
                            mActivity.requestStoragePermission()
                        }
                    }
                } else {
                    // The toast is posted through Dispatchers.Main and uses context, which is null
                    // once the fragment is detached, so a late result shows nothing.
                    CoroutineScope(Dispatchers.Main).launch {
                        context?.let {
                            Toast.makeText(it, "File already exists", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as onVideoUrlResolvedAlt and onDownloadLinkResolved; only log labels
     * differ. A change to download, history or permission handling has to be made in all three.
     */
    fun onVideoUrlResolved(binding: DownloadDialogBinding, formatAdapter: VideoUrlsAdapter, videoInfo: VideoApiData, mActivity: FragmentActivity, mVideoUrl: String, duration: String) {
        if (mVideoUrl.isNotEmpty()) {
            Log.i("DOWNLOAD_LINK_TAG", "video exists")
            val activity = activity
            if (activity != null && activity is MainActivity) {
                try {
                    VideoLauncher.openVideo(
                        activity,
                        mVideoUrl,
                        duration,
                        this@HomeFragment.downloadingVideoLink
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else {
            homeViewModel.checkFileExists(binding.titleText.text.trim().toString()) { fileExists ->
                if (!fileExists) {
                    if (checkVideoAccessPermission()) {
                        val videoUrls = formatAdapter.selectedUrls
                        videoUrls?.let {
                            val headerMap = if (videoInfo.cookie.isEmpty()) null
                            else {
                                mutableMapOf("cookie" to videoInfo.cookie)
                            }

                            val extractor: String? = videoInfo.extractor

                            val downloadInfo = VideoFormat(
                                id = System.currentTimeMillis().toInt(),
                                fileSize = 0L,
                                extension = videoUrls.ext,
                                headers = headerMap,
                                downloadUrl = videoUrls.url,
                                width = 0,
                                height = 0,
                                thumbnail = videoInfo.thumbnail,
                                tag = extractor,
                                webUrl = downloadingVideoLink
                            )
                            try {
                                if (videoUrls.ext == "m3u8" || videoUrls.url.contains(
                                        "m3u8"
                                    )
                                ) {
                                    videoDownloaderM3u8.startDownload(
                                        downloadInfo, mActivity, binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    videoDownloader.download(
                                        downloadInfo, mActivity, binding.titleText.text.trim().toString()
                                    )
                                }

                                linkHistoryViewModel.saveLinkHistory(
                                    LinkHistory(
                                        id = null,
                                        link = videoInfo.initialUrl,
                                        title = videoInfo.title,
                                        source = videoInfo.extractor
                                    )
                                )
                                Toast.makeText(
                                    mActivity,
                                    mActivity.getString(R.string.download_started) +
                                            " " + binding.titleText.text + ".",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.i("HOME_FRAGMENT", "e: $e")
                                Toast.makeText(
                                    mActivity,
                                    "Failed to download",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        isDownloadDialOpen = false
                        Log.e("New Logi", "startVideoDownloadingNow: 2.5")
                        (mActivity as MainActivity).downloadDialog?.dismiss()
                        Log.i("HOME_FRAGMENT", "Download Started")
                    } else {
                        Log.e("New Logi", "startVideoDownloadingNow: 2.6")
                        (mActivity as MainActivity).downloadDialog?.dismiss()
                        PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { isPermissionGranted ->
                            if (isPermissionGranted) {
                                startVideoDownloadingNow(
                                    binding, formatAdapter, videoInfo, mActivity
                                )
                            }
                        }
                        if (mActivity is MainActivity) {
                            clearClipboard()
                            mActivity.requestStoragePermission()
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        context?.let {
                            Toast.makeText(it, "File already exists", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as the two resolvers above. openVideo receives downloadingVideoLink from the same
     * field as in the other two.
     */
    fun onDownloadLinkResolved(binding: DownloadDialogBinding, formatAdapter: VideoUrlsAdapter, videoInfo: VideoApiData, mActivity: FragmentActivity, mVideoUrl: String, duration: String) {
        if (mVideoUrl.isNotEmpty()) {
            Log.i("DOWNLOAD_LINK_TAG", "video exists")
            val activity = activity
            if (activity != null && activity is MainActivity) {
                try {
                    VideoLauncher.openVideo(
                        activity,
                        mVideoUrl,
                        duration,
                        downloadingVideoLink
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            homeViewModel.checkFileExists(
                binding.titleText.text.trim().toString()
            ) { fileExists ->
                if (!fileExists) {

                    if (checkVideoAccessPermission()) {
                        val videoUrls = formatAdapter.selectedUrls
                        videoUrls?.let {
                            val headerMap = if (videoInfo.cookie.isEmpty()) null
                            else {
                                mutableMapOf("cookie" to videoInfo.cookie)
                            }

                            val extractor: String? = videoInfo.extractor

                            val downloadInfo = VideoFormat(
                                id = System.currentTimeMillis().toInt(),
                                fileSize = 0L,
                                extension = videoUrls.ext,
                                headers = headerMap,
                                downloadUrl = videoUrls.url,
                                width = 0,
                                height = 0,
                                thumbnail = videoInfo.thumbnail,
                                tag = extractor,
                                webUrl = downloadingVideoLink
                            )
                            try {
                                if (videoUrls.ext == "m3u8" || videoUrls.url.contains(
                                        "m3u8"
                                    )
                                ) {
                                    videoDownloaderM3u8.startDownload(
                                        downloadInfo, mActivity, binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    videoDownloader.download(
                                        downloadInfo, mActivity, binding.titleText.text.trim().toString()
                                    )
                                }

                                linkHistoryViewModel.saveLinkHistory(
                                    LinkHistory(
                                        id = null,
                                        link = videoInfo.initialUrl,
                                        title = videoInfo.title,
                                        source = videoInfo.extractor
                                    )
                                )
                                Toast.makeText(
                                    mActivity,
                                    mActivity.getString(R.string.download_started) +
                                            " " + binding.titleText.text + ".",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.i("HOME_FRAGMENT", "e: $e")
                                Toast.makeText(
                                    mActivity,
                                    "Failed to download",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        isDownloadDialOpen = false
                        Log.e("New Logi", "startVideoDownloadingNow: 2.7")
                        (mActivity as MainActivity).downloadDialog?.dismiss()
                        Log.i("HOME_FRAGMENT", "Download Started")
                    } else {
                        (mActivity as MainActivity).downloadDialog?.dismiss()
                        PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { isPermissionGranted ->
                            if (isPermissionGranted) {
                                startVideoDownloadingNow(
                                    binding, formatAdapter, videoInfo, mActivity
                                )
                            }
                        }
                        if (mActivity is MainActivity) {
                            clearClipboard()
                            mActivity.requestStoragePermission()
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        context?.let {
                            Toast.makeText(it, "File already exists", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by every HomeFragment instance and reachable without one. These fields keep their
     * values through view and fragment recreation for as long as the process lives.
     */
    companion object {
        /** Cancel button of a rename dialog (DialogDismissListener kind 2): the dialog is closed. */
        @JvmStatic
        fun onRenameCancelClick(dialog: android.app.Dialog, view: View?) {
            dialog.dismiss()
        }

        /**
         * Save button of a rename dialog (MultiClickListener kind 4): a blank name shows an error
         * and keeps the dialog open, otherwise the dialog closes and the trimmed name goes to
         * onSaveClick.
         */
        @JvmStatic
        fun onRenameSaveClick(
            renameBindingLazy: Lazy<*>,
            fragment: HomeFragment,
            dialog: android.app.Dialog,
            onSaveClick: (String) -> Unit,
            view: View?,
        ) {
            // The cast requires the Lazy to hold a RenameDialogBinding; any other type throws
            // ClassCastException. A null editText skips the blank check and passes the text "null"
            // to onSaveClick.
            val inputLayout = (renameBindingLazy.value as RenameDialogBinding).nameInputLayout
            val text = inputLayout.editText?.text
            if (text != null && text.isBlank()) {
                inputLayout.error = fragment.getString(R.string.file_name_empty)
            } else {
                dialog.dismiss()
                onSaveClick(inputLayout.editText?.text.toString().trim())
            }
        }

        /** Rename button of the download sheet (UiCallback kind 10): the new name goes to its title. */
        @JvmStatic
        fun onDownloadRenameClick(fragment: HomeFragment, binding: app.databinding.DownloadDialogBinding) {
            fragment.showRenameDialog(binding.titleText.text.toString()) {
                binding.titleText.text = it
            }
        }

        private const val DOWNLOAD_DIALOG_TAG = "HOME_FRAGMENT_DOWNLOAD_DIALOG"
        private const val LIFE_CYCLE_TAG = "LIFE_CYCLE_HOME_FRAGMENT"
        private const val TAG = "HOME_FRAGMENT"

        private var bannerAdView: AdView? = null

        /**
         * Overwritten by each showDownloadDialog with a closure over that sheet's binding, adapter
         * and videoInfo. It stays set after the sheet closes.
         */
        @JvmField
        var downloadClickListener: ((String) -> Unit)? = null

        @JvmField
        var editTextLink: String = ""

        var forSettings: Boolean = false

        /**
         * Assigned in each onCreate, so it always targets the most recently created HomeFragment.
         */
        @JvmField
        var fromSettingWithClipboardText: ((String) -> Unit)? = null

        internal var instaWebViewLink = "https://www.instagram.com/explore/"

        @JvmField
        var inter_ad_shown = false

        /**
         * Advanced by each social shortcut click and never reset in this class.
         */
        @JvmField
        var isAlternateClick = 0

        /**
         * True from showDownloadDialog until the sheet's dismiss listener, a started download or
         * onDownloadDialogDismissed sets it false.
         */
        @JvmField
        var isDownloadDialOpen = false

        /** Dismiss listener of the download dialog (DismissListener kind 2): the open flag is cleared. */
        @JvmStatic
        fun onDownloadDialogDismissed(dialog: android.content.DialogInterface?) {
            isDownloadDialOpen = false
        }

        @JvmField
        var isExitDialogOpen = false

        /**
         * Written false in onViewCreated; onResume only logs it.
         */
        var isSplash = false

        /**
         * Advanced by startVideoDownloadingNow when premium offers are on; only the premium path
         * wraps it back to 0 at 3.
         */
        @JvmField
        var premiumScreenCounter = 0

        /**
         * Set by the first-launch logic in onCreate and cleared in onViewCreated when the premium
         * screen is already the current destination.
         */
        var showFirstPremium = false

        @JvmField
        var trendingVideoClickCount = 0

        /**
         * Assigned by showDownloadDialog so a format row can open that URL in VideoPlayerActivity.
         */
        @JvmField
        var watchVideo: ((String) -> Unit)? = null
    }
}

/** Rename dialog of the download sheets: a blank name keeps it open, a trimmed name goes to callback. */
fun Fragment.showRenameDialog(oldName: String, callback: (String) -> Unit) {
    // Does nothing when the fragment has no activity. Each call builds a new dialog and binding,
    // so one name edit cannot leak into the next dialog.
    activity?.let { activity ->
        val renameBinding by lazy { RenameDialogBinding.inflate(layoutInflater) }
        val renameDialog =
            AlertDialog.Builder(activity).setView(renameBinding.root).create()
        renameDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Not cancelable, so back and outside taps leave it open; only Cancel or a valid Save
        // closes it.
        renameDialog.setCancelable(false)
        renameBinding.nameInputLayout.editText?.let {
            // The old name is shown trimmed and fully selected, so typing replaces it in one step.
            it.setText(oldName.trim())
            it.requestFocus()
            it.selectAll()
        }
        renameBinding.cancelButton.setOnClickListener {
            renameDialog.dismiss()
        }
        renameBinding.confirmButton.setOnClickListener {
            val editDialogText = renameBinding.nameInputLayout.editText
            editDialogText?.text?.let {
                // A blank name such as three spaces sets the error and returns from the click
                // listener only, leaving the dialog open for another try.
                if (it.isBlank()) {
                    renameBinding.nameInputLayout.error = getString(R.string.file_name_empty)
                    return@setOnClickListener
                }
            }

            renameDialog.dismiss()
            // The saved name is trimmed, so "  clip  " reaches callback as "clip". A null editText
            // sends the text "null".
            callback.invoke(editDialogText?.text.toString().trim())
        }
        renameDialog.show()
    }
}
