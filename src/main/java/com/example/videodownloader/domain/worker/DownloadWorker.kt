package com.example.videodownloader.domain.worker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.example.videodownloader.R
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.activity.MainActivity
import app.task.TaskSuspendLambda
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import download.worker.coroutine.DownloadWorkerLogCallback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Worker for one direct download. FileDownloader fetches the file; this worker keeps the pending
 * row and the progress notification up to date and, once DownloadWorkerLogCallback reports the
 * file complete, moves the row to the completed table.
 */
class DownloadWorker(@JvmField val appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {

    var localFilePath: String = ""
    var fileName: String = ""
    var url: String = ""
    var thumbnail: String = ""
    var webUrl: String = ""
    var tag: String = ""
    var title: String = ""
    @Volatile
    var isRunning: Boolean = true
    // Fields, because DownloadWorkerLogCallback (Java) reads them directly.
    @JvmField
    var downloadId: Int = 0

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    override suspend fun doWork(): Result {
        return try {
            localFilePath = inputData.getString("worker_path").toString()
            url = inputData.getString("worker_url").toString()
            webUrl = inputData.getString("worker_web_url").toString()
            fileName = inputData.getString("worker_title").toString()
            title = fileName
            thumbnail = inputData.getString("worker_thumbnail").toString()
            tag = inputData.getString("worker_tag").toString()
            val containsCookie = inputData.getBoolean("worker_contains_cookie", false)
            val cookie = inputData.getString("worker_cookies")

            FileDownloader.setup(appContext)
            val task = FileDownloader.getImpl().create(url)
                .setPath(localFilePath)
                .setListener(DownloadWorkerLogCallback(this, 0))
            if (containsCookie && cookie != null) task.addHeader("cookie", cookie)
            downloadId = task.id

            val dao = DownloaderDatabase.getDatabase(appContext).videoDao()
            dao.insertPendingDownload(
                PendingDownload(
                    downloadId, title.trim(), url, 0, 0, System.currentTimeMillis(),
                    thumbnail, localFilePath, false, webUrl, tag
                )
            )
            downloadId = task.start()
            promoteToForeground(null)

            // Polls every 500 ms until the callback reports completion or the task fails, is
            // paused or is removed; a paused task keeps its pending row so it can be resumed.
            while (isRunning) {
                delay(500L)
                when (FileDownloader.getImpl().getStatus(downloadId, localFilePath)) {
                    FileDownloadStatus.error -> {
                        isRunning = false
                        dao.deletePendingDownload(downloadId)
                        notificationManager?.cancel(downloadId)
                        return Result.failure()
                    }

                    FileDownloadStatus.paused -> {
                        isRunning = false
                        notificationManager?.cancel(downloadId)
                    }

                    // Removed from the Progress tab: the task and its file were cleared, so the worker ends too.
                    FileDownloadStatus.INVALID_STATUS -> {
                        isRunning = false
                        notificationManager?.cancel(downloadId)
                    }

                    FileDownloadStatus.progress -> {
                        val downloaded = FileDownloader.getImpl().getSoFar(downloadId)
                        val total = FileDownloader.getImpl().getTotal(downloadId)
                        if (total > 0) {
                            updateProgressNotification(100 * downloaded / total)
                            dao.updateProgress(downloaded, total, downloadId)
                        }
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            Log.e("WORKER_TAG", "Error in doWork", e)
            Result.failure()
        }
    }

    /**
     * Called by DownloadWorkerLogCallback once the file is complete: stops polling, moves the row
     * from the pending to the completed table and posts the completion notification.
     */
    fun onDownloadCompleted(context: Context, id: Int) {
        isRunning = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                MediaScannerConnection.scanFile(context, arrayOf(localFilePath), null) { _, _ -> }
                val dao = DownloaderDatabase.getDatabase(context).videoDao()
                dao.deletePendingDownload(id)
                dao.insertCompleted(
                    CompletedDownload(
                        id, fileName, url, System.currentTimeMillis(), thumbnail,
                        localFilePath, tag, webUrl, readDuration()
                    )
                )
            } catch (e: Exception) {
                Log.e("WORKER_TAG", "onDownloadCompleted: ${e.message}", e)
            }
            notifyCompleted(context, id)
            // The "download complete" sheet (DownloadCompleteSheet), once this worker has stopped.
            withContext(Dispatchers.Main) { TaskSuspendLambda(6, this@DownloadWorker)() }
        }
    }

    /** The file's length as mm:ss, or hh:mm:ss when it runs an hour or more. */
    @SuppressLint("DefaultLocale")
    private fun readDuration(): String {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(localFilePath)
            val millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            val seconds = (millis / 1000) % 60
            val minutes = (millis / (1000 * 60)) % 60
            val hours = millis / (1000 * 60 * 60)
            if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else String.format("%02d:%02d", minutes, seconds)
        } catch (e: Exception) {
            "00:00"
        } finally {
            retriever.release()
        }
    }

    private fun notifyCompleted(context: Context, id: Int) {
        val intent = Intent(context, MainActivity::class.java)
        intent.data = Uri.fromFile(File(localFilePath))
        // MainActivity opens the completed tab for these extras and cancels this notification.
        intent.putExtra("downloader_pending_intent_complete", true).putExtra("downloader_pending_intent_notification_id", id)
        val pendingIntent = PendingIntent.getActivity(
            context, 2588, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "downloader_channel_id")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle("All Video Downloader").setAutoCancel(true)
            .setContentText(title).setContentIntent(pendingIntent)
            .build()
        if (hasNotificationPermission()) notificationManager?.notify(id, notification)
    }

    private fun updateProgressNotification(progress: Long) {
        val intent = Intent(appContext, MainActivity::class.java)
            .putExtra("downloader_pending_intent_running", true)
        val pendingIntent = PendingIntent.getActivity(
            appContext, 2588, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(appContext, "downloader_channel_id")
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle("Downloading $fileName")
            .setContentIntent(pendingIntent)
            .setProgress(100, progress.toInt(), false)
            .setOngoing(true)
            .build()
        if (hasNotificationPermission()) notificationManager?.notify(downloadId, notification)
    }

    /**
     * Runs the worker as a foreground service so the download goes on in the background. A null
     * notification gets the default "Downloading" one. Failing to go foreground is ignored.
     */
    suspend fun promoteToForeground(notification: Notification?) {
        val shown = notification ?: NotificationCompat.Builder(appContext, "downloader_channel_id")
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText("Downloading $fileName")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        if (!hasNotificationPermission()) return
        // Its own id: WorkManager removes the foreground notification when the work ends, and the
        // completion notification (id downloadId) must stay.
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(id.hashCode(), shown, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(id.hashCode(), shown)
        }
        try {
            setForeground(foregroundInfo)
        } catch (e: Exception) {
            Log.d("WORKER_TAG", "promoteToForeground: ${e.message}")
        }
    }

    private fun hasNotificationPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
}
