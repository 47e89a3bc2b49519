/*
 * Handles the result of a permission request for a Dailymotion video picked in the download
 * dialog. On grant, kind 0 hands the whole job to the player's startVideoDownloadingNow. Every
 * other kind builds a VideoFormat from the adapter's selected URL, starts either the m3u8
 * downloader or the plain downloader, saves a link history entry, shows a toast with the file
 * name, then clears HomeFragment.isDownloadDialOpen and dismisses the download sheet. On denial
 * each kind only dismisses the sheet. The secondary constructor fixes kind to 0.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import app.model.LinkHistory
import app.model.VideoFormat
import app.utils.AppUtils
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.HomeFragment
import app.databinding.DownloadDialogBinding

/**
 * kind picks the branch in both callbacks. Branch 0 casts activity to MainActivity to reach the
 * sheet, while all other values cast mainActivity. Either cast throws ClassCastException if the
 * object is not a MainActivity.
 */
class DownloadPermissionListener2(
    private val kind: Int,
    private val dialogViews: DownloadDialogBinding,
    private val selectedVideo: VideoUrlsAdapter,
    private val activity: FragmentActivity,
    private val mainActivity: FragmentActivity,
    private val videoData: VideoApiData,
    private val player: DailyMotionPlayer,
) : PermissionStatusListener {

    /**
     * Used by callers that want branch 0, which delegates the download to the player.
     */
    constructor(
        dialogViews: DownloadDialogBinding,
        selectedVideo: VideoUrlsAdapter,
        activity: FragmentActivity,
        mainActivity: FragmentActivity,
        videoData: VideoApiData,
        player: DailyMotionPlayer,
    ) : this(0, dialogViews, selectedVideo, activity, mainActivity, videoData, player)

    override fun onPermissionGranted() {
        when (kind) {
            0 -> {
                (activity as MainActivity).downloadSheet?.dismiss()
                player.startVideoDownloadingNow(
                    dialogViews,
                    selectedVideo,
                    videoData,
                    mainActivity
                )
            }

            1 -> {
                // The title field serves as the file name. It is trimmed when passed to the
                // downloader but shown untrimmed in the toast, so " clip " reaches startDownload
                // as "clip" and appears in the message as " clip ."
                val fileNameView: TextView = dialogViews.titleText
                val videoUrlsUrls = selectedVideo.selectedUrls
                // With no selected URL nothing is downloaded, yet the flag reset and the dismissal
                // below still run.
                if (videoUrlsUrls != null) {

                    // An empty cookie yields null rather than a map holding an empty value;
                    // otherwise the map has the single key "cookie".
                    val hashMap =
                        if (videoData.cookie.length == 0) {
                            null
                        } else {
                            hashMapOf("cookie" to videoData.cookie)
                        }
                    // The id is the current epoch milliseconds cut by toInt to its low 32 bits, so
                    // it can be negative. The zero fields and the "Dailymotion" label are fixed,
                    // and the last argument joins the player's embed prefix with the companion
                    // videoId.
                    val videoFormat =
                        VideoFormat(
                            System.currentTimeMillis().toInt(),
                            0L,
                            videoUrlsUrls.ext,
                            hashMap,
                            videoUrlsUrls.url,
                            0,
                            0,
                            videoData.thumbnail,
                            "Dailymotion",
                            AppUtils.concat(
                                player.embedUrlPrefix,
                                DailyMotionPlayer.videoId
                            ),

                            )
                    try {
                        // The m3u8 downloader is chosen when the extension is exactly m3u8 or the
                        // URL contains m3u8 anywhere. For example, ext "mp4" with a URL ending in
                        // index.m3u8 still goes to the m3u8 downloader; every other case uses the
                        // plain downloader.
                        if (videoUrlsUrls.ext == "m3u8" || videoUrlsUrls.url.contains("m3u8")) {
                            player.videoDownloaderM3u8.startDownload(
                                videoFormat,
                                activity,
                                fileNameView.text.trim().toString()
                            )
                        } else {
                            player.videoDownloader.startDownload(
                                videoFormat,
                                activity,
                                fileNameView.text.trim().toString()
                            )
                        }
                        // This call shares the try block, so history is saved only if
                        // startDownload returned without throwing.
                        player.downloadViewModel.saveLinkHistory(
                            LinkHistory(
                                null,
                                videoData.initialUrl,
                                videoData.title,
                                "Dailymotion"
                            )
                        )

                        Toast.makeText(
                            activity,
                            "${activity.getString(R.string.video_downloading_text)} ${fileNameView.text}.",
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        // A failure while starting the download or saving history is logged and
                        // reported in a short toast. The flag reset and dismissal after the try
                        // still run.
                        e.printStackTrace()
                        Log.i(player.tag, "e: $e")
                        Toast.makeText(activity, "Failed to download", Toast.LENGTH_SHORT).show()
                    }
                }
                // Reset whether or not a URL was selected and whether or not the download failed.
                HomeFragment.isDownloadDialOpen = false
                Log.e("New Logi", "startVideoDownloadingNow: 2.4")
                (mainActivity as MainActivity).downloadSheet?.dismiss()
            }

            // Same steps as branch 1, apart from the extra log line there.
            2 -> {
                val fileNameView: TextView = dialogViews.titleText

                val videoUrlsUrls = selectedVideo.selectedUrls
                if (videoUrlsUrls != null) {
                    val hashMap =
                        if (videoData.cookie.length == 0) {
                            null
                        } else {
                            hashMapOf("cookie" to videoData.cookie)
                        }
                    val videoFormat =
                        VideoFormat(
                            System.currentTimeMillis().toInt(),
                            0L,
                            videoUrlsUrls.ext,
                            hashMap,
                            videoUrlsUrls.url,
                            0,
                            0,
                            videoData.thumbnail,
                            "Dailymotion",
                            AppUtils.concat(player.embedUrlPrefix, DailyMotionPlayer.videoId)
                        )
                    try {
                        if (videoUrlsUrls.ext == "m3u8" || videoUrlsUrls.url.contains("m3u8")) {
                            player.videoDownloaderM3u8.startDownload(
                                videoFormat,
                                activity,
                                fileNameView.text.trim().toString()
                            )
                        } else {
                            player.videoDownloader.startDownload(
                                videoFormat,
                                activity,
                                fileNameView.text.trim().toString()
                            )
                        }

                        player.downloadViewModel.saveLinkHistory(
                            LinkHistory(
                                null,
                                videoData.initialUrl,
                                videoData.title,
                                "Dailymotion"
                            )
                        )


                        Toast.makeText(
                            activity,
                            "${activity.getString(R.string.video_downloading_text)} ${fileNameView.text}.",
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.i(player.tag, "e: $e")
                        Toast.makeText(activity, "Failed to download", Toast.LENGTH_SHORT).show()
                    }

                }
                HomeFragment.isDownloadDialOpen = false
                (mainActivity as MainActivity).downloadSheet?.dismiss()

            }

            else -> {
                val fileNameView: TextView = dialogViews.titleText
                val videoUrlsUrls = selectedVideo.selectedUrls
                if (videoUrlsUrls != null) {

                    val hashMap =
                        if (videoData.cookie.length == 0) {
                            null
                        } else {
                            hashMapOf("cookie" to videoData.cookie)
                        }
                    val videoFormat =
                        VideoFormat(
                            System.currentTimeMillis().toInt(),
                            0L,
                            videoUrlsUrls.ext,
                            hashMap,
                            videoUrlsUrls.url,
                            0,
                            0,
                            videoData.thumbnail,
                            "Dailymotion",
                            AppUtils.concat(player.embedUrlPrefix, DailyMotionPlayer.videoId)
                        )
                    // This branch has no try/catch, so an exception from either downloader or from
                    // the history save leaves onPermissionGranted early and skips the flag reset
                    // and dismissal below.
                    if (videoUrlsUrls.ext == "m3u8" || videoUrlsUrls.url.contains("m3u8")) {
                        player.videoDownloaderM3u8.startDownload(
                            videoFormat,
                            activity,
                            fileNameView.text.trim().toString()
                        )
                    } else {
                        player.videoDownloader.startDownload(videoFormat, activity, fileNameView.text.trim().toString())
                    }
                    player.downloadViewModel.saveLinkHistory(
                        LinkHistory(
                            null,
                            videoData.initialUrl,
                            videoData.title,
                            "Dailymotion"
                        )
                    )
                    Toast.makeText(
                        activity,
                        "${activity.getString(R.string.video_downloading_text)} ${fileNameView.text}.",
                        Toast.LENGTH_SHORT
                    ).show()


                }
                HomeFragment.isDownloadDialOpen = false
                (mainActivity as MainActivity).downloadSheet?.dismiss()
            }
        }
    }

    /**
     * Denial only closes the sheet, using the same activity reference as the matching grant
     * branch; isDownloadDialOpen is left unchanged.
     */
    override fun onPermissionDenied() {
        when (kind) {
            0 -> (activity as MainActivity).downloadSheet?.dismiss()
            1 -> (mainActivity as MainActivity).downloadSheet?.dismiss()
            2 -> (mainActivity as MainActivity).downloadSheet?.dismiss()
            else -> (mainActivity as MainActivity).downloadSheet?.dismiss()
        }
    }
}
