/*
 * Builds a VideoApiData holding a single VideoUrls entry from a Facebook Watch video URL and its
 * page details, then hands it to the fragment's showVideoData. A click analytics event is posted
 * first whenever the fragment is attached to an activity.
 */
package app.ui.callbacks

import android.util.Log
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.fragment.WebViewFragment
import kotlin.jvm.internal.Ref

class FbWatchDownloadCoroutine(
    private val fragment: WebViewFragment,
    private val videoUrl: String,
    private val pageUrl: String,
    private val pageTitle: String,
    private val urlRef: Ref.ObjectRef<*>,
    private val thumbnailRef: Ref.ObjectRef<*>,
) {
    fun run() {
        val activity = fragment.getActivity()
        if (activity != null) {
            fragment.postAnalytics(activity, "fb_watch_download_button_clicked")
        }
        // The analytics event has already been posted even when the URL is empty and nothing else
        // happens.
        if (videoUrl == "") {
            return
        }
        // Throws if urlRef holds null or a non-String. The same value fills both of the first two
        // VideoUrls fields.
        val quality = urlRef.element as String
        val formats =
            mutableListOf<VideoUrls>(VideoUrls(quality, quality, thumbnailRef.element as String, videoUrl))
        val videoApiData =
            VideoApiData(
                pageUrl,
                "success",
                "",
                "fb-watch",
                pageTitle,
                videoUrl,
                "",
                "",
                formats
            )

        Log.d("FB_WATCH_FRAGMENT", videoUrl.toString())
        fragment.showVideoData(videoApiData)
    }
}
