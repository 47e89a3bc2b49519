/*
 * Handles a lookup result as (videoUrl, duration): a non-empty URL opens the download-exists
 * dialog, while an empty one starts a new fetch by the dialog's title text.
 */
package app.ui.callbacks

import android.util.Log
import app.ads.DialogManager
import app.utils.AppUtils
import app.databinding.DownloadDialogBinding
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import kotlin.jvm.internal.Ref

class DownloadLinkCallback(
    private val fragment: ShortsViewFragment,
    private val itemBinding: DownloadDialogBinding,
    private val videoInfo: TrendingVideo,
    private val videoinfoTemp: Ref.ObjectRef<TrendingVideo>,
    private val caseIndex: Int
) : (String, String) -> Unit {

    override fun invoke(videoUrl: String, duration: String) {
        ShortsViewFragment.shortsList

        if (videoUrl.length > 0) {
            Log.i("DOWNLOAD_LINK_TAG", "video exists")
            val activity = fragment.activity
            // The dialog opens only when the fragment is attached to a MainActivity; otherwise a
            // non-empty result is only logged.
            if (activity != null && activity is MainActivity) {
                DialogManager.showDownloadExistsDialog(activity, videoUrl, duration, videoInfo.url)
            }
        } else {
            // The follow-up callback gets the case index flipped: 0 becomes 1, and any other
            // value, such as 1 or 2, becomes 0.
            fragment.downloadViewModel.fetchByName(
                AppUtils.textOf(itemBinding.titleText),
                ShortsResultCallback(fragment, videoinfoTemp, if (caseIndex == 0) 1 else 0)
            )
        }
    }
}
