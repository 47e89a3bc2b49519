/*
 * Routes clicks on the watch-movies screen by an action code: 0 dismisses the alert dialog, 1
 * opens the player screen, 2 builds and shows the download bottom sheet for the page's current
 * URL, and any other code, 3 included, dismisses that sheet. The sheet's close button is wired
 * back to this class with code 3, so one class both opens and closes the sheet. Building the sheet
 * fills the fragment's activeDialog, a lazily inflated DownloadDialogBinding, a native ad slot, a
 * one-row format list and the rename and download buttons.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoUrlsAdapter
import app.ads.AdManager
import app.ads.ClickDispatcher
import app.ads.NativeAdStyle
import app.dialogs.DialogActionLambda
import app.dialogs.DismissListener
import app.download.UiCallback
import app.downloader.ExpandedBottomSheetDialog
import app.downloader.MediaUtils
import app.downloader.setThrottledClickListener
import app.model.VideoFormat
import com.thekhaeng.pushdownanim.PushDownAnim
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import androidx.core.content.ContextCompat
import config.AppConfig
import app.databinding.DownloadDialogBinding
import app.download2.DownloadHelper
import android.graphics.drawable.ColorDrawable

class WatchMoviesClickListener(
    val fragment: WatchMoviesFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.alertDialog?.dismiss()

            1 -> {
                val entry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                // Navigating only from watchMoviesFragment stops a second tap, made after the
                // player is already on top, from firing the action from the wrong destination.
                if (entry != null && entry.destination.id == R.id.watchMoviesFragment) {
                    NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_watchMoviesFragment_to_playerFragment, null, null)
                }
            }

            2 -> {
                val TAG = fragment.logTag
                Log.d(TAG, "download_link: ${fragment.currentUrl}")
                // An empty currentUrl makes the click do nothing, not even the analytics event.
                if (fragment.currentUrl.isNotEmpty()) {
                    val videoUrl = fragment.currentUrl
                    fragment.activity?.let { ctx ->
                        fragment.postAnalytics(ctx, "downloading_dialogue_displayed")
                    }

                    // The id is the millisecond clock truncated to its low 32 bits, so it can be
                    // negative. The same videoUrl fills two of the fields.
                    val videoFormat = VideoFormat(
                        System.currentTimeMillis().toInt(),
                        -1L,
                        ".m3u8",
                        null,
                        videoUrl,
                        1080,
                        1920,
                        "",
                        "movie",
                        videoUrl
                    )
                    // The sheet is built only while the fragment has an activity; a detached
                    // fragment skips everything below.
                    fragment.activity?.let { ctx ->
                        val detailDialogBinding = lazy(WatchMoviesBindingFactory(fragment, 2))
                        // activeDialog is overwritten on every click, so an earlier sheet that is
                        // still open can no longer be reached through it, and the else branch
                        // dismisses only the newest.
                        fragment.activeDialog =
                            ExpandedBottomSheetDialog(ctx)

                        fragment.activeDialog?.setContentView((detailDialogBinding.value as DownloadDialogBinding).root

                        )
                        fragment.activeDialog?.setCanceledOnTouchOutside(true)
                        // A background color of 0 is fully transparent.
                        fragment.activeDialog?.window?.let { window ->
                            window.setBackgroundDrawable(ColorDrawable(0))
                        }
                        // dialogInitialized is a static flag on ShortsViewFragment: while it is
                        // true the sheet is still built and wired below, but show() is not called
                        // and the ad block is skipped.
                        if (!ShortsViewFragment.dialogInitialized) {
                            fragment.activeDialog?.show()
                            val adPlacement = "downloading_dialog"
                            // Ads disabled or this placement's flag off both hide the ad
                            // container, while a host other than MainActivity leaves the container
                            // as inflated.
                            if (AppConfig.adsEnabled == false) {
                                (detailDialogBinding.value as DownloadDialogBinding).admobParentContainer?.visibility =
                                    View.GONE
                            } else {
                                // Ad enabled
                                if (AppConfig.canShowWatchMoviesDownloadBottomSheetNativeAd == true) {
                                    val activity = fragment.activity
                                    if (activity is MainActivity) {
                                        val adManager = AdManager
                                        val preloadedAd = adManager.nativeAd
                                        // There are three cases: a preloaded ad is shown at once,
                                        // a load already in progress gets a pending callback built
                                        // on this sheet's binding, and otherwise a new load
                                        // starts.
                                        if (preloadedAd != null) {
                                            // Ad already preloaded, show it immediately
                                            adManager.showNativeAd(
                                                preloadedAd,
                                                activity,
                                                (detailDialogBinding.value as DownloadDialogBinding).admobParentContainer,
                                                (detailDialogBinding.value as DownloadDialogBinding).admobNativeContainer,
                                                NativeAdStyle.NATIVE_3A,
                                                "Download Dialog",
                                                AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                                AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                                AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                                true
                                            )
                                        } else if (adManager.isLoading) {
                                            // Ad loading, set pending callback
                                            adManager.pendingCallback =
                                                AdListenerAdapter2(
                                                    activity,
                                                    detailDialogBinding.value as DownloadDialogBinding,
                                                    2
                                                )
                                        } else {
                                            // No ad, start loading
                                            adManager.loadNativeAd(
                                                activity, AppConfig.genericNativeAdId, adPlacement
                                            )
                                            // The ad is read again straight after loadNativeAd,
                                            // since the load may have finished at once or may
                                            // still be running; if neither is true, the container
                                            // is hidden.
                                            val loadedAd = adManager.nativeAd
                                            if (loadedAd != null) {
                                                // Ad available right after the load call, show it
                                                adManager.showNativeAd(
                                                    loadedAd,
                                                    activity,
                                                    (detailDialogBinding.value as DownloadDialogBinding).admobParentContainer,
                                                    (detailDialogBinding.value as DownloadDialogBinding).admobNativeContainer,
                                                    NativeAdStyle.NATIVE_3A,
                                                    "Download Dialog",
                                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                                    true
                                                )
                                            } else if (adManager.isLoading) {
                                                // Ad still loading, set pending callback
                                                adManager.pendingCallback =
                                                    AdListenerAdapter(
                                                        activity,
                                                        detailDialogBinding.value as DownloadDialogBinding,
                                                        2
                                                    )
                                            } else {
                                                (detailDialogBinding.value as DownloadDialogBinding).admobParentContainer.visibility =
                                                    View.GONE
                                            }
                                        }
                                    }
                                } else {
                                    (detailDialogBinding.value as DownloadDialogBinding).admobParentContainer.visibility =
                                        View.GONE
                                }
                            }

                            ShortsViewFragment.dialogInitialized = true
                        }

                        fragment.activeDialog?.setOnDismissListener(DismissListener(6))

                        val binding = detailDialogBinding.value as DownloadDialogBinding
                        val sheetRoot = binding.sheetCard
                        val sheetRecycler = binding.sheetRecycler
                        // The stroke takes the transparent color resource, so the card shows no
                        // border.
                        sheetRoot.setStrokeColor(
                           ContextCompat.getColor(
                                ctx,
                                R.color.colorTransparent
                            )
                        )

                        val listeners = DialogActionLambda(3, fragment, binding, ctx, videoFormat)

                        // HomeFragment.downloadClickListener is a shared static slot: each sheet
                        // replaces it, so whatever calls it reaches the DialogActionLambda of the
                        // most recently built sheet.
                        HomeFragment.downloadClickListener = { listeners(it) }
                        val videoUrlsAdapter = VideoUrlsAdapter(ctx)

                        // requireContext throws if the fragment is detached; here it runs inside
                        // the activity let, so the fragment had a host when the click began.
                        sheetRecycler.layoutManager = LinearLayoutManager(fragment.requireContext())
                        // The list holds exactly one row, built from fixed labels and the current
                        // URL.
                        videoUrlsAdapter.replaceUrls(
                            arrayListOf(VideoUrls("HD", "720", ".m3u8", videoUrl))
                        )
                        sheetRecycler.adapter = videoUrlsAdapter


                        val adapterVideoSizeListener = DownloadHelper(26)
                        videoUrlsAdapter.listener = adapterVideoSizeListener
                        val sheetThumbnail = binding.sheetImage


                        // The thumbnail is always the placeholder drawable; nothing from the video
                        // is loaded.
                        Glide.with(ctx).load(R.drawable.placeholder)

                            .into(sheetThumbnail)
                        // The sheet title shows sourceUrl, not the currentUrl being downloaded.
                        binding.sheetTitle.setText(fragment.sourceUrl)
                        MediaUtils.logTotalStorage()
                        MediaUtils.logStorageStats()
                        // Code 3 matches no when branch, so the close button falls through to else
                        // and dismisses activeDialog.
                        binding.sheetClose.setOnClickListener(
                            WatchMoviesClickListener(
                                fragment,
                                3
                            )
                        )
                        val sheetRename = binding.sheetRename

                        sheetRename.setThrottledClickListener {
                            UiCallback(14, fragment, detailDialogBinding.value as DownloadDialogBinding)()
                        }
                        // PushDownAnim gives the download button a press animation and returns the
                        // builder on which the click listener is then set.
                        val sizeProbeCallback = PushDownAnim.setPushDownAnimTo(
                            binding.downloadButton
                        )
                        sizeProbeCallback.setOnClickListener(
                            ClickDispatcher(
                                fragment,
                                detailDialogBinding.value as DownloadDialogBinding,
                                videoFormat,
                                17
                            )
                        )
                    }
                }
            }

            else -> fragment.activeDialog?.dismiss()

        }
    }
}
