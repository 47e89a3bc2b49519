package app.download

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.ads.AdHelper
import app.downloader.db.DownloaderDao
import app.model.VideoFormat
import app.prefs.AppPreferences
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.worker.DownloadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts direct (non-HLS) downloads. Each download runs in a DownloadWorker, which fetches the
 * file through FileDownloader into Downloads/VideoDownloader/Downloads.
 */
class VideoDownloader(
    private val dao: DownloaderDao,
    private val context: Context,
    private val preferences: AppPreferences
) {

    /** Records the start of a download, then downloads the format under the given title. */
    fun startDownload(video: VideoFormat, context: Context, title: String) {
        AdHelper.logEvent(context, "videos_downloading_start")
        download(video, context, title)
    }

    /** Saves the format's file as <title>_<millis><extension> and enqueues its worker. */
    fun download(video: VideoFormat, context: Context, title: String) {
        val extension = video.extension?.takeIf { it.isNotEmpty() } ?: ".mp4"
        // Characters that are neither word characters nor whitespace become "_", as in
        // DownloadStarter, so the title is a valid file name.
        val baseName = (title.trim() + "_" + System.currentTimeMillis())
            .replace(Regex("[^\\w\\s]"), "_")
            .replace("\n", "")
        val dottedExtension = if (extension.startsWith(".")) extension else ".$extension"
        val filePath = "${DownloadStarter.getDownloadDirectory()}/$baseName$dottedExtension"
        val cookies = video.headers?.get("cookie")?.toString() ?: ""
        enqueue(
            filePath,
            video.downloadUrl ?: "",
            title,
            video.thumbnail ?: "",
            video.tag ?: "",
            video.webUrl ?: "",
            cookies
        )
    }

    /** Starts a pending download again; FileDownloader continues the partial file at its path. */
    fun download(pending: PendingDownload) {
        enqueue(
            pending.localFilePath,
            pending.url,
            pending.fileName,
            pending.thumbnail,
            pending.tag ?: "",
            pending.webUrl,
            ""
        )
    }

    /** Clears the paused flag of the pending download and starts it again. */
    fun resumeDownload(pending: PendingDownload) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.updatePauseState(pending.downloadId, false)
        }
        download(pending)
    }

    private fun enqueue(
        filePath: String,
        url: String,
        title: String,
        thumbnail: String,
        tag: String,
        webUrl: String,
        cookies: String
    ) {
        val useWiFiOnly = preferences.sharedPreferences.getBoolean("download_wifi", false)
        val workRequest = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setInputData(
                workDataOf(
                    "worker_path" to filePath,
                    "worker_url" to url,
                    "worker_title" to title,
                    "worker_thumbnail" to thumbnail,
                    "worker_tag" to tag,
                    "worker_web_url" to webUrl,
                    "worker_contains_cookie" to cookies.isNotEmpty(),
                    "worker_wifi_preference" to useWiFiOnly,
                    "worker_cookies" to cookies
                )
            )
            // With "Download over Wi-Fi only" on, the work waits for an unmetered network (Wi-Fi) before it runs.
            .apply { if (useWiFiOnly) setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()) }
            .build()
        try {
            // The file path is the unique work name, so a second request for the same file while
            // its work is pending is dropped.
            WorkManager.getInstance(context).enqueueUniqueWork(filePath, ExistingWorkPolicy.KEEP, workRequest)
        } catch (e: IllegalStateException) {
            Log.i("VIDEO_DOWNLOADER", "error: ${e.message}")
        }
    }
}
