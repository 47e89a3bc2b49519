/*
 * Runs one segmented-stream download as a WorkManager job: it reads the download's details from
 * the input data, records a pending row in the Room database, asks to run in the foreground, and
 * then polls the download library's task state every 500 ms. Running ticks push a progress
 * notification and database progress. Completion moves the row from pending to completed, posts a
 * tappable notification and reads the file's duration. Failure or cancellation deletes the pending
 * row. Each of these paths ends by enqueuing a worker for the next unpaused pending download, so
 * downloads run one after another.
 */
package com.example.videodownloader.domain.worker

import app.task.TaskSuspendLambda
import android.Manifest
import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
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
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.example.videodownloader.R
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.activity.MainActivity
import app.downloader.DownloadStateReader
import app.downloader.MediaUtils
import com.arialyy.aria.core.Aria
import app.download.DownloadStarter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadWorkerM3u8(val appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {

    /**
     * Polled by doWork for the task's state code and its downloaded and total sizes, keyed by
     * downloadId.
     */
    private val aria: DownloadStateReader = DownloadStateReader(appContext)
    var localFilePath: String = ""
    private var fileName: String = ""
    var url: String = ""
    private var thumbnail: String = ""
    private var durationText: String = ""
    private var webUrl: String = ""
    /**
     * Passed to every size query, so sizes are always read the segmented-stream way.
     */
    private val isM3u8: Boolean = true

    /**
     * Drives the polling loop in doWork; each terminal state clears it so the loop ends after that
     * tick.
     */
    var isRunning: Boolean = true
    private var title: String = ""
    /**
     * Also the id of the progress and completion notifications.
     */
    private var downloadId: Int = -1
    var tag: String = ""
    var wifiPreference: Boolean = false

    /**
     * Nullable, so every notify and cancel on it is a safe call and silently does nothing when it
     * is null.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    private val metadataRetriever = MediaMetadataRetriever()


    @SuppressLint("DefaultLocale")
    override suspend fun doWork(): Result {
        return try {
            Log.i("VIDEO_DOWNLOADER", "doWork: ")
            Log.i("VIDEO_DOWNLOADER", "Work started")
            // A missing string key reads as null, and null.toString() yields the text "null", not
            // an empty string.
            localFilePath = inputData.getString("worker_path").toString()
            url = inputData.getString("worker_url").toString()
            webUrl = inputData.getString("worker_web_url").toString()
            fileName = inputData.getString("worker_title").toString()
            thumbnail = inputData.getString("worker_thumbnail").toString()
            tag = inputData.getString("worker_tag").toString()
            val containsCookie = inputData.getBoolean("worker_contains_cookie", false)
            title = inputData.getString("worker_title").toString()
            wifiPreference = inputData.getBoolean("worker_wifi_preference", false)
            val videoId = inputData.getInt("worker_video_id", 0)
            val cookie = inputData.getString("worker_cookies")
            // A missing id reads as 0, which still passes the -1 check below; only an explicit -1
            // skips straight to failure.
            downloadId = inputData.getInt("worker_download_id", 0)
            val notificationId = id.hashCode()

            if (downloadId != -1) {
                val db = DownloaderDatabase.getDatabase(appContext)
                val dao = db.videoDao()

                val pd = PendingDownload(
                    downloadId,
                    title.trim(),
                    url,
                    0,
                    0, System.currentTimeMillis(),
                    thumbnail,
                    localFilePath,
                    false,
                    webUrl
                )
                dao.insertPendingDownload(pd)
                // Runs before polling, so the work is asked to be foreground before any long wait
                // begins.
                promoteToForeground()
                // With "Download over Wi-Fi only" on, DownloadStarter only added the Aria task; it starts now that the work
                // runs (on Wi-Fi). A task already running is left as it is.
                if (wifiPreference) Aria.download(appContext).load(downloadId.toLong()).m3u8VodOption(DownloadStarter.vodOption()).ignoreCheckPermissions().resume()

                // Shows the progress badge in the app when an activity has registered callbacks.
                MainActivity.interstitialCallbacks?.showProgressBadge(true, null)

                // Last state that was acted on; only "stopped" is remembered
                var previousState = 0
                // Each pass sleeps 500 ms before querying, so the first state check happens half a
                // second after start.
                while (isRunning) {
                    delay(500L)
                    // The log lines name the codes: 0 failed, 1 complete, 2 stopped, 4 running, 5
                    // preparing, 7 cancelled; any other code matches no branch and the loop simply
                    // polls again.
                    when (aria.queryDownloadState(downloadId)) {
                        0 -> {
                            Log.i("VIDEO_DOWNLOADER", "doWork: faild")
                            Log.i("VIDEO_DOWNLOADER", "Task -> $downloadId -> Failed")
                            isRunning = false
                            // The next pending download is enqueued once, after the loop.
                            DownloaderDatabase.getDatabase(appContext).videoDao()
                                .deletePendingDownload(downloadId)
                            // Clears the progress notification, which shares downloadId as its id.
                            notificationManager?.cancel(downloadId)
                        }

                        1 -> {
                            isRunning = false
                            Log.i("VIDEO_DOWNLOADER", "doWork: downloading complete")
                            // Any exception thrown inside completeDownload reaches the outer catch
                            // of doWork, which returns failure without enqueuing the next pending
                            // download.
                            completeDownload()
                        }

                        2 -> {
                            Log.i("VIDEO_DOWNLOADER", "doWork: stopped")
                            Log.i("VIDEO_DOWNLOADER", "Task -> $downloadId -> Stopped")
                            // A paused task keeps the loop polling; only a deleted pending row
                            // ends it.
                            previousState = 2
                            // Removed from the Progress tab while paused: as for a running task, its task, files and notification go.
                            if (DownloaderDatabase.getDatabase(appContext).videoDao().getPendingDownload(downloadId) == null) { Aria.download(appContext).load(downloadId.toLong()).ignoreCheckPermissions().cancel(true); notificationManager?.cancel(downloadId); isRunning = false }
                        }

                        4 -> {
                            Log.i("VIDEO_DOWNLOADER", "doWork: running")
                            try {
                                val pending = DownloaderDatabase.getDatabase(appContext).videoDao()
                                    .getPendingDownload(downloadId)
                                if (pending == null) {
                                    isRunning = false
                                    // Removed from the Progress tab: Aria's task stops and its file goes, and so does the notification.
                                    Aria.download(appContext).load(downloadId.toLong()).ignoreCheckPermissions().cancel(true)
                                    notificationManager?.cancel(downloadId)
                                    // Returning here skips the enqueueNextPending call that the
                                    // other exits from the loop reach.
                                    return Result.failure()
                                }
                            } catch (e: Exception) {
                                // Progress is still reported when the lookup fails
                            }
                            // Both sizes are read in the same tick so the ratio below uses one
                            // consistent snapshot.
                            val downloaded = aria.getDownloadedSize(downloadId, isM3u8)
                            val total = aria.getTotalSize(downloadId, isM3u8)
                            Log.i(
                                "VIDEO_DOWNLOADER",
                                "Task -> $downloadId ->  Progress = $downloaded / $total"
                            )
                            // Equal sizes (including 0 and 0) skip the update. Example: 250 of
                            // 1000 gives 25.0, so the notification shows 25; with total 0 and
                            // downloaded above 0 the ratio is infinite, toInt gives Int.MAX_VALUE
                            // and the update is skipped.
                            if (downloaded != total) {
                                val progress = 100 * (downloaded.toDouble() / total)
                                if (progress.toInt() < 100) {
                                    // Truncates the fractional percent, so 99.9 shows as 99.
                                    updateProgressNotification(progress.toLong())
                                    try {
                                        DownloaderDatabase.getDatabase(appContext).videoDao()
                                            .updateProgress(downloaded, total, downloadId)
                                    } catch (e: Exception) {
                                        // A failed progress write is only logged; polling
                                        // continues.
                                        Log.d(
                                            "VIDEO_DOWNLOADER",
                                            "doWork: Error inserting progress to database ${e.message}"
                                        )
                                    }
                                }
                            }
                        }

                        5 -> {
                            Log.i("VIDEO_DOWNLOADER", "doWork: pre")
                            // Only logging happens in this state; no notification or database
                            // change is made.
                            if (previousState != 5) {
                                Log.i("VIDEO_DOWNLOADER", "doWork: pre processing work")
                            }
                        }

                        7 -> {
                            Log.i("VIDEO_DOWNLOADER", "doWork: cancelled")
                            Log.i("VIDEO_DOWNLOADER", "Task -> $downloadId -> Cancelled")
                            isRunning = false
                            try {
                                val cancelDao = DownloaderDatabase.getDatabase(appContext).videoDao()
                                // Logs the row before and after deletion, so the log shows whether
                                // the delete took effect.
                                Log.d("VIDEO_DOWNLOADER", "doWork: ${cancelDao.getPendingDownload(downloadId)}")
                                cancelDao.deletePendingDownload(downloadId)
                                Log.d("VIDEO_DOWNLOADER", "doWork: ${cancelDao.getPendingDownload(downloadId)}")
                            } catch (e: Exception) {
                                Log.e("VIDEO_DOWNLOADER", "doWork: Error inserting progress to database", e)
                            }
                            notificationManager?.cancel(downloadId)
                        }
                    }
                }
                Log.i("VIDEO_DOWNLOADER", "doWork: Work Finished")
                enqueueNextPending()
                return Result.success()
            }
            Result.failure()
        } catch (e: Exception) {
            Log.e("WorkManager_101", "Error in doWork", e)
            Result.failure()
        }
    }


    /**
     * Runs once when the task reports complete: it notifies, registers the file with the media
     * scanner, reads its duration, then moves the database row from pending to completed.
     */
    @SuppressLint("RestrictedApi")
    suspend fun completeDownload() {

        // Shows the downloads badge in the app when callbacks are registered.
        MainActivity.interstitialCallbacks?.showDownloadBadge(true, null)

        val downloadIntent = Intent(
            appContext, MainActivity::class.java
        )
        // The file Uri is part of Intent equality, so this PendingIntent differs from the running
        // one in updateProgressNotification even though both use request code 2588.
        downloadIntent.data = Uri.fromFile(File(localFilePath))
        // MainActivity opens the completed tab for these extras and cancels this notification.
        downloadIntent.putExtra("downloader_pending_intent_complete", true)
            .putExtra("downloader_pending_intent_notification_id", downloadId)
        // FLAG_UPDATE_CURRENT swaps in the latest extras for a matching PendingIntent, so the
        // notification id carried is always the newest completion's.
        val downloadPendingIntent = PendingIntent.getActivity(
            appContext, 2588, downloadIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder =
            NotificationCompat.Builder(appContext, "downloader_channel_id")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("All Video Downloader").setAutoCancel(true)
                .setContentText(title).setContentIntent(downloadPendingIntent)
        val notification = builder.build()
        // Without POST_NOTIFICATIONS the completion notice is skipped, while the rest of the
        // completion still runs.
        if (ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager?.notify(downloadId, notification)
        }

        try {
            // Lets the media store index the new file; the callback ignores the result.
            MediaScannerConnection.scanFile(
                appContext, arrayOf(localFilePath), null
            ) { _, _ -> }
        } catch (e: Exception) {
            // Media scanning is best effort
        }
        // Marks the file as modified now, so listings sorted by modification time put it first.
        File(localFilePath).setLastModified(System.currentTimeMillis())

        // Throws if the file cannot be opened, and the exception leaves completeDownload before
        // the database move below.
        metadataRetriever.setDataSource(localFilePath)

        val durationStr =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        metadataRetriever.release()
        // A missing or non-numeric duration counts as 0 and formats as "00:00".
        val durationInMillis = durationStr?.toLongOrNull() ?: 0L

        // Convert milliseconds to hours, minutes, and seconds
        val seconds = (durationInMillis / 1000) % 60
        // Example: 3725000 ms gives 1 hour, 2 minutes, 5 seconds, formatted "01:02:05".
        val minutes = (durationInMillis / (1000 * 60)) % 60
        val hours = durationInMillis / (1000 * 60 * 60)

        // Format the duration string
        val formattedDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        durationText = formattedDuration
        // Drops a zero hour field: 125000 ms formats as "00:02:05" and is stored as "02:05".
        if (durationText.subSequence(0, 2) == "00") durationText = durationText.substring(3)
        try {
            Log.d("VIDEO_DOWNLOADER", "doWork: __status__ here up ")
            val db = DownloaderDatabase.getDatabase(appContext)
            val dao = db.videoDao()

            Log.d("VIDEO_DOWNLOADER", "doWork: __status__")
            // The pending row is deleted before the completed row is inserted; if the insert
            // throws, the download is in neither table and the error is only logged.
            dao.deletePendingDownload(downloadId)
            val cd = CompletedDownload(
                downloadId,
                fileName,
                url,
                System.currentTimeMillis(),
                thumbnail,
                localFilePath,
                tag,
                webUrl,
                durationText,
            )
            // Stores the formatted duration and the file path that the completed list will use.
            dao.insertCompleted(cd)

        } catch (e: Exception) {
            Log.e("VIDEO_DOWNLOADER", "doWork: Error inserting progress to database", e)
        }
        try {
            // Launched in a fresh scope on the main thread, so it runs after completeDownload
            // returns and is not cancelled with the worker; the try catches only failures while
            // launching it.
            CoroutineScope(Dispatchers.Main).launch {
                aria.queryDownloadState(downloadId)
                // The "download complete" sheet (DownloadCompleteSheet), once this worker has stopped.
                TaskSuspendLambda(7, this@DownloadWorkerM3u8)()
            }
        } catch (e: Exception) {
            Log.e("VIDEO_DOWNLOADER", "doWork: Error inserting progress to database", e)
        }

    }

    /**
     * Takes the first pending download that is not paused and enqueues a new
     * worker for it.
     */
    fun enqueueNextPending() {
        // Reads pending rows from the same database this worker keeps current, including rows from
        // other downloads.
        val dao =
            DownloaderDatabase.getDatabase(appContext).videoDao()

        val pendingDownloads = dao.getAll()
        if (pendingDownloads.isEmpty()) return
        Log.w("VIDEO_DOWNLOADER", "pendingDownloads= ${pendingDownloads.size}")
        // Paused rows are skipped; if every row is paused, nothing is enqueued.
        val next = pendingDownloads.firstOrNull { !it.isPaused } ?: return

        // Prepare input data for next work
        val dataNextWorker = hashMapOf<String, Any>(
            "worker_path" to next.localFilePath,
            "worker_url" to next.url,
            "worker_web_url" to next.webUrl,
            "worker_title" to next.fileName,
            "worker_thumbnail" to next.thumbnail,
            "worker_contains_cookie" to false,   // first start=false
            "worker_tag" to next.downloadId.toString(),
            "worker_download_id" to next.downloadId,
            "worker_wifi_preference" to wifiPreference,
        )

        // Uses the same keys doWork reads, so the new worker picks up its download from these
        // values.
        val dataNextWork = Data.Builder().putAll(dataNextWorker).build()
        // The request adds no constraints; the Wi-Fi preference travels only as input data for the
        // next worker to act on.
        val nextWorkRequest : OneTimeWorkRequest = OneTimeWorkRequestBuilder<DownloadWorkerM3u8>()
            .setInputData(dataNextWork)
            .build()


        // Always enqueue as main worker: DownloadWorkerM3u8
        WorkManager.getInstance(appContext).enqueue(nextWorkRequest)
    }

    /**
     * Posts the ongoing progress notification under downloadId, replacing the one
     * promoteToForeground posted with that id.
     */
    fun updateProgressNotification(progress: Long) {

        val intent = Intent(
            appContext, MainActivity::class.java
        ).putExtra("downloader_pending_intent_running", true)

        // Same request code as the completion intent but without a data Uri, so the two resolve to
        // separate PendingIntents.
        val pendingIntent = PendingIntent.getActivity(
            appContext, 2588, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        // The bar's maximum is 100, so progress is a percent, as computed in doWork.
        val builder =
            NotificationCompat.Builder(appContext, "downloader_channel_id")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Downloading $fileName").setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent).setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        "${MediaUtils.formatSize(progress)}" + " / " + "${
                            MediaUtils.formatSize(
                                100
                            )
                        }"
                    )
                ).setProgress(
                    100, progress.toInt(), false
                ).setOngoing(true)
        val notification = builder.build()
        // Without POST_NOTIFICATIONS the update is dropped, and the loop polls on regardless.
        if (ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            notificationManager?.notify(downloadId, notification)
        }


    }


    /**
     * Requests foreground execution so the job keeps running in the background; without
     * notification permission it returns early and the work continues as ordinary background work.
     */
    suspend fun promoteToForeground() {
        // Show notification so downloads keep running even in background
        val notification =

            NotificationCompat.Builder(appContext, "downloader_channel_id")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText("Downloading $fileName").setPriority(NotificationCompat.PRIORITY_DEFAULT).build()

        if (ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returning here also skips the downloadId notification posted at the end.
            return
        }


        // From Android 10 the foreground info carries the data-sync service type; older releases
        // accept no type.
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The work's own id: WorkManager removes the foreground notification when the work
            // ends, and the completion notification (id downloadId) must stay.
            ForegroundInfo(
                id.hashCode(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(id.hashCode(), notification)
        }
        // ForegroundServiceStartNotAllowedException exists only from Android 12, so it is caught
        // only in that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                setForeground(foregroundInfo)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                // Swallow this too
            } catch (e: Exception) {
                // Every other failure, including this RemoteServiceException, is swallowed
                if (e.javaClass.name == "android.app.RemoteServiceException\$ForegroundServiceDidNotStopInTimeException") {
                }
            }
        } else {
            try {
                // Any failure here is swallowed, so the download still proceeds without foreground
                // status.
                setForeground(foregroundInfo)
            } catch (e: Exception) {
                // Every other failure, including this RemoteServiceException, is swallowed
                if (e.javaClass.name == "android.app.RemoteServiceException\$ForegroundServiceDidNotStopInTimeException") {
                }
            }
        }


        // Posts the same notification under downloadId too; the first progress update later
        // replaces it.
        notificationManager?.notify(downloadId, notification)

    }

}
