/*
 * Shows a full-screen pager of short videos and, when the adapter reports a video, opens a bottom
 * sheet for renaming and downloading it. onCreate reads the "screen_name" argument, and
 * onViewCreated fills a ShortsAdapter from the static caches of TrendingFragment2 or
 * WatchLaterFragment. The adapter's onVideoShare callback leads to showDownloadDialog, whose
 * download button leads to requestDownload, then startDownload, then videoDownloader.download. All
 * four download and permission steps are gated on the checks in checkVideoAccessPermission. State
 * is shared through static fields on ShortsViewFragment, HomeFragment, AdManager and
 * PermissionFragment, so only one sheet, one settings listener and one pending permission callback
 * exist at a time. onDestroyView and onDestroy read shortsViewAdapter, which onViewCreated assigns
 * only when the host is MainActivity.
 */
package app.dialogs

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.adapter.ShortsAdapter
import app.adapter.VideoUrlsAdapter
import config.AppConfig
import app.databinding.DownloadDialogBinding
import databinding.ShortsViewBinding
import app.download.VideoDownloader
import app.downloader.ExpandedBottomSheetDialog
import app.downloader.MediaUtils
import app.downloader.setThrottledClickListener
import app.downloader.onThrottledClick
import com.thekhaeng.pushdownanim.PushDownAnim
import app.utils.AppUtils
import app.fragment.permission.PermissionFragment
import app.model.VideoFormat
import app.adapter.VideoUrlsListener
import app.shorts.LinkHistoryViewModel
import app.shorts.NameSearchViewModel
import app.shorts.VideoLinkViewModel
import coil.load
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import com.example.videodownloader.presentation.fragment.WatchLaterFragment

class DownloadDialogFragment : HiltFragment(1) {

    /**
     * Chooses the pager's source in onViewCreated: "trending" or "watch_later". Because onCreate
     * calls toString on a possibly null argument, a missing argument becomes the text "null",
     * which matches neither branch and leaves the pager empty.
     */
    private var screenName = ""
    val logTag = "WATCH_TRENDING_VIDEOS"
    /**
     * The settings dialog built by HomeFragment.downloadClickListener, kept so a second click
     * dismisses the open one instead of stacking another.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Replaced on every showDownloadDialog call; the close button and requestDownload dismiss
     * whichever sheet was built last.
     */
    var downloadDialog: ExpandedBottomSheetDialog? = null
    /**
     * Inflated on first access in onCreate, so onCreateView returns this same root for the
     * fragment instance's whole life.
     */
    private val binding by lazy { ShortsViewBinding.inflate(layoutInflater) }

    private lateinit var shortsViewAdapter: ShortsAdapter
    /**
     * Read by startDownload; as a lateinit property it must be assigned before the first download,
     * or the read throws.
     */
    lateinit var videoDownloader: VideoDownloader

    val viewModel: NameSearchViewModel by viewModels()

    val history: LinkHistoryViewModel by viewModels()

    val videoViewModel: VideoLinkViewModel by viewModels()

    /**
     * Builds a fresh bottom sheet for one video on every call, but shows it only when no other
     * sheet is flagged open. It also replaces the static HomeFragment.downloadClickListener and
     * wires rename and download to a local copy of the video.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n", "UseCompatLoadingForDrawables")
    fun showDownloadDialog(videoInfo: TrendingVideo) {
        // A detached fragment returns here, before any sheet or listener is created.
        val activity = activity ?: return
        // Holds renames made in the sheet. The download button reads this copy, not videoInfo, so
        // renaming "Clip" to "Beach" makes startDownload receive the name "Beach".
        var videoinfoTemp = videoInfo

        val downloadDialogBinding by lazy { DownloadDialogBinding.inflate(layoutInflater) }
        downloadDialog = ExpandedBottomSheetDialog(activity)
        downloadDialog!!.setContentView(downloadDialogBinding.root)
        downloadDialog?.setCanceledOnTouchOutside(true)
        downloadDialog?.window?.let { AppUtils.setWindowBackground(0, it) }

        // When the flag is already true, the sheet is still built and wired but never shown, and
        // no ad is requested; the dismiss listener below clears the flag.
        if (!ShortsViewFragment.dialogInitialized) {
            downloadDialog?.show()
            // The ad container is hidden when either config switch is off; when the host is not
            // MainActivity it is left as laid out.
            if (AppConfig.showNativeDownloadBottomSheet) {
                if (AppConfig.isDownloadDialogNativeEnabled) {
                    val mainActivity = getActivity()
                    if (mainActivity != null) {
                        if (mainActivity is MainActivity) {
                            val adManager = AdManager
                            val nativeAd = AdManager.nativeAd
                            if (nativeAd != null) {
                                adManager.showNativeAd(
                                    nativeAd,
                                    mainActivity,
                                    downloadDialogBinding.admobParentContainer,
                                    downloadDialogBinding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_3A,
                                    "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                    true
                                )
                            } else {
                                // While a load is in progress, a listener bound to this sheet's
                                // binding is stored as AdManager.pendingCallback, rather than
                                // starting a second load.
                                if (AdManager.isLoading) {
                                    AdManager.pendingCallback = BannerAdListener(mainActivity, downloadDialogBinding, 0)
                                } else {
                                    // nativeAd is read right after this call. If it is still null
                                    // and a load is running, a pending callback is stored; if
                                    // neither, the container is hidden.
                                    AdManager.loadNativeAd(mainActivity, AppConfig.genericNativeAdId, "downloading_dialog")
                                    val nativeAd = AdManager.nativeAd
                                    if (nativeAd != null) {
                                        adManager.showNativeAd(
                                            nativeAd,
                                            mainActivity,
                                            downloadDialogBinding.admobParentContainer,
                                            downloadDialogBinding.admobNativeContainer,
                                            NativeAdStyle.NATIVE_3A,
                                            "Download Dialog",
                                            AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                            AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                            AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                            true
                                        )
                                    } else {
                                        if (AdManager.isLoading) {
                                            AdManager.pendingCallback = NativeAdListener(mainActivity, downloadDialogBinding, 0)
                                        } else {
                                            downloadDialogBinding.admobParentContainer.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    downloadDialogBinding.admobParentContainer.visibility = View.GONE
                }
            } else {
                downloadDialogBinding.admobParentContainer.visibility = View.GONE
            }
            // Set only after show, so later calls made while this sheet is open build sheets that
            // stay hidden.
            ShortsViewFragment.dialogInitialized = true
        }

        // Allows the dialog to be shown again once it is closed
        downloadDialog?.setOnDismissListener { ShortsViewFragment.dialogInitialized = false }
        downloadDialogBinding.apply {
            sheetCard.strokeColor =
                ContextCompat.getColor(requireContext(), R.color.main_color_variant)
            // Static and overwritten on each call, this listener captures this fragment's activity
            // and alertDialog; onDestroy swaps it for a no-op. Each invocation toggles the
            // settings dialog: it dismisses the dialog if showing, otherwise builds a new one.
            HomeFragment.downloadClickListener =
                { _ ->
                    if (alertDialog?.isShowing == true) alertDialog?.dismiss()
                    else {
                        // Inflate the custom layout
                        val dialogView = LayoutInflater.from(activity)
                            .inflate(R.layout.activity_downloader, null)
                        // Same ad decision as the sheet's, but filling the settings layout's frame
                        // and shimmer containers; when ads are off, the shimmer container is
                        // hidden.
                        if (AppConfig.showNativeDownloadBottomSheet) {
                            if (AppConfig.isDownloadDialogNativeEnabled) {
                                if (activity is MainActivity) {
                                    val adManager = AdManager
                                    val nativeAd = AdManager.nativeAd
                                    if (nativeAd != null) {
                                        adManager.showNativeAd(
                                            nativeAd,
                                            activity,
                                            dialogView.findViewById<View>(R.id.frameNativeAdContainer)!!,
                                            dialogView.findViewById<ViewGroup>(R.id.flShimmerContainerNative)!!,
                                            NativeAdStyle.NATIVE_3A,
                                            "Download Dialog",
                                            AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                            AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                            AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                            true
                                        )
                                    } else {
                                        if (AdManager.isLoading) {
                                            // Bound to dialogView, so a load that finishes later
                                            // targets this settings dialog rather than the sheet.
                                            AdManager.pendingCallback = SettingsNativeAdListener(activity, dialogView)
                                        } else {
                                            AdManager.loadNativeAd(
                                                activity,
                                                AppConfig.genericNativeAdId,
                                                "downloading_dialog"
                                            )
                                            val nativeAd = AdManager.nativeAd
                                            if (nativeAd != null) {
                                                adManager.showNativeAd(
                                                    nativeAd,
                                                    activity,
                                                    dialogView.findViewById<View>(R.id.frameNativeAdContainer)!!,
                                                    dialogView.findViewById<ViewGroup>(R.id.flShimmerContainerNative)!!,
                                                    NativeAdStyle.NATIVE_3A,
                                                    "Download Dialog",
                                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                                    true
                                                )
                                            } else {
                                                if (AdManager.isLoading) {
                                                    AdManager.pendingCallback = SettingsNativeAdListener(activity, dialogView)
                                                } else {
                                                    dialogView.findViewById<View>(R.id.flShimmerContainerNative).visibility = View.GONE
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                dialogView.findViewById<View>(R.id.flShimmerContainerNative).visibility = View.GONE
                            }
                        } else {
                            dialogView.findViewById<View>(R.id.flShimmerContainerNative).visibility = View.GONE

                        }

                        // Solid background so the window is not transparent
                        dialogView.setBackgroundColor(Color.WHITE)

                        // Build AlertDialog
                        val builder = AlertDialog.Builder(activity)
                        // The dialog shows the inflated layout directly, with no title or system
                        // buttons.
                        builder.setView(dialogView)
                        builder.setCancelable(true)

                        // Stored in the field so the next listener call finds it showing and
                        // dismisses it.
                        alertDialog = builder.create()

                        // Apply gravity to bottom of the window
                        val window = alertDialog?.window
                        // Gravity is set on the window before show and layout after it, so the
                        // dialog opens at the bottom and full size.
                        window?.setGravity(Gravity.BOTTOM)
                        alertDialog?.show()

                        // Fill the screen
                        window?.setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )


                        // Setup views
                        val closeBtn = dialogView.findViewById<ImageView>(R.id.ivClose)
                        val cancelBtn = dialogView.findViewById<TextView>(R.id.tvCancel)
                        // This button's view is read as tvSetting; its action below opens the
                        // system settings page.
                        val watchBtn = dialogView.findViewById<TextView>(R.id.tvSetting)

                        // Button listeners
                        closeBtn.setOnClickListener { alertDialog?.dismiss() }
                        cancelBtn.setOnClickListener { alertDialog?.dismiss() }
                        // Dismisses first so the dialog is not left behind the settings screen.
                        // The "package" URI built from this app's package name makes
                        // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details page.
                        watchBtn.setOnClickListener {
                            alertDialog?.dismiss()
                            val inAppSettingIntent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.packageName, null)
                            )
                            activity.startActivity(inAppSettingIntent)
                        }
                    }
                }

            // The quality list always has one row, labelled "HD" and "720", with videoInfo.url in
            // both URL slots. Its listener is empty, so tapping the row does nothing, and
            // downloads go only through downloadButton.
            sheetRecycler.apply {
                val getQualityAdapter = VideoUrlsAdapter(activity)
                layoutManager = LinearLayoutManager(requireContext())
                getQualityAdapter.replaceUrls(
                    mutableListOf(
                        VideoUrls(
                            "HD",
                            "720",
                            videoInfo.url,
                            videoInfo.url,
                        )
                    )
                )
                adapter = getQualityAdapter
                getQualityAdapter.listener = VideoUrlsListener { }
            }

            // Coil shows the placeholder drawable while the thumbnail loads.
            sheetImage.load(videoInfo.thumbnail) {
                placeholder(R.drawable.error)
            }


            titleText.text = videoInfo.name
            sheetClose.setOnClickListener {
                downloadDialog?.dismiss()
            }
            // The EditText is prefilled with the current name. OK stores the text in videoinfoTemp
            // and the title, so later renames start from the last one; Cancel leaves both
            // unchanged.
            sheetRename.setThrottledClickListener {
                val input = EditText(activity).apply { setText(videoinfoTemp.name) }
                AlertDialog.Builder(activity)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        videoinfoTemp = videoinfoTemp.copy(name = input.text.toString())
                        titleText.text = videoinfoTemp.name
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            // Download button
            PushDownAnim.setPushDownAnimTo(downloadButton)
                .onThrottledClick {
                    // Reads videoinfoTemp at click time, so the latest rename is what gets
                    // downloaded.
                    requestDownload(videoinfoTemp)
                }
        }
    }

    /**
     * Returns false when detached. Below API 33 (TIRAMISU) both external storage permissions are
     * required: on API 30 with read granted and write denied, the result is false. From 33 only
     * READ_MEDIA_VIDEO is checked.
     */
    fun checkVideoAccessPermission(): Boolean {
        val activity = activity ?: return false
        return if (SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val readExternalPermission =
                ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE)
            val writeExternalPermission =
                ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE)
            readExternalPermission == PackageManager.PERMISSION_GRANTED && writeExternalPermission == PackageManager.PERMISSION_GRANTED
        } else {
            val readVideoPermission =
                ContextCompat.checkSelfPermission(activity, READ_MEDIA_VIDEO)
            readVideoPermission == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Both branches clear HomeFragment.isDownloadDialOpen and dismiss the sheet. With permission
     * granted the download starts at once; otherwise a grant callback is stored and MainActivity
     * is asked to show its permission dialog. A detached fragment does nothing, and the sheet
     * stays open.
     */
    fun requestDownload(videoinfoTemp: TrendingVideo) {

        getActivity()?.let { activity ->
            if (checkVideoAccessPermission()) {
                startDownload(videoinfoTemp)
                HomeFragment.isDownloadDialOpen = false
                downloadDialog?.dismiss()
            } else {
                // Stored statically, so a later request overwrites it and only the most recently
                // requested video downloads on grant; a denial does nothing.
                PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { granted ->
                    if (granted) startDownload(videoinfoTemp)
                }
                // For any other host the callback is stored but no dialog is shown.
                if (activity is MainActivity) {
                    activity.showPermissionDialog()
                }
                HomeFragment.isDownloadDialOpen = false
                downloadDialog?.dismiss()
            }
        }
    }

    /**
     * Checks permission again because the grant callbacks call this directly. If it is still
     * missing, the callback is stored again and the dialog reopens, so a grant report without the
     * real permission loops back to the prompt.
     */
    @SuppressLint("SetTextI18n")
    private fun startDownload(video: TrendingVideo) {
        activity?.let { activity ->
            if (checkVideoAccessPermission()) {
                Log.d(logTag, "permission granted")
                // Apart from id, URL, thumbnail and name, the fields are fixed values, not read
                // from the video: size -1, ".mp4", 1080 by 1920 and tag "Shorts". The same URL
                // serves as downloadUrl and webUrl, and video.name is passed separately with the
                // activity.
                videoDownloader.download(
                    VideoFormat(
                        id = video.id,
                        fileSize = -1,
                        extension = ".mp4",
                        headers = null,
                        downloadUrl = video.url,
                        width = 1080,
                        height = 1920,
                        thumbnail = video.thumbnail,
                        tag = "Shorts",
                        webUrl = video.url
                    ),
                    activity, video.name
                )
                // Shown right after handing off to the downloader; it reports the start, not
                // completion.
                Toast.makeText(requireContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show()
            } else {
                Log.d(logTag, "permission not granted")
                PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { granted ->
                    if (granted) startDownload(video)
                }
                val activit = getActivity()
                if (activit is MainActivity) {
                    activit.showPermissionDialog()
                }
            }
        }
    }

    /**
     * Reading the insets listener's target inflates the pager layout here, before onCreateView.
     * The listener returns insets untouched, so nothing is consumed or padded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(logTag, "onCreate: ${TrendingFragment2.cachedItems.size}")
        // A no-frame style with the FullScreenDialog theme is set in onCreate, before the view is
        // built.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            insets
        }

        // getString returns null when the key is absent, and toString turns that into "null".
        screenName = arguments?.getString("screen_name").toString()
        Log.i(logTag, "SCREEN_NAME: $screenName")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * The static listener is reset so HomeFragment stops reaching this fragment's activity and
     * dialog. The adapter is disabled and its player stopped and released, which requires
     * onViewCreated to have assigned shortsViewAdapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        HomeFragment.downloadClickListener = { _ -> }
        shortsViewAdapter.apply {
            isEnabled = false
            player?.stop()
            player?.release()
        }
    }

    /**
     * Stops and releases the player when only the view goes away; onDestroy repeats this on the
     * same player reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        shortsViewAdapter.apply {
            player?.stop()
            player?.release()
        }
    }

    /**
     * The pager is set up only for a MainActivity host; any other host leaves shortsViewAdapter
     * unassigned.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        activity?.let {
            if (it is MainActivity) {


                shortsViewAdapter = ShortsAdapter(it)
                shortsViewAdapter.isEnabled = true
                binding.viewPager.adapter = shortsViewAdapter
                // No else branch: any other screen name leaves the adapter with no videos.
                when (screenName) {
                    "trending" -> {
                        // The trending list also holds non-video rows; the pager takes the videos.
                        val trendingVideos = TrendingFragment2.cachedItems.filterIsInstance<TrendingVideo>()
                        shortsViewAdapter.setVideos(trendingVideos)
                        // The index is taken in the same filtered list passed to setVideos, so it
                        // matches the adapter's positions; indexOf gives -1 when pendingVideo is
                        // absent. Passing false jumps without scrolling.
                        binding.viewPager.setCurrentItem(trendingVideos.indexOf(TrendingFragment2.pendingVideo), false)
                    }

                    "watch_later" -> {
                        // The copy keeps the cache's order, so the index computed from
                        // cachedVideos on the next line matches the adapter's positions.
                        shortsViewAdapter.setVideos(WatchLaterFragment.cachedVideos.toMutableList())
                        binding.viewPager.setCurrentItem(WatchLaterFragment.cachedVideos.indexOf(WatchLaterFragment.currentVideo), false)
                    }

                }

                // shorts click listener
                // The adapter's download icon reports through onVideoShare (ActionClickListener
                // kind 9).
                shortsViewAdapter.callback = object : app.adapter.TrendingVideoListener {
                    // Left empty; the adapter's download action arrives through onVideoShare
                    // instead.
                    override fun onVideoDownload(video: TrendingVideo) {}
                    override fun onVideoShare(video: TrendingVideo) {
                        showDownloadDialog(video)
                    }
                    // Retry and search reports from the adapter are ignored in this screen.
                    override fun onRetry() {}
                    override fun onSearchQuery(query: String) {}
                }


            }
        }


    }

}
