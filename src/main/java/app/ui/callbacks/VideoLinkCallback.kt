/*
 * Acts on the result of a video link lookup. A non-empty URL opens the download-exists dialog
 * through the hosting MainActivity, along with the video's own url. An empty URL starts a name
 * search using the dialog's title text.
 */
package app.ui.callbacks

import android.util.Log
import app.ads.DialogManager
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import kotlin.jvm.internal.Ref
import app.databinding.DownloadDialogBinding

/**
 * Handles the resolved video URL and duration of a hashtag video: opens it when a URL
 * was found, otherwise runs the search again.
 */
class VideoLinkCallback(
    private val fragment: SelectedHashtagFragment,
    private val binding: DownloadDialogBinding,
    private val video: TrendingVideo,
    private val videoInfoRef: Ref.ObjectRef<*>,
    private val kind: Int
) : Function2<String, String, Unit> {
    override fun invoke(videoUrl: String, duration: String) {
        if (videoUrl.length > 0) {
            Log.i("DOWNLOAD_LINK_TAG", "video exists")
            val activity = fragment.activity
            // Without an attached MainActivity, a found URL is logged but no dialog appears.
            if (activity != null && activity is MainActivity) {
                DialogManager.showDownloadExistsDialog(activity, videoUrl, duration, video.url)
            }
        } else {
            // kind is folded into the handler's two cases, so 0 stays 0 and any other value, for
            // example 2, becomes 1.
            fragment.shortsViewModel.searchByName(
                binding.titleText.text.toString(),
                VideoInfoResultHandler(fragment, videoInfoRef as Ref.ObjectRef<Any>, if (kind == 0) 0 else 1)
            )
        }
    }
}
