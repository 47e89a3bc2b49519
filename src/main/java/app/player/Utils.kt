package app.player

import android.view.View
import app.downloader.MediaUtils

/** Helpers the player's control listener uses. */
object Utils {
    /** A byte count in readable form, e.g. "12.3 MB". */
    fun formatFileSize(size: Long): String = MediaUtils.formatSize(size)

    fun gone(view: View) {
        view.visibility = View.GONE
    }

    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }
}
