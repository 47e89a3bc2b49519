package app.player

import android.util.Log
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.exoplayer2.ui.DefaultTimeBar
import w4.r_2

class SeekBarListener(
    private val activity: VideoPlayerActivity
) : r_2 {

    override fun p(timeBar: DefaultTimeBar, position: Long) {
        Log.e("seekBarFeature", "onScrubMove: position $position ")
        // Passes the scrub position straight through on every move, not only when the scrub ends.
        activity.getPlayer()?.r(5, position)
    }

    override fun d(timeBar: DefaultTimeBar, position: Long) {
        Log.e("seekBarFeature", "onScrubStarttttttt: ")
    }

    override fun b(timeBar: DefaultTimeBar, position: Long, canceled: Boolean) {
        Log.e("seekBarFeature", "onScrubStoppppppp: ")
        // Playback resumes after any scrub end, even a canceled one, unless it is already playing.
        if (!activity.getIsPlaying()) {
            Log.e("seekBarFeature", "play video after : ")
            activity.playPlayer()
        }
    }

}
