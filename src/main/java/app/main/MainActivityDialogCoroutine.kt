/*
 * A suspending dispatcher keyed by an integer. Types 0 to 2 wait briefly and then run the matching
 * finishMainActivity branch on the main thread. Type 3 fills the shared progress dialog to 100,
 * holds it for a second, dismisses and clears it, then shows a toast. Any other type waits 250 ms
 * and runs CoroutineTaskLambda, built with mainActivity and 7, as the main-context block.
 */
package app.main

import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import app.billing.CoroutineTaskLambda
import app.ads.DialogManager
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun runMainActivityDialog(type: Int, mainActivity: MainActivity){
    when (type) {
        0 -> {

            delay(500)

            withContext(Dispatchers.Main) {
                finishMainActivity(0, mainActivity)
            }
        }
        1 -> {
            delay(500)

            withContext(Dispatchers.Main) {
                finishMainActivity(1, mainActivity)
            }
        }
        2 -> {

            delay(200)

            withContext(Dispatchers.Main) {
                finishMainActivity(2, mainActivity)
            }
        }
        3 -> {

            // The lookup and update are wrapped so that a failure is only logged and does not stop
            // the dismissal and toast below.
            try {
                val progressBar = DialogManager.messageProgressDialog?.findViewById<ProgressBar>(R.id.progress_bar)
                progressBar?.setProgress(100, true)
            } catch (e: Exception) {
                Log.e("DialogUpdate", "Error updating progress: ${e.message}")

            }

            // Wait a bit to show completion, then hide
            delay(1000)

            try {
                // Make sure to dismiss dialogs
                if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                    // The dialog is dismissed only while the activity is alive, but the shared
                    // reference is cleared either way, so later steps see no dialog.
                    DialogManager.messageProgressDialog?.dismiss()
                }
                DialogManager.messageProgressDialog = null
            } catch (e: IllegalArgumentException) {
            }
            Toast.makeText(
                mainActivity,
                "Set as private",
                Toast.LENGTH_SHORT
            ).show()

        }


        else -> {
            delay(250)

            withContext(Dispatchers.Main, CoroutineTaskLambda(mainActivity, 7))

        }

    }
}
