/*
 * Handles the result of a storage permission request made from the download dialog and starts the
 * chosen download. The mode value picks the path: mode 0 hands the work to
 * HomeFragment.startVideoDownloadingNow, while other modes build a VideoFormat from the adapter's
 * selected URL and the VideoApiData, start either the m3u8 or the regular downloader, save link
 * history and show a toast. Modes 1 and 2 catch any exception from that start and toast a failure;
 * other nonzero modes let it propagate. activity and mainActivity must be MainActivity instances
 * for the sheet casts to succeed.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import app.model.LinkHistory
import app.model.VideoFormat
import com.example.videodownloader.R
import app.databinding.DownloadDialogBinding
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment

class DownloadPermissionListener(
    private val mode: Int,
    private val binding: DownloadDialogBinding,
    val model: VideoUrlsAdapter,
    private val activity: FragmentActivity,
    private val mainActivity: FragmentActivity,
    private val videoData: VideoApiData,
    private val fragment: HomeFragment
) : PermissionStatusListener {

    /**
     * Builds a listener in mode 0, the delegating path.
     */
    constructor(
        binding: DownloadDialogBinding,
        model: VideoUrlsAdapter,
        activity: FragmentActivity,
        mainActivity: FragmentActivity,
        videoData: VideoApiData,
        fragment: HomeFragment
    ) : this(0, binding, model, activity, mainActivity, videoData, fragment)

    override fun onPermissionGranted() {
        // Mode 0 leaves the download to the fragment; the other modes start it here
        if (mode == 0) {
            (activity as MainActivity).downloadSheet?.dismiss()
            // The return skips the dialog flag reset and the second sheet dismiss further down.
            fragment.startVideoDownloadingNow(binding, model, videoData, mainActivity)
            return
        }

        // With no selected URL, no download starts, but the flag is still reset and the sheet
        // dismissed.
        model.selectedUrls?.let { selectedUrl ->
            val videoFormatEntity = VideoFormat(
                System.currentTimeMillis().toInt(),
                0L,
                selectedUrl.ext,
                if (videoData.cookie.isEmpty()) null else mapOf("cookie" to videoData.cookie),
                selectedUrl.url,
                0,
                0,
                videoData.thumbnail,
                videoData.extractor,
                fragment.downloadingVideoLink
            )

            if (mode == 1 || mode == 2) {
                try {
                    startDownload(selectedUrl, videoFormatEntity)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.i("HOME_FRAGMENT", "e: $e")
                    Toast.makeText(activity, "Failed to download", Toast.LENGTH_SHORT).show()
                }
            } else {
                startDownload(selectedUrl, videoFormatEntity)
            }
        }
        HomeFragment.isDownloadDialOpen = false
        if (mode == 1) {
            Log.e("New Logi", "startVideoDownloadingNow: 2.4")
        }

        (mainActivity as MainActivity).downloadSheet?.dismiss()
    }

    private fun startDownload(selectedUrl: VideoUrls, videoFormatEntity: VideoFormat) {
        val extension = selectedUrl.ext
        // Either test sends a URL to the m3u8 downloader: an ext of "mp4" with a URL containing
        // "m3u8" still takes this branch.
        if (extension == "m3u8" || selectedUrl.url.contains("m3u8")) {
            fragment.videoDownloaderM3u8.startDownload(
                videoFormatEntity, activity, binding.titleText.text.trim().toString()
            )
            // History is saved only after the downloader call returns, so a throwing start records
            // no history.
            fragment.linkHistoryViewModel.saveLinkHistory(
                LinkHistory(
                    null,
                    videoData.initialUrl,
                    videoData.title,
                    videoData.extractor
                )
            )
        } else {
            fragment.videoDownloader.startDownload(
                videoFormatEntity, activity, binding.titleText.text.trim().toString()
            )
            fragment.linkHistoryViewModel.saveLinkHistory(
                LinkHistory(
                    null,
                    videoData.initialUrl,
                    videoData.title,
                    videoData.extractor
                )
            )
        }

        // The toast uses the untrimmed title text, while the downloaders receive the trimmed one.
        Toast.makeText(
            activity,
            "${activity.getString(R.string.download_started)} ${binding.titleText.text}.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Dismisses the same sheet as the granted path: the one on activity in mode 0, otherwise the
     * one on mainActivity.
     */
    override fun onPermissionDenied() {
        if (mode == 0) {
            (activity as MainActivity).downloadSheet?.dismiss()
        } else {
            (mainActivity as MainActivity).downloadSheet?.dismiss()
        }
    }


}
