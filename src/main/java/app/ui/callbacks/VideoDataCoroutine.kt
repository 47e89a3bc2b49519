/*
 * Builds a one-entry VideoApiData from the source, thumbnail and id plus the title and URL held in
 * shared Ref cells, logs the source and passes the result to the fragment's showVideoData. An
 * empty videoSrc skips all of it.
 */
package app.ui.callbacks

import android.util.Log
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.fragment.WebViewFragment
import kotlin.jvm.internal.Ref

class VideoDataCoroutine(
    private val fragment: WebViewFragment,
    private val videoSrc: String,
    private val videoThumb: String,
    private val videoId: String,
    private val videoTitle: Ref.ObjectRef<String>,
    private val videoUrl: Ref.ObjectRef<String>
) {

    suspend fun run() {
        if (videoSrc != "") {
            // The Ref cells are read when run executes, so they carry whatever value the caller
            // last stored in them.
            val hlsUrl = videoTitle.element
            val fileName = videoTitle.element
            val format = videoUrl.element
            val videoInfo = VideoUrls(
                hlsUrl,
                fileName,
                format,
                videoSrc
            )
            // The list holds exactly one VideoUrls entry, built from the current source.
            val videoUrls = mutableListOf(videoInfo)
            // Arguments are passed by position, so their order must match the VideoApiData
            // constructor.
            val videoApiData = VideoApiData(
                videoThumb,
                "success",
                "",
                "instagram",
                videoId,
                videoSrc,
                "",
                "",
                videoUrls
            )
            val tag = "FB_WATCH_FRAGMENT"
            val message = videoSrc
            Log.d(tag, message.toString())
            fragment.showVideoData(videoApiData)
        }
    }
}
