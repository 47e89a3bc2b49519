/*
 * Receives the outcome of a findDownloadByUrl lookup. A non-empty videoUrl means a download
 * already exists, so a MainActivity host shows the exists dialog. An empty one falls back to a
 * name search, and that search's Boolean answer goes to BooleanResultHandler. The mode only
 * chooses which mode that BooleanResultHandler gets.
 */
package app.dialogs

import android.util.Log
import app.ads.DialogManager
import app.databinding.DownloadDialogBinding
import app.shorts.NameSearchViewModel
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import kotlin.jvm.internal.Ref

class LinkResultHandler(
    private val fragment: DownloadDialogFragment,
    private val binding: DownloadDialogBinding,
    private val videoInfo: TrendingVideo,
    private val videoInfoTemp: Ref.ObjectRef<TrendingVideo>,
    private val mode: Int
) : Function2<String, String, Unit> {

    companion object {
        private const val MODE_COLLECTION = 0
        private const val MODE_SHORTS = 1
    }

    override fun invoke(videoUrl: String, duration: String) {
        when (mode) {
            MODE_COLLECTION -> {
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    val act = fragment.activity
                    // The dialog needs a MainActivity, so nothing is shown if the fragment is
                    // detached or hosted by another activity.
                    if (act != null && act is MainActivity) {
                        DialogManager.showDownloadExistsDialog(act, videoUrl, duration, videoInfo.url)
                    }
                } else {
                    // The search term is the download button's current label, not the video name.
                    // Collection mode passes MODE_SHORTS onward, and the other mode passes
                    // MODE_COLLECTION.
                    fragment.viewModel.searchByName(
                        binding.downloadButton.text.toString(),
                        BooleanResultHandler(fragment, videoInfoTemp, MODE_SHORTS),
                    )
                }
            }
            else -> {
                if (videoUrl.isNotEmpty()) {
                    Log.i("DOWNLOAD_LINK_TAG", "video exists")
                    val act = fragment.activity
                    if (act != null && act is MainActivity) {
                        DialogManager.showDownloadExistsDialog(act, videoUrl, duration, videoInfo.url)
                    }
                } else {
                    fragment.viewModel.searchByName(
                        binding.downloadButton.text.toString(),
                        BooleanResultHandler(fragment, videoInfoTemp, MODE_COLLECTION),
                    )
                }
            }
        }
    }
}
