/*
 * Starts playback of a locally stored video through VideoPlayerActivity's shared static playlist.
 * runVideoClick resolves every item to a File through fragment.queryFilePath, finds the clicked
 * file's index among the resolved ones, resets the activity's URL and download state, loads the
 * file list and then continues on the main thread. VideoClickCoroutine is the suspend lambda that
 * runs it for one click.
 */
package app.ui.callbacks

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.coroutines.StateMachineLambda
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.presentation.fragment.PlayerFragment
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runVideoClick(
    urls: List<Any>,
    fragment: PlayerFragment,
    hostActivity: FragmentActivity,
    clickedItem: VideoFile,
) {
    // Items whose path lookup returns null are dropped, so an index here can differ from the
    // item's position in urls.
    val filteredList: MutableList<File> = ArrayList<File>()
    for (item in urls) {
        // Every item must be a VideoFile; any other type makes the cast throw.
        val videoFile = item as VideoFile
        val filePath: String? =
            fragment.queryFilePath(hostActivity, videoFile.uri)
        val file: File? = filePath?.let { File(it) }
        if (file != null) {
            filteredList.add(file)
        }
    }
    val filePath: String? =
        fragment.queryFilePath(hostActivity, clickedItem.uri)
    val clickedFile: File? = filePath?.let { File(it) }
    Log.d("video_file_tag", "onVideoClick: $clickedFile")
    // indexOf compares File paths. Example: with three items where the second has no path, a click
    // on the third gives index 1, not 2; a clicked item with no path, or one absent from the list,
    // gives -1 and nothing is played.
    val videoPosition: Int = if (clickedFile != null) filteredList.indexOf(clickedFile) else -1
    Log.d("video_file_tag", "videoPosition: $videoPosition")
    if (videoPosition >= 0) {
        VideoPlayerActivity.isLocalMode = false
        VideoPlayerActivity.playlistItems.clear()
        VideoPlayerActivity.isUrlMode = false
        VideoPlayerActivity.urlList.clear()
        VideoPlayerActivity.isDownloading = false
        VideoPlayerActivity.downloadUrl = ""
        VideoPlayerActivity.isDownloading = false
        VideoPlayerActivity.downloadUrl = ""
        VideoPlayerActivity.currentIndex = videoPosition
        val list: MutableList<File> = VideoPlayerActivity.localVideoFiles
        // The shared list is cleared and refilled in place rather than replaced.
        list.clear()
        list.addAll(filteredList)
        // Continue on the main thread once the playlist is set up
        withContext(
            Dispatchers.Main,
            StateMachineLambda(hostActivity, fragment, null, 13) as suspend CoroutineScope.() -> Unit
        )
    }
}

/**
 * The click coroutine the adapter launches: runs runVideoClick for one clicked item.
 */
class VideoClickCoroutine(
    private val urls: List<Any>,
    private val fragment: PlayerFragment,
    private val hostActivity: FragmentActivity,
    private val clickedItem: VideoFile,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runVideoClick(urls, fragment, hostActivity, clickedItem)
}
