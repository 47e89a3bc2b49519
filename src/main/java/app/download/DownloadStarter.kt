package app.download

import app.ads.AdHelper
import app.downloader.db.DownloaderDao
import app.model.VideoFormat
import app.prefs.AppPreferences
import config.AppConfig
import app.bridge.DelegatingHolder
import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.example.videodownloader.domain.worker.DownloadWorkerM3u8
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.HomeFragment
import java.io.File

class DownloadStarter(
    dao: DownloaderDao,
    private val context: Context,
    private val preferences: AppPreferences
) {

    fun startDownload(video: VideoFormat, activity: Activity, title: String) {

        val uri = video.downloadUrl


        AdHelper.logEvent(
            activity,
            "videos_downloading_start"
        )


        Log.i("isDailymotionPlayer" , DailyMotionPlayer.isVideoPending.toString());

        // The interstitial is skipped only while the DailyMotion player flag is set, and the flag
        // is cleared so the next download shows it again.
        if (!DailyMotionPlayer.isVideoPending) {
            if (AppConfig.showInterAllAppAd) {
                val adClosed = UiCallback(
                    1,
                    this,
                    activity
                )
                HomeFragment.inter_ad_shown = true
                AdHelper.showInterstitial(activity, AppConfig.interAllAppId,true,"Gallery_Viewer",DelegatingHolder(adClosed, 7))

            }
        }else { DailyMotionPlayer.isVideoPending = false}

        val name = title


        // The millisecond suffix keeps two downloads of the same title from sharing a path, for
        // example "clip_" followed by the current millis.
        val baseName =
            name.toString().trim() + "_" + System.currentTimeMillis()

        val filePath = if (baseName == null) {
            getDownloadDirectory() + "/video_" + System.currentTimeMillis() / 1000 + ".mp4"
        } else if (baseName.length > 60) {
            // Keeps 59 characters: the start of a long title followed by its timestamp suffix.
            val suffix = "_" + baseName.substringAfterLast("_")
            var intent: String = baseName.substring(0, 60 - 1 - suffix.length) + suffix
            // Every character that is neither a word character nor whitespace becomes "_", so
            // "a:b?" turns into "a_b_". Newlines count as whitespace and survive this step.
            val regex = Regex("[^\\w\\s]")
            intent = intent.replace(regex, "_")
            // Replace newlines and other invalid characters if needed
            intent = intent.replace("\n", "")
            intent = intent.replace("/", "")
            intent = intent.replace("\\", "")
            "${getDownloadDirectory()}/$intent.mp4"
        } else if (baseName.length < 2) {
            getDownloadDirectory() + "/video_" + System.currentTimeMillis() / 1000 + ".mp4"
        } else {
            var intent: String = baseName
            val regex = Regex("[^\\w\\s]")
            intent = intent.replace(regex, "_")
            // Replace newlines and other invalid characters if needed
            intent = intent.replace("\n", "")
            intent = intent.replace("/", "")
            intent = intent.replace("\\", "")
            "${getDownloadDirectory()}/$intent.mp4"
        }





        val headerMap = video.headers

        // A null downloadUrl is passed to Aria as an empty string.
        var download = Aria.download(context)
            .load(uri ?: "")
            .setFilePath(filePath)
            .ignoreCheckPermissions()
            .ignoreFilePathOccupy()

        var processData: M3U8VodOption = vodOption()
        // With "Download over Wi-Fi only" on, the task is only added (Aria fetches nothing yet): its work, which waits
        // for an unmetered network, starts it.
        val useWiFiOnly = preferences.sharedPreferences.getBoolean("download_wifi", false)
        val downloadId = download.m3u8VodOption(processData).let { if (useWiFiOnly) it.add() else it.create() }.toInt()


        // An id of -1 means Aria created no task, so no work is enqueued.
        if (downloadId == -1) {
            Log.i("VIDEO_DOWNLOADER", "Work not Started because task id -> -1 ")
            return
        }
            Log.i("VIDEO_DOWNLOADER", "Task id  -> $downloadId")

        // Handle cookies
        val hasCookie = headerMap?.containsKey("cookie") ?: false
        // The check for the cookie header is case-sensitive, so only the lowercase key "cookie" is
        // found. Without it, cookies is an empty string.
        val cookies = headerMap?.get("cookie") ?: ""

        // Create WorkManager task
        val workRequest = OneTimeWorkRequest.Builder(DownloadWorkerM3u8::class.java)
                                            .setInputData(

                                                workDataOf(
                                                    "worker_path" to filePath,
                                                    "worker_url" to uri.toString(),
                                                    "worker_title" to title,
                                                    "worker_thumbnail" to video.thumbnail,
                                                    "worker_tag" to video.tag,
                                                    "worker_web_url" to video.webUrl,
                                                    "worker_contains_cookie" to hasCookie,
                                                    "worker_wifi_preference" to useWiFiOnly,
                                                    "worker_video_id" to video.id,
                                                    "worker_cookies" to cookies,
                                                    "worker_download_id" to downloadId
                                                )
                                            )
                                            .addTag(downloadId.toString())
                                            .apply { if (useWiFiOnly) setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()) }
                                            .build()

        try {
            // The file path is the unique work name and KEEP is used, so a second request for the
            // same path while earlier work is still pending is dropped. The tag is the Aria task
            // id.
            WorkManager.getInstance(context).enqueueUniqueWork(filePath, ExistingWorkPolicy.KEEP, workRequest)
        } catch (e: IllegalStateException) {
            Log.i("VIDEO_DOWNLOADER", "error: ${e.message}")

            // Makes the same enqueue call once more after logging.
            WorkManager.getInstance(context).enqueueUniqueWork(filePath, ExistingWorkPolicy.KEEP, workRequest)
            Log.i("VIDEO_DOWNLOADER", "error: 2")
        }


    }

    companion object {

        /**
         * The options of an HLS task, for its start here and the Wi-Fi-only work's. One segment in flight at a time:
         * Aria's stop() stops the segments of its list by index while its state thread takes each stopped or finished
         * one out of that list, so of several in flight one could be passed over; that one is then only ended, records
         * itself complete with the bytes it has, and is merged short after a resume.
         */
        @JvmStatic
        fun vodOption(): M3U8VodOption {
            // merge(true) asks Aria to join the m3u8 segments into the single file at filePath.
            return (M3U8VodOption().merge(true) as M3U8VodOption).setMaxTsQueueNum(1)
        }

        @JvmStatic
        fun getDownloadDirectory(): String {

            val downloadsDirectory: String =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

            val customDir =
                File(downloadsDirectory + "/VideoDownloader/Downloads")

            // Creates the VideoDownloader/Downloads folder under public Downloads on first use.
            if (!customDir.exists()) {
                customDir.mkdirs()
            }

            return customDir.absolutePath.toString()
        }
    }


}
