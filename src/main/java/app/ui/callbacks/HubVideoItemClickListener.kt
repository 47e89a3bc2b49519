/*
 * Logs a hub click event and opens the player with the extracted video's id and title, using the
 * activity as a MainActivity.
 */
package app.ui.callbacks

import app.adapter.DailyMotionListener
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.VideosHubFragment

class HubVideoItemClickListener(
    private val activity: FragmentActivity,
    private val fragment: VideosHubFragment
) : DailyMotionListener {

    /**
     * Swaps the argument order only, so either order builds the same listener.
     */
    constructor(fragment: VideosHubFragment, activity: FragmentActivity) : this(activity, fragment)

    override fun onVideoExtracted(item: DailyMotionVideo) {
        // The cast throws ClassCastException when the activity passed in is not a MainActivity.
        fragment.postAnalytics(activity as MainActivity, "hub_video_click")
        val id = item.id
        val title = item.title
        fragment.openPlayer(id, title)
    }
}
