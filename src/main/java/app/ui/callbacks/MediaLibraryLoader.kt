/*
 * Builds one list of the device's video and audio files from MediaStore, newest first, then hands
 * it to PlayerAdsLoader on the main thread. It runs as a suspend function on whatever dispatcher
 * the caller uses, and the queries and bitmap loads block that thread. The shared result list is
 * cleared and refilled only after both queries finish, so until then it keeps its old contents. A
 * query that returns null is skipped.
 */
package app.ui.callbacks

import android.content.ContentUris
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.PlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaLibraryLoader(
    private val result: MutableList<Any>,
    private val fragment: PlayerFragment,
    private val context: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val videoList = mutableListOf<VideoFile>()
        // The same column list is reused for the audio query, extended there with ALBUM_ID.
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATA,
        )
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // DATE_ADDED DESC orders each collection on its own; the merged order comes from the sort
        // near the end.
        context.contentResolver.query(
            collection, projection, null, null,
            "${MediaStore.Video.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val durCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                // A null display name becomes a dash, so every entry has a name.
                val name = cursor.getString(nameCol) ?: "-"
                val size = cursor.getLong(sizeCol)
                val dur = cursor.getLong(durCol)
                val date = cursor.getLong(dateCol)
                val path = cursor.getString(pathCol)
                val uri = ContentUris.withAppendedId(collection, id)
                // A thumbnail is loaded for every row, so a large library means as many bitmap
                // loads before the list is ready.
                val thumb = MediaStore.Video.Thumbnails.getThumbnail(
                    context.contentResolver, id,
                    MediaStore.Video.Thumbnails.MINI_KIND, null
                )
                videoList.add(VideoFile(id, name, uri, size, dur, date, path!!, thumb))
            }
        }
        val audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(
            audioCollection, projection + MediaStore.Audio.Media.ALBUM_ID, null, null,
            "${MediaStore.Audio.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
            val durCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
            val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val name = cursor.getString(nameCol) ?: "-"
                val size = cursor.getLong(sizeCol)
                val dur = cursor.getLong(durCol)
                val date = cursor.getLong(dateCol)
                val path = cursor.getString(pathCol)
                val uri = ContentUris.withAppendedId(audioCollection, id)
                // Album art is looked up by album id. Any exception leaves the thumbnail null, and
                // the row is still kept.
                val thumb = try {
                    val albumId = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                    )
                    val albumArtUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        albumId
                    )
                    MediaStore.Images.Media.getBitmap(context.contentResolver, albumArtUri)
                } catch (e: Exception) {
                    null
                }
                videoList.add(VideoFile(id, name, uri, size, dur, date, path!!, thumb))
            }
        }
        result.clear()
        // Example: a video added at 200 and an audio file added at 300 end up with the audio
        // first, even though all videos were appended before any audio.
        result.addAll(videoList.sortedByDescending { it.dateAdded })
        // The cast holds because every element was added above as a VideoFile. The ads loader runs
        // on the main thread.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main) {
            PlayerAdsLoader(result as MutableList<VideoFile>, fragment, context).loadAds()
        }
    }
}
