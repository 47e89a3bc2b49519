package app.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import com.example.videodownloader.domain.model.TrendingVideo
import app.media.LoadSpec
import app.queue.QueueException
import app.ui.EventUploader
import app.upload.OfflineUploadTask

/**
 * Two jobs by kind: 0 preloads the start of a trending video; others start a download or queue it.
 */
class VideoTask(
    private val source: Any?,
    private val video: Any?,
    private val position: Int,
    private val extra: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val factory = source as PreloadListener?
                val trendingVideo = video as TrendingVideo
                val adapter = extra as ShortsAdapter
                val index = position
                try {

                    val dataSource = factory?.createDataSource()
                    val spec = LoadSpec(Uri.parse(trendingVideo.url))
                    dataSource?.open(spec)
                    val buffer = ByteArray(1024 * 1024) // 1MB buffer

                    // Reading stops once at least 2 MB (2,097,152 bytes) is in; one 1 MB read can
                    // overshoot, e.g. 1.5 MB + 1 MB = 2.5 MB loaded.
                    val limit = 1024 * 1024 * 2

                    var loaded = 0
                    while (limit > loaded) {
                        val count: Int? = dataSource?.read(buffer, 0, buffer.size)
                        // -1 marks end of stream, so videos shorter than the limit stop early.
                        if (count == -1) break
                        loaded = if (count != null) loaded + count else loaded
                    }

                    dataSource?.close()

                    Log.i("", "Preloaded ${loaded / 1024}KB for position $index")

                } catch (e: Exception) {
                    Log.e("PreloadError", "Failed to preload video at position $index: ${e.message}")
                    // On failure the position is dropped from preloadedVideos, so it no longer
                    // counts as preloaded.
                    adapter.preloadedVideos.remove(index)
                }

            }

            else -> {
                val uploader = source as EventUploader
                val item = video as PlayerItem
                val attempt = position
                val callback = extra as Runnable

                val taskQueue = uploader.taskQueue
                try {
                    // This is queued before the network check, so it goes in whether or not a
                    // connection exists.
                    taskQueue.enqueue(com.google.firebase.messaging.E_2(uploader.cache, 16))

                    val connectivityManager =
                        ((uploader.context as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    val networkInfo = connectivityManager.activeNetworkInfo

                    // Without a connected active network the download is deferred to an offline
                    // task instead of starting now.
                    if (networkInfo != null && networkInfo.isConnected) {
                        uploader.startDownload(item, attempt)
                    } else {
                        // Not connected: queue the offline task
                        val offlineTask = OfflineUploadTask(uploader, item, attempt)
                        taskQueue.enqueue(offlineTask)
                    }
                } catch (ex: QueueException) {
                    (uploader.listener as PreloadListener).onPreload(item, attempt + 1, false)
                } finally {
                    // In finally, so the callback runs after a start, a queued task or a queue
                    // failure.
                    callback.run()

                }

            }
        }
    }
}
