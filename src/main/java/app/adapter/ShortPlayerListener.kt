/*
 * Listens to one short's ExoPlayer. When the player reports the ready state, it marks the
 * adapter's first frame as shown and swaps the holder's loading views (shimmer, progress) for the
 * title, details, both labels, the share button and a running ripple animation. Playback errors
 * are only logged, once with the error message and once with the video's URL.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import logging.DebugLog
import app.utils.AppUtils
import com.example.videodownloader.domain.model.TrendingVideo

class ShortPlayerListener(
    val adapter: ShortsAdapter,
    val holder: RecyclerView.ViewHolder,
    val video: TrendingVideo
) : Player.Listener {

    @Deprecated("Player.Listener.onPlayerStateChanged")
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        android.util.Log.i("EXO_TAG", "onPlayerStateChanged: $state")
        // 3 is the player's ready state
        if (state == 3) {
            adapter.isFirstFrameShown = true
            // The cast needs a WhatsappViewHolder; ShortsAdapter attaches this listener only in
            // its WhatsappViewHolder branch, and any other holder would throw ClassCastException.
            val binding = (holder as WhatsappViewHolder).binding
            binding.shortsShimmer.visibility = View.GONE
            binding.shortsPlayerProgress.visibility = View.GONE
            binding.holderTitle.visibility = View.VISIBLE
            binding.holderDetails.visibility = View.VISIBLE
            binding.textView34.visibility = View.VISIBLE
            binding.textView341.visibility = View.VISIBLE
            binding.shortShare.visibility = View.VISIBLE
            binding.rippleBg.visibility = View.VISIBLE
            binding.rippleBg.startRippleAnimation()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors are logged and nothing else happens, so the shimmer and progress views stay
        // visible.
        DebugLog.log("onPlayerError: ", error.message, "EXO_TAG")
        AppUtils.log("onPlayerError: ", video.url, "EXO_TAG")
    }
}
