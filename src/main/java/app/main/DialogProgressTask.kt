/*
 * Pushes a fixed progress value into the shared progress dialog that DialogManager holds, with the
 * behaviour chosen by the mode given at construction. Callers run it as a suspend function. With
 * the default mode 3 it never touches the dialog: it waits briefly and then hops through the main
 * dispatcher.
 */
package app.main

import android.util.Log
import android.widget.ProgressBar
import app.ads.DialogManager
import com.example.videodownloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DialogProgressTask(

    private val progress: Int,

    private val mode: Int = 3  // 0 and 1 update the dialog, 2 also logs the value, any other waits and then switches to the main thread

) {

    suspend operator fun invoke(scope: CoroutineScope) {

        when (mode) {

            0, 1 -> {

                updateProgress()

            }

            2 -> {

                Log.e("moveToPrivate", "progress = $progress")

                updateProgress()

            }

            else -> {

                delay(50L)

                // The empty block only suspends until a main-thread dispatch completes, after
                // which execution resumes in the caller's context.
                withContext(Dispatchers.Main) {}

            }

        }

    }

    /**
     * If there is no dialog or no progress bar, the safe calls do nothing. Any exception from the
     * animated update is logged rather than thrown.
     */
    private fun updateProgress() = try {

        DialogManager.messageProgressDialog?.findViewById<ProgressBar>(R.id.progress_bar)?.setProgress(progress, true)

    } catch (e: java.lang.Exception) {

        Log.e("DialogUpdate", "Error updating progress: ${e.message}")

    }

}
