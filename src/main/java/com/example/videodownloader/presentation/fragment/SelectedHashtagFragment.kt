/*
 * Shows the videos of one hashtag and offers a bottom sheet for downloading one of them. onCreate
 * clears the shared ShortsViewFragment list and, under MainActivity, creates the player adapter
 * and asks ShortsViewModel to load the "hash_tag" argument. It then launches a collector.
 * showDownloadDialog builds the sheet, may place a native ad in it, and wires its controls to
 * listener objects that call back into requestDownload and startDownload. Those two methods check
 * the storage permission. With permission, they hand a VideoFormat to the injected
 * VideoDownloader. Without it, they park a retry in PermissionFragment's static listener and ask
 * MainActivity for the permission dialog. The lifecycle overrides pause, resume and release the
 * adapter's player. Static fields on HomeFragment and ShortsViewFragment carry state shared with
 * other screens.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.MultiClickListener
import app.adapter.ShortsAdapter
import app.adapter.VideoUrlsAdapter
import app.ads.AdManager
import app.ads.NativeAdStyle
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.activity.MainActivity
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DownloadDialogBinding
import databinding.HashtagBinding
import app.dialogs.BannerAdListener
import app.dialogs.DismissListener
import app.adapter.VideoUrlsListener
import app.dialogs.RenameVideoDialogAction
import app.model.VideoFormat
import app.download.VideoDownloader
import app.ui.callbacks.SelectedHashtagHiltFragment
import app.ui.callbacks.NativeAdListener
import app.ui.callbacks.SelectedHashtagClickListener
import app.ui.callbacks.SelectedHashtagCollector
import app.dialogs.ResolutionSelectHandler
import coil.Coil
import coil.request.ImageRequest
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.fragment.permission.PermissionFragment
import app.utils.AppUtils
import app.downloader.ExpandedBottomSheetDialog
import app.downloader.setThrottledClickListener
import app.downloader.onThrottledClick
import com.thekhaeng.pushdownanim.PushDownAnim
import app.shorts.BrowserDataViewModel
import app.shorts.LinkHistoryViewModel
import app.shorts.ShortsViewModel
import app.shorts.VideoLinkViewModel

@AndroidEntryPoint
class SelectedHashtagFragment : SelectedHashtagHiltFragment() {

    /**
     * Inflated on first access and reused, so onCreateView always returns the same root.
     */
    val binding: HashtagBinding by lazy { HashtagBinding.inflate(layoutInflater) }
    /**
     * Fragment-scoped; onCreate calls loadHashtagVideos on it.
     */
    val shortsViewModel: ShortsViewModel by viewModels()
    val videoLinkViewModel: VideoLinkViewModel by viewModels()
    val browserDataViewModel: BrowserDataViewModel by viewModels()
    val linkHistoryViewModel: LinkHistoryViewModel by viewModels()

    /**
     * Used as the log tag in startDownload.
     */
    val hashtagKey: String = "selected_hashtag"

    /**
     * Assigned only when the host is MainActivity. Otherwise any access throws
     * UninitializedPropertyAccessException, which the try/catch blocks in the lifecycle overrides
     * absorb.
     */
    lateinit var shortsViewAdapter: ShortsAdapter
    /**
     * Replaced on every showDownloadDialog call; requestDownload dismisses whichever sheet is
     * current.
     */
    var bottomSheetDialog: ExpandedBottomSheetDialog? = null
    /**
     * Dismissed in onResume if some other code has assigned it.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Filled in by Hilt when the fragment attaches, so it is ready before any download can start.
     */
    @Inject
    lateinit var videoDownloader: VideoDownloader

    fun showDownloadDialog(video: TrendingVideo) {
        activity?.let { postAnalytics(it, "downloading_dialogue_displayed") }
        // Shared with the sheet's listeners, which may replace the video.
        val selectedVideo = Ref.ObjectRef<TrendingVideo>()
        selectedVideo.element = video
        val activity = activity
        if (activity != null) {
            // Lazy, so the sheet layout is inflated at most once per call and shared by the ad
            // code and the wiring below.
            val dialogBinding = lazy { DownloadDialogBinding.inflate(layoutInflater) }
            bottomSheetDialog = ExpandedBottomSheetDialog(activity).also {
                it.setContentView(dialogBinding.value.root)
            }
            bottomSheetDialog?.setCanceledOnTouchOutside(true)
            bottomSheetDialog?.window?.let { AppUtils.setWindowBackground(0, it) }
            // The sheet is shown and the ad set up only while this static flag is false; it is set
            // to true just below. When the flag is already true, the sheet is still built and
            // wired but show is not called here.
            if (!ShortsViewFragment.dialogInitialized) {
                bottomSheetDialog?.show()
                // Either AppConfig flag being off hides the ad area; the ad code runs only when
                // the host is MainActivity.
                if (AppConfig.showNativeDownloadBottomSheet) {
                    val sheet = dialogBinding.value
                    if (AppConfig.canShowSelectedHashtagDownloadBottomSheetNativeAd) {
                        val hostActivity = getActivity()
                        if (hostActivity != null && hostActivity is MainActivity) {
                            val cachedNativeAd = AdManager.nativeAd
                            val nativeAd = AdManager.nativeAd
                            // A cached ad is shown at once. A load in progress instead leaves a
                            // NativeAdListener as the pending callback.
                            if (nativeAd != null) {
                                AdManager.showNativeAd(
                                    nativeAd,
                                    hostActivity,
                                    sheet.admobParentContainer,
                                    sheet.admobNativeContainer,
                                    NativeAdStyle.NATIVE_3A,
                                    "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                    true
                                )
                            } else if (AdManager.isLoading) {
                                AdManager.pendingCallback = NativeAdListener(hostActivity, sheet, 1)
                            } else {
                                // After the load request, nativeAd is read again. An ad already
                                // available is shown, a load still running gets a BannerAdListener
                                // callback, and otherwise the ad area is hidden.
                                AdManager.loadNativeAd(hostActivity, AppConfig.genericNativeAdId, "downloading_dialog")
                                val loadedAd = AdManager.nativeAd
                                if (loadedAd != null) {
                                    AdManager.showNativeAd(
                                        loadedAd,
                                        hostActivity,
                                        sheet.admobParentContainer,
                                        sheet.admobNativeContainer,
                                        NativeAdStyle.NATIVE_3A,
                                        "Download Dialog",
                                        AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                        AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                        AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                        true
                                    )
                                } else if (AdManager.isLoading) {
                                    AdManager.pendingCallback = BannerAdListener(hostActivity, sheet, 1)
                                } else {
                                    sheet.admobParentContainer.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        sheet.admobParentContainer.visibility = View.GONE
                    }
                } else {
                    dialogBinding.value.admobParentContainer.visibility = View.GONE
                }
                ShortsViewFragment.dialogInitialized = true
            }
            bottomSheetDialog?.setOnDismissListener(DismissListener(3))
            dialogBinding.value.apply {
                sheetCard.setStrokeColor(ContextCompat.getColor(requireContext(), 2131100514))
                // Stored in a static field on HomeFragment, so it keeps references to this
                // fragment, the sheet binding and the activity until onDestroy clears it.
                HomeFragment.downloadClickListener =
                    ResolutionSelectHandler(this@SelectedHashtagFragment, video, this, activity, selectedVideo, 1)
                val videoUrlsAdapter = VideoUrlsAdapter(activity)
                sheetRecycler.layoutManager = LinearLayoutManager(requireContext())
                // The list holds a single row, built from the video's url for both address fields.
                videoUrlsAdapter.replaceUrls(mutableListOf(VideoUrls("HD", "720", video.url, video.url)))
                sheetRecycler.adapter = videoUrlsAdapter
                videoUrlsAdapter.listener = VideoUrlsListener { }
                // Coil loads the thumbnail asynchronously into sheetImage, showing the placeholder
                // until it arrives.
                val imageLoader = Coil.imageLoader(sheetImage.context)
                val request = ImageRequest.Builder(sheetImage.context)
                    .data(video.thumbnail)
                    .target(sheetImage)
                    .placeholder(2131231531)
                imageLoader.enqueue(request.build())
                titleText.text = video.name
                sheetClose.setOnClickListener(SelectedHashtagClickListener(this@SelectedHashtagFragment, 2))
                // Receives the shared selectedVideo and the original video, and runs through a
                // throttled click listener so rapid taps do not open it repeatedly.
                sheetRename.setThrottledClickListener(
                    RenameVideoDialogAction(this@SelectedHashtagFragment, selectedVideo, this, video, 1)
                )
                val downloadClick = MultiClickListener(5, this@SelectedHashtagFragment, this, video, selectedVideo)
                // PushDownAnim animates the press, and onThrottledClick forwards the tap to the
                // shared MultiClickListener.
                PushDownAnim.setPushDownAnimTo(downloadButton).onThrottledClick { downloadClick.onClick(downloadButton) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Emptied before the new hashtag loads, so videos from an earlier screen do not mix into
        // this list.
        ShortsViewFragment.shortsList.clear()
        val activity = activity
        if (activity != null && activity is MainActivity) {
            shortsViewAdapter = ShortsAdapter(activity)
            shortsViewAdapter.fromHashtag = true
            // Without a "hash_tag" argument, nothing is requested from the view model.
            val hashtag = arguments?.getString("hash_tag")
            if (hashtag != null) {
                shortsViewModel.loadHashtagVideos(hashtag)
            }
        }
        // Launched whatever the host activity is, and tied to the fragment's lifecycle rather than
        // its view.
        lifecycleScope.launch(block = SelectedHashtagCollector(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static reference so HomeFragment no longer reaches this fragment, its sheet
        // binding or the activity.
        HomeFragment.downloadClickListener = null
        try {
            shortsViewAdapter.player?.stop()
            shortsViewAdapter.player?.release()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // onDestroyView runs before onDestroy, so the player is normally stopped and released
            // here first. onDestroy repeats the calls, and any exception from either is swallowed.
            shortsViewAdapter.player?.stop()
            shortsViewAdapter.player?.release()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pauses playback while the fragment is not in the foreground; onResume restarts it
            // with play.
            shortsViewAdapter.player?.pause()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        alertDialog?.dismiss()
        try {
            shortsViewAdapter.player?.play()
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number passed with the fragment selects which action this shared listener class
        // performs.
        binding.backButton.setOnClickListener(SelectedHashtagClickListener(this, 0))
    }

    /**
     * Does nothing without an attached activity. In both branches the sheet is dismissed and
     * HomeFragment.isDownloadDialOpen is cleared, whether the download starts now or waits for the
     * permission.
     */
    fun requestDownload(videoinfoTemp: TrendingVideo) {
        if (activity != null){
            if (checkVideoAccessPermission()) {
                startDownload(videoinfoTemp)
                HomeFragment.isDownloadDialOpen = false
                bottomSheetDialog?.run {
                    dismiss()
                }

            } else {
                // The static listener is replaced by each request, so only the latest pending
                // video starts when permission is granted; a refusal does nothing.
                PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { granted ->
                    if (granted) {
                        startDownload(videoinfoTemp)
                    }
                }
                if (activity!=null)
                    // A host other than MainActivity gets the listener registered but no
                    // permission dialog.
                    if (activity is MainActivity) {
                        (activity as MainActivity).run {
                            showPermissionDialog()
                        }
                    }

                HomeFragment.isDownloadDialOpen = false
                bottomSheetDialog?.run {
                    dismiss()
                }
            }
        }
    }


    fun startDownload(video:TrendingVideo) {

        if (activity != null){

               // Checked again here because the permission listener calls this method directly
               // after a grant.
               if (checkVideoAccessPermission()){
                   Log.d(hashtagKey, "permission granted")
                   // The VideoFormat is built from the video's id, url and thumbnail, with fixed
                   // values in the remaining fields; video.name is passed separately.
                   videoDownloader.download(
                       VideoFormat(
                           video.id,
                           -1,
                           ".mp4",
                           null,
                           video.url,
                           1080,
                           1920,
                           video.thumbnail,
                           "Trending",
                           video.url,
                       ),
                       requireActivity(),
                       video.name
                   )


                   // Shown right after the download call returns.
                   Toast.makeText(
                       requireContext(),
                       getString(R.string.downlodproceed),
                       LENGTH_SHORT
                   ).show()

               }else{
                   Log.d(hashtagKey, "permission not granted")
                   // Re-registers a retry that calls this method again once permission is granted.
                   PermissionFragment.permissionStatusListener = PermissionFragment.permissionListener { granted ->
                       if (granted) {
                           startDownload(video)
                       }
                   }
                   if (activity!=null)
                       if (activity is MainActivity){
                           (activity as MainActivity).run {
                               showPermissionDialog()
                           }
                       }


               }



        }

    }

}
