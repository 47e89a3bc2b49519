/*
 * Links TimeBar scrubbing to the player in VideoPlayerActivity. Each move seeks straight to the
 * dragged position, and stopping resumes playback when the player is not playing.
 */
package app.player

import android.util.Log
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.exoplayer2.ui.TimeBar

class SeekBarListener(
    private val activity: VideoPlayerActivity
) : TimeBar.OnScrubListener {

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        Log.e("seekBarFeature", "onScrubMove: position $position ")
        activity.player?.seekTo(position)
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        Log.e("seekBarFeature", "onScrubStarttttttt: ")
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        Log.e("seekBarFeature", "onScrubStoppppppp: ")
        // This test is also true when player is null, so resumePlayer is called then too.
        if (activity.player?.isPlaying != true) {
            Log.e("seekBarFeature", "play video after : ")
            activity.resumePlayer()
        }
    }

}
