package app.downloader

import android.content.Context
import android.util.Log
import com.arialyy.aria.core.Aria

class DownloadStateReader(
    private val context: Context
) {
    /**
     * Returns the task state for the id and logs it on every call.
     */
    fun queryTaskState(downloadId: Int): Int {
        val state = Aria.download(context)
            .load(downloadId)
            .taskState

        Log.i("VIDEO_DOWNLOADER", "getDownloadState: $state")

        return state
    }
}
