package app.ui.callbacks

import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.presentation.fragment.VideosHubFragment

/**
 * The video hub's click callback; kind picks the role. Kind 0 is the tab strip's (it is given the
 * tapped tab name), every other kind is a video list's (it is given the tapped video and opens it).
 */
class VideosHubCallback(
    val fragment: VideosHubFragment,
    val context: FragmentActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        when (kind) {
            0 -> fragment.handleTabClick(context, item as String)
            else -> {
                val video = item as DailyMotionVideo
                fragment.postAnalytics(context, "hub_video_click")
                fragment.openPlayer(video.id, video.title)
            }
        }
    }
}
