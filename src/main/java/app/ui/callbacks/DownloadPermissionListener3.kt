/*
 * Handles the result of a permission request made from the download dialog. A denial is only
 * logged. A grant turns the adapter's selected URL and the VideoApiData into a VideoFormat, hands
 * it to the fragment's downloader under the title typed in the dialog, saves a LinkHistory entry
 * and shows a snackbar. Mode 0 and every other mode do the same work, except that mode 0 also
 * dismisses the dialog before starting, inside a try block with logging. In both branches the
 * dialog is dismissed once more at the end, even when no URL was selected.
 */
package app.ui.callbacks

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import app.databinding.DownloadDialogBinding
import app.model.LinkHistory
import app.model.VideoFormat
import app.logging.AdLogger
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.fragment.WebViewFragment

/**
 * mode selects the branch in onPermissionGranted; only 0 is treated specially, and any other value
 * takes the else branch.
 */
class DownloadPermissionListener3(
    private val mode: Int,
    private val viewHolder: DownloadDialogBinding,
    private val videoState: VideoUrlsAdapter,
    private val activity: FragmentActivity,
    private val videoData: VideoApiData,
    private val fragment: WebViewFragment
) : PermissionStatusListener {

    override fun onPermissionDenied() {
        AdLogger.logPermissionDenied()
    }

    override fun onPermissionGranted() {
        when (mode) {
            0 -> {
                val container = viewHolder.titleText
                 
                         // selectedUrls can be null; then the let block is skipped and only the
                         // closing dismiss runs, so nothing is downloaded or recorded.
                         val videoUrl = videoState.selectedUrls

                         videoUrl?.let { url ->
                             val cookie = if (videoData.cookie.isEmpty()) null else mapOf("cookie" to videoData.cookie)


                             // The first argument is the current time in milliseconds converted
                             // with toInt, which keeps only its low 32 bits; the extension and URL
                             // come from the selected entry and the rest comes from videoData.
                             val video = VideoFormat(
                                 System.currentTimeMillis().toInt(),
                                 0,
                                 url.ext,
                                 cookie,
                                 url.url,
                                 0,
                                 0,
                                 videoData.thumbnail,
                                 videoData.extractor,
                                 videoData.thumbnail,
                             )

                             try {
                                 Log.e("New Logi", "startVideoDownloadingNow: 2.1")

                                 // Dismissal errors are caught and logged so the download below
                                 // still starts.
                                 fragment.downloadDialog?.dismiss()
                             } catch (e: Exception) {
                                 Log.e("New Logi", "startVideoDownloadingNow: xx")
                                 e.printStackTrace()
                             }
                             Log.e(
                                 "FB_WATCH_FRAGMENT",
                                 "showDownloadDialogNewUi: " + url.url
                             )
                             // The download gets the trimmed title, while the snackbar message
                             // further down uses the untrimmed text.
                             fragment.videoDownloader.startDownload(video, activity, container.text.trim().toString())

                             // History stores videoData.initialUrl rather than the selected media
                             // URL passed to the downloader.
                             val linkHistory = LinkHistory(
                                 null,
                                 videoData.initialUrl,
                                 videoData.title,
                                 videoData.extractor,
                             )
                             fragment.viewModel.saveLinkHistory(linkHistory)

                             val message =
                                     activity.getString(R.string.downloadStarted) + " " + container.text

                             val rootView = fragment.binding.root



                             fragment.showSnackBar(message, rootView)



                         }
                         fragment.downloadDialog?.dismiss()
                     }
            else -> {

                val container = viewHolder.titleText
                         val videoUrl = videoState.selectedUrls

                         videoUrl?.let { url ->
                             val cookie = if (videoData.cookie.isEmpty()) null else mapOf("cookie" to videoData.cookie)


                             val video = VideoFormat(
                                 System.currentTimeMillis().toInt(),
                                 0,
                                 url.ext,
                                 cookie,
                                 url.url,
                                 0,
                                 0,
                                 videoData.thumbnail,
                                 videoData.extractor,
                                 videoData.thumbnail,
                             )



                             fragment.videoDownloader.startDownload(video, activity, container.text.trim().toString())

                             val linkHistory = LinkHistory(
                                 null,
                                 videoData.initialUrl,
                                 videoData.title,
                                 videoData.extractor,
                             )
                             fragment.viewModel.saveLinkHistory(linkHistory)

                             val message =
                                     activity.getString(R.string.downloadStarted) + " " + container.text

                             val rootView = fragment.binding.root



                             fragment.showSnackBar(message, rootView)
                         }
                         fragment.downloadDialog?.dismiss()

            }
        }
    }
}
