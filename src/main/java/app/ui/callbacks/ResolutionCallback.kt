/*
 * Receives the answer of a lookup for an existing download of the fragment's last URL. It either
 * reports the match or falls back to a search by title. A non-empty video URL counts as a match:
 * it is logged, and DialogManager shows the existing-download dialog with that URL, its duration
 * and the original link. An empty URL starts fetchByName with the dialog's title and a
 * DownloadClickHandler. All five branches have this shape and differ only in the handler kind they
 * pass on.
 */
package app.ui.callbacks

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads.DialogManager
import app.adapter.VideoUrlsAdapter
import app.databinding.DownloadDialogBinding
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment

class ResolutionCallback(
    private val kind: Int,
    private val binding: DownloadDialogBinding,
    private val formatAdapter: VideoUrlsAdapter,
    private val context: FragmentActivity,
    private val videoInfo: VideoApiData,
    private val fragment: SocialMediaDownloadFragment,
) : (String, String) -> Unit {
    /**
     * Handler kinds passed on: 0 gives 6, 1 gives 4, 2 gives 5, 3 gives 2, and any other value
     * gives 3.
     */
    override fun invoke(videoUrl: String, duration: String) {
        when (kind) {
            0 -> {
                // Only an empty string counts as no match; a blank but non-empty URL such as a
                // single space still takes the dialog path.
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    // If the fragment is detached or hosted by another activity, a match produces
                    // only the log line: no dialog and no fallback search.
                    val activity = fragment.activity
                    if (activity != null && activity is MainActivity) {
                        DialogManager.showDownloadExistsDialog(
                            activity = activity,
                            videoUrl = videoUrl,
                            duration = duration,
                            link = fragment.lastUrl,
                        )
                    }
                } else {
                    // The title is read from the view when the answer arrives, so any edit made
                    // while the lookup ran is used.
                    fragment.viewModel.fetchByName(
                        binding.titleText.text.toString(),
                        DownloadClickHandler(6, binding, formatAdapter, context, videoInfo, fragment)
                    )
                }
            }
            1 -> {
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    val activity = fragment.activity
                    if (activity != null && activity is MainActivity) {
                        DialogManager.showDownloadExistsDialog(
                            activity = activity,
                            videoUrl = videoUrl,
                            duration = duration,
                            link = fragment.lastUrl,
                        )
                    }
                } else {
                    fragment.viewModel.fetchByName(
                        binding.titleText.text.toString(),
                        DownloadClickHandler(4, binding, formatAdapter, context, videoInfo, fragment)
                    )
                }
            }
            2 -> {
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    val activity = fragment.activity
                    if (activity != null && activity is MainActivity) {
                        DialogManager.showDownloadExistsDialog(
                            activity = activity,
                            videoUrl = videoUrl,
                            duration = duration,
                            link = fragment.lastUrl,
                        )
                    }
                } else {
                    fragment.viewModel.fetchByName(
                        binding.titleText.text.toString(),
                        DownloadClickHandler(5, binding, formatAdapter, context, videoInfo, fragment)
                    )
                }
            }
            3 -> {
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    val activity = fragment.activity
                    if (activity != null && activity is MainActivity) {
                        DialogManager.showDownloadExistsDialog(
                            activity = activity,
                            videoUrl = videoUrl,
                            duration = duration,
                            link = fragment.lastUrl,
                        )
                    }
                } else {
                    fragment.viewModel.fetchByName(
                        binding.titleText.text.toString(),
                        DownloadClickHandler(2, binding, formatAdapter, context, videoInfo, fragment)
                    )
                }
            }
            else -> {
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    val activity = fragment.activity
                    if (activity != null && activity is MainActivity) {
                        DialogManager.showDownloadExistsDialog(
                            activity = activity,
                            videoUrl = videoUrl,
                            duration = duration,
                            link = fragment.lastUrl,
                        )
                    }
                } else {
                    // Any kind outside 0 to 3, including negative values, ends up here.
                    fragment.viewModel.fetchByName(
                        binding.titleText.text.toString(),
                        DownloadClickHandler(3, binding, formatAdapter, context, videoInfo, fragment)
                    )
                }
            }
        }
    }
}
