/*
 * Provides app-wide helpers: a lazily built Room database, saving a player bitmap as a JPEG in the
 * app's save directory, readable byte-size text, view visibility and fade shorthands, and thin
 * wrappers over Okio's ByteString factories. The database getter and the bitmap saver are instance
 * methods; the shorthands live in the companion as static extensions. Used as a Task success
 * continuation, the helper turns any successful result into true.
 */
package app.download2

import app.ads.AdEventListener
import app.adapter.VideoUrlsListener
import app.player.AppHelpers
import app.ui.animation.AnimatorCallback
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.domain.model.VideoUrls
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.decodeBase64 as okioDecodeBase64
import okio.ByteString.Companion.decodeHex as okioDecodeHex
import okio.ByteString.Companion.encodeUtf8 as okioEncodeUtf8
import okio.ByteString.Companion.toByteString as okioToByteString
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat

/**
 * The app's shared helper (player screenshots, the database, view and size shorthands). The roles
 * R8 merged into it that copied library internals (Gson object constructors, ExoPlayer's codec
 * adapter factory and placeholder extractor output, Glide's cache-key updater, Okio's ByteString
 * builders) are left to those libraries; the ByteString shorthands below call Okio itself.
 */
class DownloadHelper(
    val mode: Int,
) : SuccessContinuation<Void?, Boolean>,
    AdEventListener,
    VideoUrlsListener {
    constructor() : this(5)

    companion object {
        @JvmField
        var instance: DownloadHelper? = null

        @JvmField
        var sharedInstance: DownloadHelper? = null

        @JvmStatic
        fun String.decodeBase64(): ByteString? = okioDecodeBase64()

        @JvmStatic
        fun String.decodeHex(): ByteString = okioDecodeHex()

        @JvmStatic
        fun String.encodeUtf8(): ByteString = okioEncodeUtf8()

        @JvmStatic
        fun View.gone() {
            visibility = View.GONE
        }

        @JvmStatic
        fun View.fadeOut() {
            // Only alpha is animated here, and the view stays VISIBLE; the view is handed to
            // AnimatorCallback along with 6.
            animate().alpha(0.0f).setDuration(500L).setListener(AnimatorCallback(this, 6))
        }

        @JvmStatic
        fun ByteArray.toByteString(): ByteString = okioToByteString()

        // Picks the largest 1024-based unit not above the size and keeps at most one decimal. For
        // example, 1536 gives 1.5 KB and 1023 gives 1,023 B.
        @JvmStatic
        fun formatFileSize(size: Long): String {
            // Zero and negative sizes return "0" with no unit. This check also keeps log10 away
            // from zero, where it has no finite value.
            if (size <= 0L) {
                return "0"
            }
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val value = size.toDouble()
            // This is the floor of log base 1024 of the size. For 1536 it is 1.058, which
            // truncates to 1, so the value is divided by 1024.
            val digitGroups = (Math.log10(value) / Math.log10(1024.0)).toInt()
            return DecimalFormat("#,##0.#").format(value / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }

        @JvmStatic
        fun View.visible() {
            visibility = View.VISIBLE
        }

        @JvmStatic
        fun View.fadeIn() {
            visibility = View.VISIBLE
            // Visibility is set before the fade so the view is drawn while alpha rises. Clearing
            // the listener stops one left by fadeOut on the same animator from firing at the end.
            animate().alpha(1.0f).setDuration(500L).setListener(null)
        }
    }


    private fun releaseD() {

    }

    private fun releaseC() {

    }

    private fun releaseB() {

    }

    private fun releaseA() {

    }

    override fun onUrlsLoaded(
        format: VideoUrls,
    ) {

    }

    fun get(
        context: Context,
    ): DownloaderDatabase {
        // Both the check and the build run under this helper's lock. An existing
        // DownloaderDatabase.instance is reused. Otherwise a database is built from the
        // application context, so no activity is held, and stored before it is returned.
        return synchronized(this) {
            DownloaderDatabase.instance ?: androidx.room.Room.databaseBuilder(
                context.applicationContext,
                DownloaderDatabase::class.java,
                "video_downloader_database_1_3",
            ).build().also { DownloaderDatabase.instance = it }
        }
    }

    /**
     * The Void result is ignored and an already completed task holding true is returned.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }


    /**
     * Each call writes a new file named by the current millisecond. A file with the same name is
     * deleted first.
     */
    suspend fun saveBitmapToGallery(context: VideoPlayerActivity, bitmap: Bitmap?) {
        val storageDir = File(AppHelpers.saveDirectory)
        if (!storageDir.exists()) {
            try {
                storageDir.mkdirs()
            } catch (e: Exception) {
                File(AppHelpers.saveDirectory).mkdir()
            }
        }

        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(AppHelpers.saveDirectory, fileName)

        if (file.exists()) {
            file.delete()
        }

        try {
            // Only opening and flushing run on the IO dispatcher. Compression runs on the caller's
            // dispatcher, at JPEG quality 100.
            val out = withContext(Dispatchers.IO) {
                FileOutputStream(file)
            }

            try {
                // A null bitmap skips compression, so an empty file is still created and scanned.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)

                withContext(Dispatchers.IO) {
                    out.flush()
                }
            } finally {
                out.close()
            }

            val paths = arrayOf<String?>(
                file.absolutePath
            )
            try {
                // The MIME type is null, so the scanner infers it from the .jpg extension.
                MediaScannerConnection.scanFile(context, paths, null) { _, _ -> }
            } catch (e: Exception) {
                // Scan failures are ignored.
            }

            withContext(Dispatchers.Main) {

            }
        } catch (e: Exception) {
            // Any failure while writing is printed and not rethrown, so the caller gets no signal.
            e.printStackTrace()
        }
    }
}
