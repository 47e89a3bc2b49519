/*
 * Logs a click analytics event, then opens the player with the extracted video's id and title.
 */
package app.ui.callbacks

import app.adapter.DailyMotionListener
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.presentation.fragment.VideosHubFragment

class HubVideoClickListener(
    private val fragment: VideosHubFragment,
    private val activity: FragmentActivity
) : DailyMotionListener {
    override fun onVideoExtracted(item: DailyMotionVideo) {
        fragment.postAnalytics(activity, "hub_video_click")
        fragment.openPlayer(item.id, item.title)
    }
}
