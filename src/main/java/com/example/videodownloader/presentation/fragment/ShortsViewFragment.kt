/*
 * Shows a vertical pager of short videos with native ad items placed between them, and opens a
 * download sheet for a chosen short. The videos come from the activity-wide category view model or
 * the name search view model, both collected from onCreate. Each successful result is copied into
 * the companion shortsList, and then setUpViewPager rebuilds the adapter's list, replaces the page
 * callbacks and returns to selectedVideo. Dragging the pager navigates to the full view, and the
 * adapter's share callback opens showDownloadDialog, whose download button runs requestDownload
 * and then startDownload. State that outlives one instance lives in the companion object and in
 * static fields of HomeFragment, PermissionFragment and AdManager.
 */
package com.example.videodownloader.presentation.fragment

import app.ads.AdHelper
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.adapter.ShortsAdapter
import app.adapter.VideoUrlsAdapter
import app.adapter.VideoUrlsListener
import config.AppConfig
import app.databinding.DownloadDialogBinding
import databinding.ShortsViewBinding
import app.download.VideoDownloader
import app.download2.DownloadHelper
import app.model.LinkHistory
import app.model.VideoFormat
import app.fragment.permission.PermissionFragment
import premium.PremiumState
import app.ui.callbacks.HiltShortsViewFragment
import app.downloader.ExpandedBottomSheetDialog
import app.utils.AppUtils
import com.thekhaeng.pushdownanim.PushDownAnim
import app.downloader.MediaUtils
import app.downloader.setThrottledClickListener
import app.shorts.LinkHistoryViewModel
import app.shorts.NameSearchViewModel
import app.shorts.ShortsViewModel
import app.shorts.VideoLinkViewModel
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.DeepLinkListener
import app.state.TrendingStates
import app.state.ResultState
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import coil.load
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

/**
 * Keeps its binding and adapter for the whole life of the fragment, not only of its view, so the
 * pager and its adapter carry over a view recreation until onDestroy clears the adapter's player
 * and caches.
 */
class ShortsViewFragment : HiltShortsViewFragment(), DeepLinkListener {

    /**
     * Inflated on first access and held by the fragment, so every onCreateView returns the same
     * root and the flow collectors can reach these views whenever they run.
     */
    val binding by lazy {
        ShortsViewBinding.inflate(layoutInflater)
    }

    val downloadViewModel: VideoLinkViewModel by viewModels()
    private val searchViewModel: NameSearchViewModel by viewModels()
    /**
     * Activity-scoped: the same instance outlives this fragment and is shared with any other
     * fragment of the activity that uses activityViewModels.
     */
    val categoryViewModel: ShortsViewModel by activityViewModels()
    /**
     * Used only by startDownload to record each started download.
     */
    private val historyViewModel: LinkHistoryViewModel by viewModels()

    /**
     * Set by field injection when the fragment is attached; only startDownload uses it.
     */
    @Inject
    lateinit var videoDownloader: VideoDownloader

    /**
     * Assigned only in onCreate when the host is MainActivity, yet every lifecycle method below
     * reads it, so the fragment needs that host.
     */
    lateinit var shortsViewAdapter: ShortsAdapter
    /**
     * Built in onCreate with R.style.DialogTheme under the same MainActivity condition; other code
     * reaches it through themedDialog.
     */
    private lateinit var mm3usBottomSheetDialog: BottomSheetDialog
    /** The themed sheet the category chips open in (SharedCallback onRetry). */
    val themedDialog: BottomSheetDialog get() = mm3usBottomSheetDialog
    /** The category chips sheet's views, inflated once and reused. */
    val categoryChipsBinding = lazy { app.databinding.CategoryChipsBinding.inflate(layoutInflater) }
    /** The chip ids checked in the category sheet when Continue was pressed. */
    var videoItems: List<Int> = emptyList()
    /**
     * Any dialog held here is dismissed each time the fragment resumes.
     */
    var alertDialog: AlertDialog? = null
    /**
     * The latest sheet built by showDownloadDialog; onPause, the sheet's close button and
     * requestDownload dismiss it.
     */
    var bottomSheetDialog: ExpandedBottomSheetDialog? = null
    /** The pager's last scroll state (ShortsPageChangeListener logs a swipe when it settles). */
    var pageIndex: Int = 0

    /**
     * Created for each view in onCreateView and removed in onDestroyView, so this back handling
     * exists only while a view does.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /** The pager's page-change callbacks of the last setUpViewPager. */
    private val pageCallbacks = mutableListOf<ViewPager2.OnPageChangeCallback>()


    /**
     * Companion fields are static, so their values carry over from one fragment instance to the
     * next for the life of the process.
     */
    companion object {
        val TAG = ""

        // Set by the first onCreateView that finds it empty and cleared in onDestroyView.
        private var instance: ShortsViewFragment? = null

        // The last video list that any successful load produced, without ad items. A return with
        // nav_flag "home" rebuilds the pager from it without reloading, and while it is non-empty,
        // Loading and Error states don't cover the pager.
        @JvmField
        val shortsList = ArrayList<TrendingVideo>()
        var isInitialized = false
        // True while a download sheet is showing; showDownloadDialog shows a new sheet only when
        // this is false, and the sheet's dismiss listener resets it.
        @JvmField
        var dialogInitialized = false
        /** Whether the category sheet's Continue was used (logged with each trending success). */
        var continueBtnFlag = false
        // The short on the current page. onPageSelected writes it and setUpViewPager looks it up
        // to put the pager back on that item after a rebuild; it can be an ad item.
        var selectedVideo: TrendingVideo? = null
    }

    /**
     * Collectors run in lifecycleScope rather than the view's scope, and
     * repeatOnLifecycle(STARTED) cancels them on stop and starts them again on start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.apply {
            // Logged once per fragment creation, not on each view recreation.
            postAnalytics(this, "shorts_tab_clicked")
            if (this is MainActivity) {
                // The interstitial is shown only when the config flag allows it, and its
                // completion callback does nothing.
                if (AppConfig.showInterAllAppAd) {
                    AdHelper.showInterstitial(
                        this,
                        AppConfig.interAllAppId,
                        true, "shorts", {}
                    )
                }
                shortsViewAdapter = ShortsAdapter(this)

                mm3usBottomSheetDialog = BottomSheetDialog(this, R.style.DialogTheme)
            }
        }

        // Preloading here gives the first setUpViewPager a cached fullScreenNativeAd to place
        // between videos. A load that is already running or finished is not started again.
        if (!PremiumState.isPremium) {
            activity?.let {
                if (AdManager.fullScreenNativeAd == null && !AdManager.isFullScreenNativeLoading) {
                    if (AppConfig.canShowNativeFullScreenScroll) {
                        AdManager.loadFullScreenNative(it, AppConfig.nativeScrollAdId)
                    }
                } else {
                    Log.i("native_ad_log", "PreLoadNative: Full Screen Native ad is already loaded or loading")
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished block when a newer state arrives.
                categoryViewModel.videosState.collectLatest { data ->
                    when (data) {
                        is TrendingStates.Idle -> {}
                        is TrendingStates.Success -> {
                            // Replaces rather than appends, so the shared list mirrors the latest
                            // category result.
                            shortsList.clear()
                            shortsList.addAll(data.videos)
                            binding.retryLayout.root.visibility = View.GONE
                            setUpViewPager(4, data.videos)
                        }

                        is TrendingStates.Loading -> {
                            // The spinner shows only while nothing is loaded yet; with an existing
                            // list, the old pager stays visible during a reload, and
                            // setUpViewPager hides the spinner.
                            if (shortsList.isNullOrEmpty()) {
                                binding.apply {
                                    progressBar.visibility = View.VISIBLE
                                }
                            }
                        }

                        is TrendingStates.ErrorResult -> {

                            // The retry layout likewise covers only an empty screen, so a failed
                            // refresh leaves the current shorts in place.
                            if (shortsList.isNullOrEmpty()) {
                                binding.apply {
                                    retryLayout.root.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Search results share shortsList and the pager with category results, so
                // whichever flow succeeds last decides what is shown.
                searchViewModel.videos.collectLatest { data ->
                    when (data) {
                        is ResultState.Idle -> {}

                        is ResultState.Success -> {
                            shortsList.clear()
                            shortsList.addAll(data.data)
                            setUpViewPager(2, data.data)
                            binding.apply {
                                // Also hides the empty view, which an earlier empty result may
                                // have shown.
                                emptyLayout.emptyView.visibility = View.GONE
                                retryLayout.root.visibility = View.GONE
                            }
                        }

                        is ResultState.Loading -> {
                            if (shortsList.isNullOrEmpty()) {
                                binding.apply {
                                    progressBar.visibility = View.VISIBLE
                                }
                            }
                        }

                        is ResultState.Error -> {

                            if (shortsList.isNullOrEmpty()) {
                                binding.apply {
                                    retryLayout.root.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back from this screen navigates to the home fragment instead of popping the back stack.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@ShortsViewFragment.findNavController().navigate(
                    ShortsViewFragmentDirections.actionShortsViewFragmentToHomeFragment()
                )
            }
        }
        // Bound to viewLifecycleOwner, the callback also goes away by itself when the view is
        // destroyed; onDestroyView removes it explicitly as well.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)

        if (instance == null) {
            instance = this
        }

        // Returns the root of the fragment-held binding, so the pager comes back with its adapter
        // still attached.
        return binding.root
    }

    /**
     * Drops the player reference, clears the preloaded videos and releases the shared media cache
     * only when the fragment itself is destroyed, so a view-only destruction keeps the preloaded
     * list and the cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        shortsViewAdapter.player?.release()
        shortsViewAdapter.player = null
        shortsViewAdapter.preloadedVideos.clear()
        ShortsAdapter.mediaCache?.apply {
            release()
        }
        // mediaCache lives in ShortsAdapter's companion, so it is nulled after release and the
        // field no longer points at the released cache.
        ShortsAdapter.mediaCache = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        backPressedCallback?.remove()
        backPressedCallback = null
        // Player errors are swallowed so that view teardown still reaches the flag reset and the
        // instance clear below.
        try {
            shortsViewAdapter.player?.stop()
            shortsViewAdapter.player?.release()
        } catch (e: Exception) {

        }
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the system bars; clearing it gives the
        // next screen normal bounds.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        instance = null
    }

    override fun onPause() {
        super.onPause()

        // Dismissing the sheet also runs its dismiss listener, which resets dialogInitialized;
        // HomeFragment.isDownloadDialOpen is reset here by hand.
        if (bottomSheetDialog != null) {
            HomeFragment.isDownloadDialOpen = false
            bottomSheetDialog?.dismiss()
        }

        try {
            shortsViewAdapter.player?.pause()
        } catch (e: Exception) {

        }

    }

    override fun onResume() {
        super.onResume()
        // Play and rebind happen in a try so that a player error can't stop the resume.
        alertDialog?.dismiss()
        try {
            shortsViewAdapter.player?.play()
            // Rebinds every page after playback resumes.
            shortsViewAdapter.notifyDataSetChanged()
        } catch (e: Exception) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentFragmentManager.setFragmentResultListener("hashtag_screen_closed", viewLifecycleOwner) { _, _ ->
        }

        // The shorts screen shows both the top tabs and the bottom bar.
        activity?.let {
            if (it is MainActivity) {
                it.setNavTabsVisible(true)
                it.setBottomBarVisible(true)
            }
        }

        Log.i("hastahgclk-tag", shortsViewAdapter.isFirstFrameShown.toString())

        Log.i("ShortsFrag", "onViewCreated: " + arguments?.getString("nav_flag"))

        // nav_flag "home" marks a return that reuses shortsList, handled at the end of this
        // method. Any other value, or none, loads the category saved in preferences, and nothing
        // loads when no category is saved.
        if (arguments?.getString("nav_flag") != "home") {
            val selectedCategory = preferences.selectedCategory

            if (selectedCategory != null) {
                Log.d("category_tag", "CATEGORY = $selectedCategory")
                categoryViewModel.loadVideos(selectedCategory)
            }
        }

        // A null state counts as disconnected too. The retry layout is only shown here, and a
        // later Success hides it again.
        internetViewModel.state
            .observe(viewLifecycleOwner) { connected ->
                if (connected != true) {
                    binding.apply {
                        retryLayout.root.visibility = View.VISIBLE
                    }
                }
            }

        binding.errorLayout.setOnClickListener {
        }

        // Retry reloads through the category view model only, even when the list on screen came
        // from search.
        binding.retryLayout.retry.setThrottledClickListener {
            if (arguments?.getString("nav_flag") != "home") {
                val selectedCategory = preferences.selectedCategory

                if (selectedCategory != null) {
                    categoryViewModel.loadVideos(selectedCategory)
                }
            }
        }

        binding.emptyLayout.retry.setThrottledClickListener {
            if (arguments?.getString("nav_flag") != "home") {
                val selectedCategory = preferences.selectedCategory

                if (selectedCategory != null) {
                    categoryViewModel.loadVideos(selectedCategory)
                }
            }
        }

        Log.i("shorts_size_tag", "onViewCreated: ${shortsList.size}")

        try {
            // Removing the flag means a later view creation with the same arguments Bundle loads
            // the saved category instead of reusing the list.
            if (shortsList.isNotEmpty() && arguments?.getString("nav_flag") == "home") {
                arguments?.remove("nav_flag")
                setUpViewPager(0, shortsList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the pager from a plain video list and does nothing when the host is not
     * MainActivity. An empty list shows the empty view and returns. Otherwise the adapter is
     * attached once and given the list with ad items added, the pager goes back to selectedVideo,
     * and the page callbacks are replaced.
     */
    fun setUpViewPager(pos: Int, shorts_list: List<TrendingVideo>) {

        Log.i("my_debugger", "setUpViewPager: $pos   shorts_size = ${shorts_list.size}  ")
        activity?.apply {
            if (this is MainActivity) {
                // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves offscreen pages to
                // the RecyclerView's own cache.
                this@ShortsViewFragment.binding.viewPager.offscreenPageLimit = -1
                Log.i("adapt_tag", "0")
                if (shorts_list.isEmpty()) {
                    Log.i("my_debugger", "setUpViewPager: empty")
                    this@ShortsViewFragment.binding.apply {
                        emptyLayout.emptyView.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    }
                    return
                }

                this@ShortsViewFragment.binding.progressBar.visibility = View.GONE
                // The adapter is attached only once; later calls only swap its data, so the
                // pager's RecyclerView keeps its state.
                if (this@ShortsViewFragment.binding.viewPager.adapter == null) {
                    this@ShortsViewFragment.binding.viewPager.adapter = shortsViewAdapter
                }

                this@ShortsViewFragment.binding.emptyLayout.emptyView.visibility = View.GONE


                // This local shortsList shadows the companion one for the rest of setUpViewPager,
                // so the companion list never receives ad items.
                val shortsList = mutableListOf<TrendingVideo>()

                // An ad placeholder item is inserted before every third video
                // while a full-screen native ad is cached
                shorts_list.forEachIndexed { i, video ->

                    shortsList.addAll(
                        if (i != 0 && i % 3 == 0 && AdManager.fullScreenNativeAd != null) {
                            // With 7 videos, indices 3 and 6 get an ad first: v0 v1 v2 ad v3 v4 v5
                            // ad v6, giving 9 items. The ad item uses -1 ids, "ad" text and
                            // the full-screen native ad cached at this moment.
                            listOf(
                                TrendingVideo(
                                    -1,
                                    "ad",
                                    "ad",
                                    "ad",
                                    "ad",
                                    -1,
                                    AdManager.fullScreenNativeAd
                                ),
                                video
                            )
                        } else {
                            listOf(video)
                        }
                    )
                }

                // shortsList2 is a separate copy that the adapter and both page callbacks index
                // into, so its positions match the pager's.
                val shortsList2 = shortsList.toMutableList()
                // The binding outlives the view, so an earlier setup's callbacks, which index their
                // own lists, go before this list's are registered.
                pageCallbacks.forEach(this@ShortsViewFragment.binding.viewPager::unregisterOnPageChangeCallback)
                pageCallbacks.clear()

                // Errors from setVideos are only logged, and the adapter keeps whatever data it
                // held.
                if (shortsList2.isNotEmpty()) {
                    try {
                        shortsViewAdapter.setVideos(shortsList2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // indexOf compares with equals and gives -1 when selectedVideo is null or absent;
                // ViewPager2 clamps the item into range, so the pager opens on the first page.
                // Example: with selectedVideo at v3 in the 9-item list above, videoPos is 4.
                val videoPos =
                    shortsList.indexOf(selectedVideo)
                this@ShortsViewFragment.binding.viewPager.setCurrentItem(videoPos, false)
                this@ShortsViewFragment.binding.viewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        activity.let {
                            if (it is MainActivity) {
                                // Remembers the page so that the next rebuild can return to it.
                                selectedVideo = shortsList2[position]
                            }
                        }

                        // Each page change retries the preload, so an ad missing at build time can
                        // be ready for the next rebuild; ad items are placed only when the list is
                        // rebuilt.
                        if (!PremiumState.isPremium) {
                            activity?.let {
                                if (AdManager.fullScreenNativeAd == null && !AdManager.isFullScreenNativeLoading) {
                                    if (AppConfig.canShowNativeFullScreenScroll) {
                                        AdManager.loadFullScreenNative(it, AppConfig.nativeScrollAdId)
                                    }
                                } else {
                                    Log.i(
                                        "native_ad_log",
                                        "PreLoadNative: Full Screen Native ad is already loaded or loading"
                                    )
                                }
                            }
                        }
                    }
                }.also(pageCallbacks::add))

                // The adapter's download icon reports through onVideoShare (ActionClickListener
                // kind 9), as on the hashtag screen.
                shortsViewAdapter.callback = object : app.adapter.TrendingVideoListener {
                    override fun onVideoDownload(video: TrendingVideo) {}
                    override fun onVideoShare(video: TrendingVideo) {
                        showDownloadDialog(video)
                    }
                    override fun onRetry() {}
                    // The category label opens that hashtag's screen (SharedCallback's search role, which nothing created).
                    override fun onSearchQuery(query: String) = app.callbacks.SharedCallback(this@ShortsViewFragment, 0).onSearchQuery(query)
                }

                // Opens the full view as soon as a drag begins, before any page changes, so the
                // full view gets the short that was on screen.
                this@ShortsViewFragment.binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        if(state == ViewPager2.SCROLL_STATE_DRAGGING){
                            // The destination check stops a later drag event, arriving after
                            // navigation has already moved on, from using an action the new
                            // destination doesn't own, which Navigation rejects with an exception.
                            findNavController().currentDestination?.let {
                                if (it.id == R.id.shortsViewFragment) {
                                    findNavController().navigate(
                                        ShortsViewFragmentDirections.actionShortsViewFragmentToShortsFullViewFragment(
                                            shortsList2[this@ShortsViewFragment.binding.viewPager.currentItem]
                                        )
                                    )
                                }
                            }
                        }
                    }
                }.also(pageCallbacks::add))
            }
        }
    }

    /**
     * With access granted, it downloads at once and closes the sheet. Without access, it registers
     * a listener that calls requestDownload again when access is granted, asks MainActivity for
     * its permission dialog and closes the sheet anyway.
     * PermissionFragment.permissionStatusListener is a single static slot, so the latest request
     * replaces any earlier pending one.
     */
    fun requestDownload(videoinfoTemp: TrendingVideo) {
        activity?.let { mActivity ->
            if (checkVideoAccessPermission()) {
               startDownload(videoinfoTemp)
                HomeFragment.isDownloadDialOpen = false
                bottomSheetDialog?.dismiss()
            } else {
                PermissionFragment.permissionStatusListener = object :
                    PermissionStatusListener {
                    override fun onPermissionGranted() {
                        requestDownload(videoinfoTemp)
                    }

                    override fun onPermissionDenied() {}
                }

                if (mActivity is MainActivity) {
                    (mActivity as MainActivity).showPermissionDialog()
                }
                HomeFragment.isDownloadDialOpen = false
                bottomSheetDialog?.dismiss()
            }
        }
    }

    /**
     * Checks access again because its own permission listener calls it directly, bypassing
     * requestDownload.
     */
    fun startDownload(videoinfoTemp: TrendingVideo) {
        activity?.let { mActivity ->
            val permissionGranted = checkVideoAccessPermission()
            if (permissionGranted) {
                Log.d(TAG, "permission granted")
                // The VideoFormat is fixed for shorts: the video's id, -1, ".mp4", a 1080 by 1920
                // size and "Shorts", with the video URL given twice. The title is whatever
                // MediaUtils.getFilePath returns at this moment.
                videoDownloader.download(
                    video = VideoFormat(
                        videoinfoTemp.id,
                        -1,
                        ".mp4",
                        null,
                        videoinfoTemp.url,
                        1080,
                        1920,
                        videoinfoTemp.thumbnail,
                        "Shorts",
                        videoinfoTemp.url
                    ),
                    context = mActivity,
                    title = MediaUtils.getFilePath()
                )
                // Records the started download's link and name under the source "Shorts".
                historyViewModel.saveLinkHistory(
                    LinkHistory(
                        id = null,
                        link = videoinfoTemp.url,
                        title = videoinfoTemp.name,
                        source = "Shorts"
                    )
                )

                Toast.makeText(
                    requireContext(), getString(R.string.download_started),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Log.d(TAG, "permission not granted")
                PermissionFragment.permissionStatusListener = object :
                    PermissionStatusListener {
                    override fun onPermissionGranted() {
                        startDownload(videoinfoTemp)
                    }

                    override fun onPermissionDenied() {}
                }

                activity?.apply {
                    if (this is MainActivity) {
                        (this as MainActivity).showPermissionDialog()
                    }
                }
            }
        }
    }

    override fun downloadVideo(link: String) {

    }

    /**
     * Builds a new download sheet for one short on each call: an ad slot, a single 720 "HD" entry,
     * the thumbnail and title, and close, rename and download actions. The lazy binding is
     * inflated on its first value access, which setContentView makes right away.
     */
    fun showDownloadDialog(element: TrendingVideo) {
        activity?.apply {
            postAnalytics(this@apply, "downloading_dialogue_displayed")
            // currentShorts is reset to element before each download, so every download from this
            // sheet uses the short it was opened for.
            var currentShorts = element
            val dialogBinding = lazy { DownloadDialogBinding.inflate(this@ShortsViewFragment.layoutInflater) }

            // A touch outside the sheet closes it.
            bottomSheetDialog = ExpandedBottomSheetDialog(this).apply {
                setContentView(dialogBinding.value.root)
                setCanceledOnTouchOutside(true)
                window?.apply {
                    AppUtils.setWindowBackground(0, this)
                }
            }

            // When another sheet is already open, this one is still built and stored in
            // bottomSheetDialog but not shown.
            if (!dialogInitialized) {
                bottomSheetDialog?.show()
                // A cached nativeAd is shown at once, and a load in progress gets a callback that
                // shows the ad when it arrives. Otherwise a load starts and the same two checks
                // run again, and the slot is hidden only when no ad is cached and none is loading.
                // Turning off either config flag hides the slot.
                if (AppConfig.showNativeDownloadBottomSheet) {
                    val value = dialogBinding.value
                    if (AppConfig.canShowShortsDownloadBottomSheetNativeAd) {
                        (activity as? MainActivity)?.apply {
                            val nativeAd = AdManager.nativeAd
                            if (nativeAd != null) {
                                AdManager.showNativeAd(
                                    nativeAd,
                                    this,
                                    value.admobParentContainer,
                                    value.admobNativeContainer,
                                    NativeAdStyle.NATIVE_3A,
                                    "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                    true
                                )
                            } else if (AdManager.isLoading) {
                                // nativeAdCallback is a single static slot, so a later sheet's
                                // callback replaces this one.
                                AdManager.nativeAdCallback = {
                                    AdManager.nativeAd?.let { ad ->
                                        AdManager.showNativeAd(
                                            ad,
                                            this,
                                            value.admobParentContainer,
                                            value.admobNativeContainer,
                                            NativeAdStyle.NATIVE_3A,
                                            "Download Dialog",
                                            AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                            AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                            AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                            true
                                        )
                                    }
                                }
                            } else {
                                AdManager.loadNativeAd(this, AppConfig.genericNativeAdId, "downloading_dialog")
                                val loadedAd = AdManager.nativeAd
                                if (loadedAd != null) {
                                    AdManager.showNativeAd(
                                        loadedAd,
                                        this,
                                        value.admobParentContainer,
                                        value.admobNativeContainer,
                                        NativeAdStyle.NATIVE_3A,
                                        "Download Dialog",
                                        AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                        AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                        AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                        true
                                    )
                                } else if (AdManager.isLoading) {
                                    AdManager.nativeAdCallback = {
                                        AdManager.nativeAd?.let { ad ->
                                            AdManager.showNativeAd(
                                                ad,
                                                this,
                                                value.admobParentContainer,
                                                value.admobNativeContainer,
                                                NativeAdStyle.NATIVE_3A,
                                                "Download Dialog",
                                                AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                                AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                                AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                                true
                                            )
                                        }
                                    }
                                } else {
                                    value.admobParentContainer.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        value.admobParentContainer.visibility = View.GONE
                    }
                } else {
                    dialogBinding.value.admobParentContainer.visibility = View.GONE
                }
                dialogInitialized = true
            }
            bottomSheetDialog?.setOnDismissListener {
                // Closing the sheet lets the next sheet show (DismissListener's reset, as the other sheets do).
                dialogInitialized = false
            }

            val sc = dialogBinding.value.sheetCard
            val cardStroke = dialogBinding.value.sheetRecycler

            // The stroke colour R.color.dialogStroke is resolved against the fragment's context.
            sc.strokeColor = ContextCompat.getColor(
                this@ShortsViewFragment.requireContext(),
                R.color.dialogStroke
            )

            // HomeFragment.downloadClickListener is static, so after this assignment any caller of
            // it downloads this sheet's short.
            HomeFragment.downloadClickListener = {
                currentShorts = element
                requestDownload(currentShorts)
            }

            // Gets one entry labelled "HD" and "720" whose two URL fields both hold the short's
            // URL; the listener ignores any selection.
            val adapter = VideoUrlsAdapter(this)

            cardStroke.apply {
                layoutManager = LinearLayoutManager(requireContext())

                this.adapter = adapter
            }
            try {
                val link = VideoUrls(
                    "HD",
                    "720",
                    element.url,
                    element.url
                )

                adapter.replaceUrls(mutableListOf(link))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adapter.listener = VideoUrlsListener {
            }

            dialogBinding.value.sheetImage.apply {
                val imageUrl = element.thumbnail

                // The grey gradient shows while coil loads the thumbnail, which then crossfades
                // in.
                load(imageUrl) {
                    crossfade(true)
                    placeholder(R.drawable.background_gradient_home_bottom_grey)
                }
            }


            val tv_title = dialogBinding.value.sheetTitle
            val tv_rename = dialogBinding.value.sheetRename
            val sheet_close = dialogBinding.value.sheetClose

            tv_title.text = element.name
            // Seeds MediaUtils with the short's name before the rename dialog and startDownload
            // read MediaUtils.getFilePath.
            MediaUtils.renameFile(element.name)
            MediaUtils.getVideoType()

            MediaUtils.getFilePath()


            sheet_close.setOnClickListener {
                HomeFragment.isDownloadDialOpen = false
                bottomSheetDialog?.dismiss()
            }


            // Opens a rename dialog whose single-line field is prefilled with the current
            // MediaUtils.getFilePath value.
            tv_rename.setThrottledClickListener {
                val dialog = AlertDialog.Builder(this).create()

                val editText = EditText(this).apply {
                    val nameWithoutExtension =
                        MediaUtils.getFilePath()
                    setText(nameWithoutExtension)
                    setSingleLine()
                }


                dialog.setView(editText)
                val title = getString(R.string.rename)
                val message = getString(R.string.enter_new_name)
                val save = getString(R.string.save)
                val cancel = getString(R.string.cancel)
                dialog.setTitle(title)
                dialog.setMessage(message)
                val closeBtn = DialogInterface.OnClickListener { _, _ ->
                    dialog.cancel()
                }

                // Empty text changes nothing. Other text goes to MediaUtils.renameFile and becomes
                // the sheet title, and when a file exists at the old path this also happens inside
                // the try.
                val okBtn = DialogInterface.OnClickListener { _, _ ->
                    val text = editText.text.toString()
                    if (text.isEmpty()) {
                    } else {
                        val pathForOldFile = MediaUtils.getFilePath()
                        val f: File

                        try {
                            f = File(pathForOldFile)
                            if (f.exists()) {
                                MediaUtils.renameFile(text)
                                tv_title.text = text
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        MediaUtils.renameFile(text)
                        tv_title.text = text
                    }
                }

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, closeBtn)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, save, okBtn)
                dialog.show()

                // getButton returns null until show() has created the buttons, so both colours are
                // set after show.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.danger_red
                    )
                )

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.danger_red
                    )
                )
            }

            // Tapping the sheet list downloads the short this sheet was opened for.
            // (The source's sheetList, not its format list `recycler`: the sheet's download button.)
            PushDownAnim.setPushDownAnimTo(dialogBinding.value.downloadButton).setOnClickListener {
                currentShorts = element
                requestDownload(currentShorts)
            }
        }
    }
}
