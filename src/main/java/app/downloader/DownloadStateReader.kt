package app.downloader

import android.content.Context
import android.util.Log
import com.arialyy.aria.core.Aria

/** Reads Aria task state; [target] is the object Aria downloads are registered with. */
class DownloadStateReader(
    @JvmField val target: Context
) {
    /**
     * Returns the task state for the id and logs it on every call.
     */
    fun queryDownloadState(downloadId: Int): Int {
        val state = Aria.download(target)
            .load(downloadId.toLong())
            .taskState

        Log.i("VIDEO_DOWNLOADER", "getDownloadState: $state")

        return state
    }

    /**
     * How much of the task is done: the finished segments of an HLS task, the bytes of any other.
     * Read in the same unit as getTotalSize, so the two give a percentage.
     */
    fun getDownloadedSize(downloadId: Int, isM3u8: Boolean): Long {
        val entity = Aria.download(target).getDownloadEntity(downloadId.toLong()) ?: return 0L
        val m3u8 = entity.m3U8Entity
        return if (isM3u8 && m3u8 != null) (m3u8.completedPeer?.size ?: 0).toLong() else entity.currentProgress
    }

    /** The task's whole size: its segment count for an HLS task, its byte count for any other. */
    fun getTotalSize(downloadId: Int, isM3u8: Boolean): Long {
        val entity = Aria.download(target).getDownloadEntity(downloadId.toLong()) ?: return 0L
        val m3u8 = entity.m3U8Entity
        return if (isM3u8 && m3u8 != null) m3u8.peerNum.toLong() else entity.fileSize
    }
}
