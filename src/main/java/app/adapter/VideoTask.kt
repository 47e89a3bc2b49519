package app.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import com.example.videodownloader.domain.model.TrendingVideo
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Kind 0 preloads the start of a trending video.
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
                val factory = source as CacheDataSource.Factory?
                val trendingVideo = video as TrendingVideo
                val adapter = extra as ShortsAdapter
                val index = position
                val dataSource = factory?.createDataSource()
                try {

                    val spec = DataSpec(Uri.parse(trendingVideo.url))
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
                    try {
                        dataSource?.close()
                    } catch (closeError: Exception) {
                        Log.e("PreloadError", "Failed to close data source at position $index: ${closeError.message}")
                    }
                    // On failure the video is dropped from preloadedVideos, so it no longer
                    // counts as preloaded.
                    adapter.preloadedVideos.remove(trendingVideo)
                }

            }

            // Other kinds were Firebase's event-upload job (queue the upload, start it when a
            // network is connected, reschedule otherwise); that library runs it itself, and no
            // own code builds these kinds.
            else -> Unit
        }
    }
}
