/*
 * Acts as the callback for a download's outcome. On success it records the file size in the
 * activity's downloads view model and runs dialog step 3. On failure it runs finish step 4.
 */
package app.main

import com.example.videodownloader.presentation.activity.MainActivity
import androidx.lifecycle.ViewModelProvider
import app.shorts.DownloadsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadResultHandler(
    private val activity: MainActivity,
    private val downloadId: Int
) : (Boolean, String?) -> Unit{

    override fun invoke(completed: Boolean, fileSize: String?) {
        if (completed) {
            // A null size skips the record update, but the completion dialog step still runs.
            fileSize?.let {
                ViewModelProvider(activity)[DownloadsViewModel::class.java].updateCompletedDownload(downloadId, it, true)
            }

            CoroutineScope(Dispatchers.Main).launch { runMainActivityDialog(3, activity) }

        } else {
            CoroutineScope(Dispatchers.Main).launch { finishMainActivity(4, activity) }

        }

        // The activity's job is cancelled for either outcome, after the main-thread work has been
        // launched.
        activity.job?.cancel()
    }
}
