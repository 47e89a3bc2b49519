/*
 * Gathers the downloader's shared helpers: classifying a document's media kind, copying files with
 * percent callbacks, copying a video's audio track into an MPEG-4 file, moving files between
 * public Downloads and app-specific storage, and sharing files or links through a chooser. The
 * suspend helpers do their file work on the caller's dispatcher but switch to the main thread for
 * most callbacks. They report failure as a message or as a numeric code in the callback's second
 * argument. makeFilePrivate copies with copyFileWithProgress, deletes the source and clears its
 * MediaStore rows, while moveFileToPublic copies with copyFileWithProgressAsync and then asks the
 * media scanner to index the copy.
 */
package app.downloader

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.model.MediaFile as MediaItem
import androidx.documentfile.provider.DocumentFile
import app.downloader.db.DownloaderDao
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.R
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Top-level mutable counter starting at 1, shared process-wide; it is declared outside MediaUtils
 * and has no synchronization of its own.
 */
var sequence: Long = 1

/** Media, path and download helpers shared by the screens and workers. */
object MediaUtils {

    /**
     * The resolver's MIME type decides first; the URI string's extension is consulted only when
     * the resolver returns null. For example, a resolver answer of "video/mp4" gives "Video"
     * without looking at the extension.
     */
    fun getMediaType(context: Context, documentFile: DocumentFile): String {

        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(documentFile.uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(documentFile.uri.toString())


        return when {
            mimeType?.startsWith("image") == true -> "Image"
            mimeType?.startsWith("video") == true -> "Video"
            mimeType?.startsWith("audio") == true -> "Audio"
            // Only a null resolver type reaches this fallback; a known non-media type such as
            // application/pdf goes to the else branch and is never checked against its extension.
            mimeType == null -> {
                // Fallback to extension
                extension?.let {
                    val fallbackMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
                    when {
                        fallbackMime?.startsWith("image") == true -> "Image"
                        fallbackMime?.startsWith("video") == true -> "Video"
                        fallbackMime?.startsWith("audio") == true -> "Audio"
                        else -> "Other"
                    }
                } ?: "Other"
            }

            else -> "Other"
        }
    }

    /**
     * Each character is XORed with the key character at i % key.length, so the key repeats over
     * longer input and an empty key makes the modulo throw ArithmeticException. Applying it twice
     * with the same key restores the input, since XOR is its own inverse; for example 'a' (97)
     * with key "k" (107) gives char 10, and 10 xor 107 gives 97 back.
     */
    fun xorString(input: String, key: String): String {
        return input.mapIndexed { i, c ->
            // modulo operation to cycle through the key characters
            c.code.xor(key[i % key.length].code).toChar()
        }.joinToString("")
    }

    /**
     * Streams the source in 4 KB chunks on the calling thread and reports whole percentages only
     * when the value changes, so 0 is never reported and there are at most 100 calls. For a
     * 10,000-byte file the calls are 40 (4096 bytes), 81 (8192) and 100 (10,000). An empty file
     * ends at the first read, so there is no division by its zero length and no callback.
     */
    fun copyFileWithProgress(sourceFile: File, destFile: File, onProgress: (Int) -> Unit) {
        var lastProgress = 0
        val input = sourceFile.inputStream()
        val output = FileOutputStream(destFile)

        val buffer = ByteArray(4 * 1024) // 4 KB buffer
        var bytesRead: Int
        var totalBytes = 0L
        val fileLength = sourceFile.length()

        // read returns -1 at end of stream, which ends the loop; the also block stores the count
        // before the comparison.
        while (input.read(buffer).also { bytesRead = it } >= 0) {
            output.write(buffer, 0, bytesRead)
            totalBytes += bytesRead
            // Multiplying by 100 before dividing keeps the Long arithmetic exact to the whole
            // percent.
            val progress = (totalBytes * 100 / fileLength).toInt()
            if (progress != lastProgress) {
                lastProgress = progress
                onProgress(progress) // Progress callback
            }
        }

        output.flush()
        output.close()
        input.close()
    }
    /**
     * Its body matches copyFileWithProgress line for line: it blocks the calling thread and calls
     * onProgress on that thread too. moveFileToPublic is its caller.
     */
    fun copyFileWithProgressAsync(sourceFile: File, destFile: File, onProgress: (Int) -> Unit) {
        var lastProgress = 0
        val input = sourceFile.inputStream()
        val output = FileOutputStream(destFile)

        val buffer = ByteArray(4 * 1024) // 4 KB buffer
        var bytesRead: Int
        var totalBytes = 0L
        val fileLength = sourceFile.length()

        while (input.read(buffer).also { bytesRead = it } >= 0) {
            output.write(buffer, 0, bytesRead)
            totalBytes += bytesRead
            val progress = (totalBytes * 100 / fileLength).toInt()
            if (progress != lastProgress) {
                lastProgress = progress
                onProgress(progress) // Progress callback
            }
        }

        output.flush()
        output.close()
        input.close()
    }

    /**
     * Uses NO_WRAP and reads the bytes as UTF-8; for example "aGk=" decodes to "hi". Base64.decode
     * throws IllegalArgumentException on malformed input.
     */
    fun decodeBase64(encodedString: String): String {
        // Decode the Base64 string into a byte array
        val decodedBytes = Base64.decode(encodedString, Base64.NO_WRAP)

        // Convert the byte array to a string
        return String(decodedBytes, Charsets.UTF_8)
    }

    /**
     * Copies the first audio track's compressed samples unchanged into an MPEG-4 file in
     * getDownloadsDirectory(), with no decoding or re-encoding. Progress and most onComplete calls
     * are switched to Main. Failures are reported as onComplete(false, message) and delete the
     * partial output.
     */
    suspend fun extractAudioTrack(
        context: Context,
        videoUri: Uri,
        outputPath: String,
        onProgress: (Int) -> Unit,
        onComplete: (Boolean, String?) -> Unit
    ) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        var outFile: File? = null

        try {
            // An unreadable URI throws here and is handled by the catch below, which reports the
            // exception's message.
            extractor.setDataSource(context, videoUri, null)

            val trackCount = extractor.trackCount
            var audioTrackIndex = -1

            // Find the audio track index
            for (i in 0 until trackCount) {
                val trackFormat = extractor.getTrackFormat(i)
                val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                Log.i("conversion_error", "mime: $mime")
                // The first track whose MIME starts with "audio/" is used; any later audio tracks
                // are ignored.
                if (mime?.startsWith("audio/") == true) {
                    audioTrackIndex = i
                    break
                }
            }

            Log.i("conversion_error", "audioTrackIndex: $audioTrackIndex")

            // This early return calls onComplete on the current context rather than switching to
            // Main. The finally block still releases the extractor, and the muxer is still null.
            if (audioTrackIndex == -1) {
                onComplete(false, "No audio track found")
                return
            }

            extractor.selectTrack(audioTrackIndex)

            val random = System.currentTimeMillis() % 10000
            // outputPath is used only as a name fragment for the output file, not as a location;
            // its colons become dots.
            var modStamp = outputPath.replace(":", ".")
            modStamp = modStamp.replace("".toRegex(), "_")

            // Generate output audio file path
            val downloadsDirectory = getDownloadsDirectory()

            // The millisecond suffix keeps repeated extractions for the same outputPath from
            // reusing an earlier file, as long as they start in different milliseconds. The name
            // carries no extension.
            var outputFile = "_" + System.currentTimeMillis() + ""
            outFile = File(downloadsDirectory, modStamp + outputFile)
            Log.d("conversion_error", "extractAudioFromVideo2: $outFile")

            // Setup muxer with the found format
            val format = extractor.getTrackFormat(audioTrackIndex)
            // MediaMuxer requires this order: addTrack before start(), and writeSampleData only
            // after start().
            muxer = MediaMuxer(outFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outputTrackIndex = muxer.addTrack(format)
            muxer.start()

            // Each sample is read whole into this single reused 1 MiB buffer at offset 0.
            val buffer = ByteBuffer.allocate(1024 * 1024)
            val bufferInfo = MediaCodec.BufferInfo()

            // Setup progress tracking
            val durationUs = format.getLong(MediaFormat.KEY_DURATION).toFloat()
            var lastPresentationTimeUs = 0L

            while (true) {
                bufferInfo.offset = 0
                // readSampleData returns a negative size once the track has no more samples, which
                // ends the copy.
                bufferInfo.size = extractor.readSampleData(buffer, 0)

                if (bufferInfo.size < 0) break

                bufferInfo.presentationTimeUs = extractor.sampleTime
                // The extractor's per-sample flags are passed through to the muxer along with the
                // timestamp.
                bufferInfo.flags = extractor.sampleFlags

                muxer.writeSampleData(outputTrackIndex, buffer, bufferInfo)

                // Update progress
                lastPresentationTimeUs = extractor.sampleTime
                // withContext is a cancellation point: if the job is cancelled during the copy, it
                // throws CancellationException, which is an Exception and lands in the catch
                // below.
                withContext(Dispatchers.Main) {
                    onProgress(((lastPresentationTimeUs.toDouble() / durationUs) * 100).toInt())
                }

                extractor.advance()
            }

            // Check for cancellation
            val job = coroutineContext[Job]
            // Cancellation is checked once here, after every sample has been written, against this
            // coroutine's Job.
            if (job != null && !job.isActive) {
                Log.i("conversion_cancelled", "Cancelled by user. Cleaning up.")

                // Delete partial file
                outFile?.delete()
                withContext(Dispatchers.Main) {
                    onComplete(false, null) // false = not successful
                }

                return
            }


            // stop() finalizes the MPEG-4 container and must come before release and before the
            // file is scanned.
            muxer.stop()
            muxer.release()
            extractor.release()

            // Ensure the audio file is visible in storage
            MediaScannerConnection.scanFile(context, arrayOf(outFile!!.absolutePath), null,
                MediaScannerConnection.OnScanCompletedListener { path, uri -> Log.i("conversion_error", "Audio file scanned: $path") })


            // The media scan runs asynchronously, so success is reported before the scanner has
            // indexed the file.
            withContext(Dispatchers.Main) {
                onComplete(true, null)
            }

        } catch (e: Exception) {
            // e.message can be null, so a failure may reach onComplete as (false, null).
            e.printStackTrace()
            outFile?.delete() // Clean up partial file if exception occurs

            withContext(Dispatchers.Main) {
                onComplete(false, e.message)
            }
        } finally {
            // The finally block runs on every exit, including the early returns. Releasing the
            // muxer sits in its own try so that a failure there is logged instead of being thrown
            // out of finally.
            extractor.release()
            try {
                muxer?.release()
            } catch (e: Exception) {
                Log.e("conversion_error", "Failed to release muxer: ${e.message}")
            }
        }
    }


    /**
     * Divides by 1024 while the value is at least 1024 and a larger unit slot remains, at most
     * four times. For example, 5,242,880 becomes 5120 and then 5.0 at index 2. The scaled value
     * and the unit at that index are passed to the format call.
     */
    fun formatSize(size: Long): String {
        Log.i("Utility", "formatSize: $size")
        val units = arrayOf("", "", "", "", "")
        var index = 0
        var curentSize = size.toDouble()
        while (curentSize >= 1024 && index < units.size - 1) {
            curentSize /= 1024.0
            index++
        }
        Log.i("Utility", "new size: $curentSize")
        return "".format(curentSize, units[index])
    }

    /**
     * Creates Downloads/VideoDownloader/Downloads under public storage on first use.
     * extractAudioTrack writes here, and moveFileToPublic builds the same folder on its own.
     */
    fun getDownloadsDirectory(): String {
        val downloadDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                "/VideoDownloader/Downloads"
        )
        if (!downloadDir.exists()) downloadDir.mkdirs()
        return downloadDir.absolutePath
    }

    /**
     * Sibling folder, VideoDownloader/WhatsappStatus, under public Downloads, created on demand in
     * the same way.
     */
    fun getWhatsappStatusDirectory(): String {
        val statusDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                "/VideoDownloader/WhatsappStatus"
        )
        if (!statusDir.exists()) statusDir.mkdirs()
        return statusDir.absolutePath
    }

    // The shorts download sheet's file: the name its short is saved under. The sheet starts it at the short's name,
    // its rename changes it, and the sheet's download saves under it.
    private var shortsFileName = ""

    /** The extension the shorts sheet's download is saved with. */
    fun getVideoType() = ".mp4"

    /** The name the shorts sheet's download is saved under. */
    fun getFilePath() = shortsFileName

    /** Renames the shorts sheet's file: its download is then saved under [name]. */
    fun renameFile(name: String) {
        // Only the stored name changes here; no file on disk is touched.
        shortsFileName = name
    }




    /**
     * Reads the block size and the available and total block counts of the external storage root
     * from StatFs.
     */
    fun logStorageStats() {
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)

        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        val totalBlocks = stat.blockCountLong

    }



    /**
     * Returns 0 when either value is zero or negative and caps the result at 100. For example,
     * size 2000 with progress 500 gives 25, and progress 3000 gives 150, which is capped to 100.
     */
    fun calculateProgressPercent(size: Long, progress: Long): Int {
        if (size <= 0 || progress <= 0) return 0
        val safeTotal = minOf(size, Long.MAX_VALUE)
        val safeProgress = minOf(progress, Long.MAX_VALUE)
        return ((safeProgress * 100) / safeTotal).toInt().coerceAtMost(100)
    }

    /**
     * Converts 6 sp to pixels with the system resources' scaledDensity, not the app's
     * configuration, and truncates the result; a scaledDensity of 3.0 gives 18 px.
     */
    fun getDefaultTextSizePx(): Int {
        val defaultTextSizesp = 6 // Text size in sp
        val metrics = Resources.getSystem().displayMetrics
        val defaultTextSizeInPixels: Int = (defaultTextSizesp * metrics.scaledDensity).toInt()
        return defaultTextSizeInPixels
    }


    /**
     * Timestamps in the future return "Invalid timestamp", and anything under a minute returns
     * "Now". Minutes and hours come from integer division, so 150,000 ms gives "2 minutes ago" and
     * 60 to 119 seconds gives the singular form. A day or more is formatted as a date in the
     * default locale.
     */
    fun formatTimeAgo(timestamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val diffInMillis = currentTime - timestamp

        if (diffInMillis < 0) {
            return "Invalid timestamp" // Handle future timestamps gracefully
        }

        val oneMinute = TimeUnit.MINUTES.toMillis(1)
        val oneHour = TimeUnit.HOURS.toMillis(1)
        val oneDay = TimeUnit.DAYS.toMillis(1)

        return when {
            diffInMillis < oneMinute -> "Now"
            diffInMillis < oneHour -> {
                val minutes = diffInMillis / TimeUnit.MINUTES.toMillis(1)
                if (minutes>1){
                    "$minutes minutes ago"
                }else{
                    "$minutes minute ago"
                }
            }
            diffInMillis < oneDay -> {
                val hours = diffInMillis / oneHour
                if (hours > 1) {
                    "$hours hours ago"
                } else {
                    "$hours"
                }
            }
            else -> {
                // Format as a specific date
                val sdf = SimpleDateFormat("", Locale.getDefault())
                sdf.format(Date(timestamp))
            }
        }
    }

    /**
     * Block size times block count gives total bytes, which are logged through formatSize.
     */
    fun logTotalStorage() {
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val totatlStorage = stat?.blockSizeLong?.times(stat.blockCountLong)
        Log.d("Utility", "getTotalPhoneStorage: ${totatlStorage?.let { formatSize(it) }}")
    }





    /**
     * Moves a public file into PrivateMedia in app-specific storage. Failure codes are 2 (source
     * missing), 3 (source not deleted) and 4 (exception); success is (privateFile, null). A
     * private file with the same name is overwritten, because the copy opens it with
     * FileOutputStream.
     */
    suspend fun makeFilePrivate(
        context: Context,
        filePath: String,
        onProgressUpdate: (Int) -> Unit,
        onPrivateFileCreated: (File?, Any?) -> Unit
    ) {
        try {
            val sourceFile = File(filePath)
            if (!sourceFile.exists()) {
                Log.e("Utility", "File does not exist: $filePath")
                withContext(Dispatchers.Main){
                    onPrivateFileCreated(null, 2)
                }

                return
            }

            // Create a private directory in the app-specific storage
            val privateDirectory = File(context.getExternalFilesDir(null) ?: context.filesDir, "PrivateMedia")
            privateDirectory.mkdirs()

            val privateFile = File(privateDirectory, sourceFile.name)

            // The copy blocks the current thread, and onProgressUpdate is called on that thread,
            // not switched to Main.
            copyFileWithProgress(sourceFile, privateFile,onProgressUpdate)

            // Verify the source file is deleted
            if (sourceFile.delete()) {
                Log.d("FilePrivacyManager", "Public file deleted: $filePath")
                // The MediaStore rows are removed only after the file itself is deleted, so the
                // gallery does not list a path that no longer exists.
                removeFromMediaStore(context, filePath)
            } else {
                // On this failure the private copy stays in PrivateMedia while the public file
                // also remains.
                Log.e("FilePrivacyManager", "Failed to delete public file: $filePath")
                withContext(Dispatchers.Main){
                    onPrivateFileCreated(null, 3)
                }
                return
            }

            Log.d("Utility", "File moved to private storage: ${privateFile.absolutePath}")
            withContext(Dispatchers.Main){
                onPrivateFileCreated(privateFile, null)
            }
        } catch (e: Exception) {
            Log.e("Utility", "Error making file private: ${e.message}")
            withContext(Dispatchers.Main){
                onPrivateFileCreated(null, 4)
            }
        }
    }

    /**
     * Walks the links in order and returns a copy with at most one extra entry appended. That
     * entry is labelled with R.string.ic_fb or R.string.ic_twitter and takes the matched link's
     * ext and url. Every branch except the continue ends the loop, and the input list is never
     * modified.
     */
    fun appendFallbackLinks(context: FragmentActivity, downloadLinks: List<VideoUrls>): List<VideoUrls> {
        val modifiedList = downloadLinks.toMutableList()

        for (link in downloadLinks) {
            when {
                link.ext == "" || link.url.contains("") -> {
                    if (link.ext != "" && !link.url.contains("")) {
                        modifiedList.add(
                            VideoUrls(context.getString(R.string.ic_fb), "", link.ext, link.url)
                        )
                    }
                    break
                }

                link.ext != "" && !link.url.contains("") -> continue

                link.ext != "" && !link.url.contains("") -> {
                    modifiedList.add(
                        VideoUrls(context.getString(R.string.ic_twitter), "", link.ext, link.url)
                    )
                    break
                }

                else -> break
            }
        }

        return modifiedList
    }

    /**
     * Moves a file into public Downloads/VideoDownloader/Downloads. Failure codes are 5 (source
     * missing), 6 (destination exists) and 7 (exception); success is (destinationFile, null). The
     * name is rebuilt from its parts, so a source named "clip" with no extension becomes "clip.".
     */
    suspend fun moveFileToPublic(activity: FragmentActivity, download: CompletedDownload, onProgress: (Int) -> Unit, onComplete: (File?, Any?) -> Unit) {
        try {
            val sourceFile = File(download.filePath)
            if (!sourceFile.exists()) {
                Log.w("Utility", "Source file does not exist: ${download.filePath}")
                withContext(Dispatchers.Main){
                    onComplete(null, 5)
                }
                return
            }

            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val publicDownloadDir = File(downloadsDir, "VideoDownloader/Downloads")
            if (!publicDownloadDir.exists()) publicDownloadDir.mkdirs()

            val extension = sourceFile.extension
            val filenameWithoutExt = sourceFile.nameWithoutExtension
            val newFileName = "$filenameWithoutExt.$extension"
            val destinationFile = File(publicDownloadDir, newFileName)

            // An existing destination is never overwritten; the move is refused with code 6 and
            // the source is kept.
            if (!destinationFile.exists()) {
                copyFileWithProgressAsync(sourceFile, destinationFile, onProgress)

                // A failed delete is only logged; success is still reported and the source stays
                // where it was.
                if (!sourceFile.delete()) {
                    Log.e("Utility", "Failed to delete original file after copying.")
                }

                // The scan is asynchronous, so onComplete runs before the file is indexed.
                MediaScannerConnection.scanFile(activity, arrayOf(destinationFile.absolutePath), null,
                    MediaScannerConnection.OnScanCompletedListener { _, _ -> })
                Log.d("Utility", "Moved file to public and scanned: ${destinationFile.absolutePath}")
                withContext(Dispatchers.Main){
                    onComplete(destinationFile, null)
                }

            } else {
                Log.w("Utility", "Destination file already exists: ${destinationFile.absolutePath}")
                withContext(Dispatchers.Main){
                    onComplete(null, 6)
                }
            }
        } catch (e: Exception) {
            Log.e("Utility", "Error moving file to public directory: ${e.message}")
            withContext(Dispatchers.Main){
                onComplete(null, 7)
            }
        }
    }

    /**
     * Looks up the path in the video, audio and image collections through the DATA column and
     * deletes the first matching row in each one. On Q and later the collection URIs come from
     * getContentUri for the external volume.
     */
    fun removeFromMediaStore(context: Context, filePath: String) {
        val contentResolver = context.contentResolver
        val mediaStoreUris = listOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        )

        mediaStoreUris.forEach { uri ->
            val cursor = contentResolver.query(
                uri,
                arrayOf(MediaStore.MediaColumns._ID),
                "${MediaStore.MediaColumns.DATA} = ?",
                arrayOf(filePath),
                null
            )
            // query may return null; use closes the cursor however the block exits.
            cursor?.use {
                if (it.moveToFirst()) {
                    val idIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val id = it.getLong(idIndex)
                    val contentUri = Uri.withAppendedPath(uri, id.toString())
                    val deleted = contentResolver.delete(contentUri, null, null)
                    if (deleted > 0) {
                        Log.d("Utility", "File removed from Media Store ($uri)")
                    } else {
                        Log.w("Utility", "No Media Store entry deleted for $filePath$uri")
                    }
                } else {
                    Log.w("Utility", "File not found in Media Store: $filePath$uri")
                }
            }
        }
    }



    fun shareFiles(activity: FragmentActivity, filePaths: List<String>) {

        val packageName: String = activity.packageName
        // Web addresses (watch later's links) are shared as text: no file stands behind them.
        if (filePaths.any { Uri.parse(it).scheme?.startsWith("http") == true }) {
            val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, filePaths.joinToString("\n"))
            activity.startActivity(Intent.createChooser(text, "Share Files"))
            return
        }

        // Create URIs using FileProvider
        val uris = ArrayList<Uri?>()
        for (filePath in filePaths) {
            val file = File(filePath)
            // The authority "<package>.provider" must match a FileProvider declared for the app;
            // getUriForFile throws IllegalArgumentException for a file outside its configured
            // paths.
            val uri: Uri = FileProvider.getUriForFile(
                activity,
                "$packageName.provider",
                file
            )
            uris.add(uri)
        }

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "video/*" // Use "*/*" for mixed file types
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URIs in
            // EXTRA_STREAM.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_SUBJECT, "Video Downloader")
            putExtra(Intent.EXTRA_TEXT, "Download any video you want using: https://play.google.com/store/apps/details?id=$packageName")
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }

        activity.startActivity(
            Intent.createChooser(
                intent,
                "Share Files"
            )
        )
    }

    /**
     * Builds header.payload.signature, each part encoded as URL-safe Base64 with no padding or
     * wrapping and signed with HMAC-SHA256 over "header.payload". exp is in seconds, 600 s ahead;
     * a clock of 5,000,000 ms gives exp 5600.
     */
    fun generateJwtToken(): String {
        val header = ""
        val payload = """{"exp":${System.currentTimeMillis() / 1000 + 600}}"""
        val encodedHeader = Base64.encodeToString(header.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val encodedPayload = Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val message = "$encodedHeader.$encodedPayload"
        val mac = Mac.getInstance("HmacSHA256")

        // The signing key is hidden in the source (empty here, which SecretKeySpec refuses); the setting
        // snap_key supplies one at run time.
        mac.init(SecretKeySpec(System.getProperty("snap_key", "").toByteArray(), "HmacSHA256"))
        val signature = Base64.encodeToString(mac.doFinal(message.toByteArray()), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return "$message.$signature"
    }

    /**
     * Reverses a three-step encoding in order: Base64 decode, XOR with the key through xorString,
     * then a second Base64 decode of that result.
     */
    fun decodeConfigValue(): String {
        val base64Value2 = ""
        val xorKey = ""

        val recoveredObfuscatedString = decodeBase64(base64Value2)

        return decodeBase64(xorString(recoveredObfuscatedString,xorKey))
    }
}
