/*
 * Handles the quality picked in a download dialog for one of three hosts, chosen by mode: a
 * DownloadDialogFragment, a SelectedHashtagFragment or a ShortsViewFragment. Each branch closes
 * the host's dialog, and the first two also record the link in history. The quality is then mapped
 * to SD or HD analytics events, and the video URL is checked for an existing download. The result
 * goes to LinkResultHandler, VideoLinkCallback or DownloadLinkCallback. Fields are typed Any? so
 * one class serves all hosts, and each branch casts them back.
 */
package app.dialogs

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import app.databinding.DownloadDialogBinding
import app.model.LinkHistory
import app.shorts.LinkHistoryViewModel
import app.shorts.VideoLinkViewModel
import app.ui.callbacks.DownloadLinkCallback
import app.ui.callbacks.VideoLinkCallback
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import kotlin.jvm.internal.Ref

/**
 * The constructor arguments must match the mode, because each branch casts host, videoInfo,
 * binding, context and videoInfoTemp. A mismatch throws ClassCastException only when invoke runs,
 * not at construction.
 */
class ResolutionSelectHandler(
    private val host: Any?,
    private val videoInfo: Any?,
    private val binding: Any?,
    private val context: Any?,
    private val videoInfoTemp: Any?,
    private val mode: Int
) : Function1<Any?, Unit> {

    /**
     * Shorthand for the full-screen shorts host, which fixes the mode to MODE_FULLSCREEN.
     */
    constructor(
        fragment: ShortsViewFragment,
        binding: DownloadDialogBinding,
        videoInfo: TrendingVideo,
        context: FragmentActivity,
        videoInfoTemp: Ref.ObjectRef<TrendingVideo>
    ) : this(fragment, videoInfo, binding, context, videoInfoTemp, MODE_FULLSCREEN)

    /**
     * These values are the only ones the when in invoke acts on, and any other mode does nothing.
     */
    companion object {
        private const val MODE_COLLECTION = 0
        private const val MODE_HASHTAG = 1
        private const val MODE_FULLSCREEN = 2
    }

    /**
     * p1 must be the chosen quality as a String; every branch casts it without a check.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            MODE_COLLECTION -> {
                val self = host as DownloadDialogFragment
                val tv = videoInfo as TrendingVideo
                val dlgBinding = binding as DownloadDialogBinding
                val act = context as FragmentActivity
                val tempRef = videoInfoTemp as Ref.ObjectRef<TrendingVideo>
                val quality = p1 as String

                // The dialog is closed before history, analytics and the lookup run, so it stays
                // closed even if a later step throws.
                self.downloadDialog?.dismiss()
                // In this branch the source label is always the literal Shorts and the id is null.
                self.history.saveLinkHistory(
                    LinkHistory(null, tv.url, tv.name, "Shorts"),
                )
                Log.i("quality_tag", "$quality")
                // Plain numbers are compared to 720. For example, 480 logs download_sd_click,
                // while 720 or 1080 log download_hd_click.
                val reso: Int? = quality.toIntOrNull()
                Log.i("quality_tag", "reso = $reso")
                if (reso != null) {
                    Log.i("quality_tag", "inside if")
                    if (reso < 720)
                        AdHelper.logEvent(act, "download_sd_click")
                    else
                        AdHelper.logEvent(act, "download_hd_click")
                } else {
                    Log.i("quality_tag", "inside else")
                    // Labels that are not plain numbers are matched by lowercase substring, and
                    // the checks are independent, so one label can log several events. For
                    // example, 720-HD logs download_hd_click twice (for hd and 720-), SD-480 logs
                    // download_sd_click twice, and 720p matches none and logs nothing.
                    if (quality.lowercase().contains("sd"))
                        AdHelper.logEvent(act, "download_sd_click")
                    if (quality.lowercase().contains("hd"))
                        AdHelper.logEvent(act, "download_hd_click")
                    if (quality.lowercase().contains("480"))
                        AdHelper.logEvent(act, "download_sd_click")
                    if (quality.lowercase().contains("-720"))
                        AdHelper.logEvent(act, "download_sd_click")
                    if (quality.lowercase().contains("720-"))
                        AdHelper.logEvent(act, "download_hd_click")
                    if (quality.lowercase().contains("1080-"))
                        AdHelper.logEvent(act, "download_hd_click")
                }
                // This event is logged on every pick in addition to the quality event, but only
                // while the fragment still has an activity.
                self.activity?.let { AdHelper.logEvent(it, "download_btn_click_in_short") }
                Log.d(
                    self.logTag,
                    "showDownloadDialog: Clicked on this Download Button = " + dlgBinding.downloadButton.text
                )
                // Any exception thrown by the findDownloadByUrl call is printed and swallowed, so
                // the handler returns normally.
                try {
                    self.videoViewModel.findDownloadByUrl(
                        tv.url,
                        LinkResultHandler(self, dlgBinding, tv, tempRef, MODE_HASHTAG),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Follows the same steps as the collection branch, but closes bottomSheetDialog, saves
            // history through linkHistoryViewModel and sends events through the fragment's
            // postAnalytics instead of AdHelper. The lookup result goes to VideoLinkCallback.
            MODE_HASHTAG -> {
                val self = host as SelectedHashtagFragment
                val tv = videoInfo as TrendingVideo
                val dlgBinding = binding as DownloadDialogBinding
                val act = context as FragmentActivity
                val tempRef = videoInfoTemp as Ref.ObjectRef<TrendingVideo>
                val quality = p1 as String

                self.bottomSheetDialog?.dismiss()

                Log.i("shorts_link", "link = ${tv.url}")

                self.linkHistoryViewModel.saveLinkHistory(
                    LinkHistory(null, tv.url, tv.name, "Shorts"),
                )
                Log.i("quality_tag", "$quality")
                val reso: Int? = quality.toIntOrNull()
                Log.i("quality_tag", "reso = $reso")
                if (reso != null) {
                    Log.i("quality_tag", "inside if")
                    if (reso < 720)
                        self.postAnalytics(act, "download_sd_click")
                    else
                        self.postAnalytics(act, "download_hd_click")
                } else {
                    Log.i("quality_tag", "inside else")
                    if (quality.lowercase().contains("sd"))
                        self.postAnalytics(act, "download_sd_click")
                    if (quality.lowercase().contains("hd"))
                        self.postAnalytics(act, "download_hd_click")
                    if (quality.lowercase().contains("480"))
                        self.postAnalytics(act, "download_sd_click")
                    if (quality.lowercase().contains("-720"))
                        self.postAnalytics(act, "download_sd_click")
                    if (quality.lowercase().contains("720-"))
                        self.postAnalytics(act, "download_hd_click")
                    if (quality.lowercase().contains("1080-"))
                        self.postAnalytics(act, "download_hd_click")
                }
                self.activity?.let { self.postAnalytics(it, "download_btn_click_in_short") }
                Log.d(
                    self.hashtagKey,
                    "showDownloadDialog: Clicked on this Download Button" + dlgBinding.downloadButton.text,
                )
                try {
                    self.videoLinkViewModel.findDownloadByUrl(
                        tv.url,
                        VideoLinkCallback(self, dlgBinding, tv, tempRef, MODE_HASHTAG),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Unlike the other branches, a full-screen pick saves no link history and writes no
            // quality logs before the same SD/HD mapping.
            MODE_FULLSCREEN -> {
                val self = host as ShortsViewFragment
                val dlgBinding = binding as DownloadDialogBinding
                val tv = videoInfo as TrendingVideo
                val act = context as FragmentActivity
                val tempRef = videoInfoTemp as Ref.ObjectRef<TrendingVideo>
                val quality = p1 as String

                val downloadingShorts = ShortsViewFragment.shortsList

                self.bottomSheetDialog?.dismiss()
                val reso: Int? = quality.toIntOrNull()
                if (reso != null) {
                    if (reso < 720)
                        self.postAnalytics(act, "download_sd_click")
                    else
                        self.postAnalytics(act, "download_hd_click")
                } else {
                    if (quality.lowercase().contains("sd"))
                        self.postAnalytics(act, "download_sd_click")
                    if (quality.lowercase().contains("hd"))
                        self.postAnalytics(act, "download_hd_click")
                    if (quality.lowercase().contains("480"))
                        self.postAnalytics(act, "download_sd_click")
                    if (quality.lowercase().contains("-720"))
                        self.postAnalytics(act, "download_sd_click")
                    if (quality.lowercase().contains("720-"))
                        self.postAnalytics(act, "download_hd_click")
                    if (quality.lowercase().contains("1080-"))
                        self.postAnalytics(act, "download_hd_click")
                }
                self.activity?.let { self.postAnalytics(it, "download_btn_click_in_short") }
                // The lookup goes through the fragment's downloadViewModel and reports to
                // DownloadLinkCallback.
                try {
                    self.downloadViewModel.findDownloadByUrl(
                        tv.url,
                        DownloadLinkCallback(self, dlgBinding, tv, tempRef, MODE_HASHTAG),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Any other mode was the navigation library's own back-stack state saving, which the
            // real NavController does itself.
            else -> Unit
        }
    }
}
