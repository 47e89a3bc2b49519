/*
 * Reacts to a permission request made from the download dialog. A denial is only logged. A grant
 * closes the bottom sheet, builds a VideoFormat from the selected URL and the video's API data,
 * and starts it with either the m3u8 downloader or the regular one. It then shows a snackbar with
 * the dialog's title.
 */
package app.ui.callbacks

import app.adapter.VideoUrlsAdapter
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import app.databinding.DownloadDialogBinding
import app.model.VideoFormat
import app.logging.AdLogger

class SocialMediaPermissionListener(
    private val variant: Int,
    private val binding: DownloadDialogBinding,
    private val viewModel: VideoUrlsAdapter,
    private val activity: FragmentActivity,
    private val videoData: VideoApiData,
    private val fragment: SocialMediaDownloadFragment
) : PermissionStatusListener {

    override fun onPermissionDenied() {
        AdLogger.logPermissionDenied()
    }

    override fun onPermissionGranted() {
        val urlText = binding.titleText
        fragment.bottomSheetDialog?.dismiss()
        // When no URL is selected, nothing is started, but the bottom sheet has already been
        // dismissed by this point.
        val urls = viewModel.selectedUrls ?: return

        // The first argument is the current time in milliseconds truncated to Int, and a cookie
        // map is attached only when the API data has a non-empty cookie.
        val format = VideoFormat(
            System.currentTimeMillis().toInt(),
            0L,
            urls.ext,
            if (videoData.cookie.isEmpty())
                null else mutableMapOf("cookie" to videoData.cookie),
            urls.url,
            0,
            0,
            videoData.thumbnail,
            videoData.extractor,
            fragment.lastUrl
        )

        // HLS playlists go through the dedicated downloader
        if (urls.ext == "m3u8" || urls.url.contains("m3u8"))
            fragment.videoDownloaderM3u8.startDownload(format, activity, urlText.text.toString().trim())
        else fragment.videoDownloader.startDownload(format, activity, urlText.text.toString().trim())

        fragment.showSnackBar(
            activity.getString(2132017319) + " " + urlText.text,
            fragment.binding.linkInput
        )

    }


}
