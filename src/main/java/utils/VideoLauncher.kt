package utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.billing.videoplayer.VideoPlayerActivity
import java.io.File

/** Opens an already downloaded video in the player. */
object VideoLauncher {
    /**
     * Plays the file at [filePath] as a one-file local playlist. [link] is the page the video was
     * downloaded from; an HLS (m3u8) link is not offered for download again from the player.
     */
    @JvmStatic
    fun openVideo(activity: Activity, filePath: String, duration: String, link: String) {
        Log.d("media_tag", "openVideo: $filePath ($duration)")
        VideoPlayerActivity.isLocalMode = false
        VideoPlayerActivity.playlistItems.clear()
        VideoPlayerActivity.isUrlMode = false
        VideoPlayerActivity.urlList.clear()
        VideoPlayerActivity.currentIndex = 0
        if (link.contains("m3u8")) {
            VideoPlayerActivity.isDownloading = false
            VideoPlayerActivity.downloadUrl = ""
        } else {
            VideoPlayerActivity.isDownloading = true
            VideoPlayerActivity.downloadUrl = link
        }
        VideoPlayerActivity.localVideoFiles.clear()
        VideoPlayerActivity.localVideoFiles.add(File(filePath))
        activity.startActivity(Intent(activity, VideoPlayerActivity::class.java))
    }
}
