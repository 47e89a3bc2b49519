/*
 * Handles the answer to a check for an existing download. A non-empty video URL means the file
 * already exists and leads to a dialog. An empty URL starts the next step instead: the title is
 * looked up through the player's view model. Every constructor value passes unchanged to
 * StartDownloadCallback, except the mode, which is remapped first.
 */
package app.ui.callbacks

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import app.ads.DialogManager
import app.databinding.DownloadDialogBinding
import app.utils.AppUtils
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer

class DownloadLinkCallback2(
    private val mode: Int,
    private val downloadDialogBinding: DownloadDialogBinding,
    private val formatAdapter: VideoUrlsAdapter,
    private val context: FragmentActivity,
    private val mActivity: FragmentActivity,
    private val videoInfo: VideoApiData,
    private val player: DailyMotionPlayer
    ) : (String, String) -> Unit {
    override fun invoke(
        videoUrl: String,
        duration: String
    ) {
        if (videoUrl.isNotEmpty()) {
            Log.i("DOWNLOAD_LINK_TAG", "video exists")
            val activity = player.activity
            // The dialog is shown only while the player is attached to a MainActivity; in any
            // other case the existing download is only logged.
            if (activity != null && activity is MainActivity) {
                DialogManager.showDownloadExistsDialog(
                    activity,
                    videoUrl,
                    duration,
                    videoInfo.initialUrl
                )
            }

        } else {
            // Each mode hands a different mode on to the next download step
            val callbackMode = when (mode) {
                // For example, mode 0 becomes 2, mode 1 becomes 0, and any other value, such as 2
                // or -1, becomes 1.
                0 -> 2
                1 -> 0
                else -> 1
            }
            // The title is read from the dialog field at the time of the call, so edits made
            // before the answer arrived are used.
            player.viewModel.fetchByName(
                AppUtils.textOf(downloadDialogBinding.titleText),
                StartDownloadCallback(
                    callbackMode,
                    downloadDialogBinding,
                    formatAdapter,
                    context,
                    mActivity,
                    videoInfo,
                    player
                )
            )
        }
    }
}
