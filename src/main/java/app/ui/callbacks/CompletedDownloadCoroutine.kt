/*
 * Runs one of two follow-up actions on a completed download, chosen by kind. Kind 0 runs a step on
 * the main dispatcher, then asks MediaUtils to move the file to private storage, reporting through
 * DownloadNameCallback. Any other kind extracts the audio track from the stored path, sending
 * progress to ActionLambda and the result to DownloadsStartLambda.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.callbacks2.DispatchLambda
import app.coroutines.StateMachineLambda
import app.downloader.MediaUtils
import app.downloader.db.ActionLambda
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompletedDownloadCoroutine(
    private val activity: FragmentActivity,
    private val download: CompletedDownload,
    private val fragment: DownloadsFragment,
    private val kind: Int,
) {
    suspend fun run() {
        if (kind == 0) {
            // withContext suspends until the main-thread step finishes, so the file move starts
            // only after it.
            withContext(Dispatchers.Main, StateMachineLambda(activity, fragment, null, 9) as suspend CoroutineScope.() -> Any?)
            MediaUtils.makeFilePrivate(
                activity,
                download.filePath,
                { DispatchLambda(14)(it) },
                // The callback takes (moved, the private file's path), as DownloadCoroutine's kind 1 hands them.
                { file, _ -> DownloadNameCallback(fragment, download, activity).invoke(file != null, file?.path) },
            )
        } else {
            // The stored path is parsed as a Uri string unchanged.
            val songUri = Uri.parse(download.filePath)
            val fileName = download.fileName
            // MediaUtils reports a percent; kind 4 reads a fraction and scales it back.
            val onComplete = ActionLambda(4, activity, fragment)
            val onCheckStoragePermission = DownloadsStartLambda(activity, fragment)
            MediaUtils.extractAudioTrack(activity, songUri, fileName, { onComplete(it / 100f) }, { flag, name -> onCheckStoragePermission.invoke(flag, name) })
        }
    }
}
