package app.download2

import A6.o_2
import A7.I_2
import A7.T_2
import app.ads.AdEventListener
import app.adapter.VideoUrlsListener
import app.buffer.Buffer2
import app.core.Named
import app.downloader.ScanListener
import app.lifecycle.Disposable
import app.player.AppHelpers
import app.pool.Releasable
import app.sorting.Comparable
import app.ui.animation.AnimatorCallback
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.domain.model.VideoUrls
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import n5.E_2
import n5.Q_2
import z4.B_2
import z4.n_2
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap

class DownloadHelper(
    val mode: Int,
) : A6.p,
    Named,
    Disposable,
    i7.g_2,
    I3.l_2,
    SuccessContinuation<Void?, Boolean>,
    U3.k_2,
    Comparable,
    AdEventListener,
    VideoUrlsListener,
    Releasable,
    C2.a_2 {
    constructor() : this(5) {
        // Read only so that these classes get initialized.
        E_2.e
        Q_2.q
    }

    companion object {
        @JvmField
        var instance: DownloadHelper? = null

        @JvmField
        var sharedInstance: DownloadHelper? = null

        @JvmStatic
        fun String.decodeBase64(): X7.l_2? {
            // Ignore trailing padding and whitespace.
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Upper bound on decoded bytes: every character gives 6 bits. Eight characters give 6
            // bytes. Whitespace inside the text is counted here too, so the array may be trimmed
            // afterwards.
            val outSize = (limit * 6L / 8L).toInt()
            var out = ByteArray(outSize)
            var inCount = 0
            var word = 0
            var outCount = 0
            for (pos in 0 until limit) {
                val c = this[pos]
                // Accepts both the standard and the URL-safe alphabet. Letters map to 0 to 51 and
                // digits to 52 to 61. Any other character makes the whole result null.
                val bits = when (c) {
                    in 'A'..'Z' -> c.code - 65
                    in 'a'..'z' -> c.code - 71
                    in '0'..'9' -> c.code + 4
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // Older bits spill above bit 23, but the byte writes below keep only the low 24.
                word = (word shl 6) or bits
                inCount++
                // Every four characters make three bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            // A leftover of one character holds only 6 bits, too few for a byte, so it is
            // rejected. Two characters (12 bits) give one byte and three characters (18 bits) give
            // two.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    // Shifting the 12 leftover bits up by 12 puts them at bits 12 to 23, so
                    // shifting right by 16 takes the top 8 as the final byte.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // Padding 18 bits to 24 lines the two remaining bytes up like a full group.
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            // Copies only when whitespace made the estimate too large.
            if (outCount != outSize) {
                out = out.copyOf(outCount)
            }
            return X7.l_2(out)
        }

        @JvmStatic
        fun String.decodeHex(): X7.l_2 {
            // An odd length throws IllegalArgumentException, since each byte needs two characters.
            require(length % 2 == 0) { "Unexpected hex string: $this" }
            val result = ByteArray(length / 2)
            for (index in result.indices) {
                val position = index * 2
                val high = Y7.b_2.a(this[position]) shl 4
                result[index] = (Y7.b_2.a(this[position + 1]) + high).toByte()
            }
            return X7.l_2(result)
        }

        @JvmStatic
        fun String.encodeUtf8(): X7.l_2 {
            val byteString = X7.l_2(toByteArray(Charsets.UTF_8))
            byteString.i = this
            return byteString
        }

        @JvmStatic
        fun View.gone() {
            visibility = View.GONE
        }

        @JvmStatic
        fun View.fadeOut() {
            animate().alpha(0.0f).setDuration(500L).setListener(AnimatorCallback(this, 6))
        }

        @JvmStatic
        fun ByteArray.toByteString(): X7.l_2 {
            // Copying means later changes to this array don't alter the result.
            val byteCount = size
            g1.q_2.e(size, 0, byteCount)
            return X7.l_2(copyOfRange(0, byteCount))
        }

        @JvmStatic
        fun formatFileSize(size: Long): String {
            // Zero and negative sizes return "0" before the logarithm, which is undefined for
            // them.
            if (size <= 0L) {
                return "0"
            }
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val value = size.toDouble()
            // Index of the unit. For example, 1536 gives log base 1024 of about 1.06, so 1 and
            // "1.5 KB".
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
            // Clears the listener left by an earlier fade-out, because the view's animator keeps
            // it across animations.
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

    override fun A(): Any? {
        return when (mode) {
            1 -> TreeSet<Any?>()
            2 -> ConcurrentSkipListMap<Any?, Any?>()
            else -> o_2(true)
        }
    }

    override fun flush() {
        when (mode) {
            24 -> S7.d_2.E()
            else -> S7.d_2.E()
        }
    }

    override fun onReset() {

    }

    override fun c(bytes: ByteArray?, value: Any?, digest: MessageDigest?) {

    }

    override fun create(): Any? {
        return Buffer2()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun f(value: I3.s_2?) {
        throw UnsupportedOperationException()
    }

    override fun onUrlsLoaded(
        format: VideoUrls,
    ) {

    }

    fun get(
        context: Context,
    ): DownloaderDatabase {
        return synchronized(this) {
            // The first call builds and stores the database, and later calls return the stored
            // one. The application context keeps it from holding an activity.
            DownloaderDatabase.instance ?: I0.d_2.c(
                context.applicationContext,
                DownloaderDatabase::class.java,
                "video_downloader_database_1_3",
            ).b().also { DownloaderDatabase.instance = it }
        }
    }

    override fun onStart() {

    }

    override fun onClose() {

    }

    override fun onEvent(index: Int, value: Any?) {

    }

    override fun n() {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun p(
        mediaRequest: U3.j,
    ): U3.l_2 {
        // The second check implies the first, so the asynchronous adapter is used only when B_2.a
        // is at least 31.
        return if (B_2.a >= 23 && B_2.a >= 31) {
            val loggingTrackType = n_2.f(mediaRequest.c.x)
            z4.b_2.w(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type ${B_2.w(loggingTrackType)}",
            )
            o1.b_2(loggingTrackType).p(mediaRequest)
        } else {
            val fallbackFactory = c6.f_2(16)
            fallbackFactory.p(mediaRequest)
        }
    }

    override fun shutdown() {

    }

    override fun t(
        first: Int,
        second: Int,
    ): I3.v_2 {
        throw UnsupportedOperationException()
    }

    override fun then(result: Void?): Task<Boolean> {
        // Always completes with true and ignores the previous result.
        return Tasks.forResult(true)
    }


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
            val out = I_2.t(T_2.b) {
                FileOutputStream(file)
            }

            // A null bitmap leaves an empty file behind.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)

            I_2.t(T_2.b) {
                out.flush()
            }

            val paths = arrayOf<String?>(
                file.absolutePath
            )
            try {
                // Scanning lets gallery apps see the new file.
                MediaScannerConnection.scanFile(context, paths, null, ScanListener(1))
            } catch (e: Exception) {
                // Scan failures are ignored.
            }

            I_2.t(F7.q_2.a) {

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
