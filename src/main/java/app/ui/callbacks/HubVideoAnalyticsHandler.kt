package app.ui.callbacks

import android.content.Context
import app.adapter.DailyMotionListener
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.presentation.fragment.VideosHubFragment

/**
 * The listener a video-hub list keeps: which hub screen opens a tapped video, and the context its
 * click is logged with (ActionClickListener kinds 4 and 14; as a DailyMotionListener it serves the
 * hub's section rows, ActionClickListener kind 13, the same way).
 */
class HubVideoAnalyticsHandler(val fragment: VideosHubFragment, val context: Context) : DailyMotionListener {
    override fun onVideoExtracted(video: DailyMotionVideo) {
        fragment.postAnalytics(context, "hub_video_click")
        fragment.openPlayer(video.id, video.title)
    }
}
