/*
 * The synchronous counterpart of the dialog coroutine, which calls it on the main thread. Type 0
 * downloads the stored deep-link URL, 1 calls download with an empty string, and 2 runs the
 * startup task unless config skips it. Type 3 resets and shows the progress dialog, and any other
 * value dismisses that dialog and shows an error toast.
 */
package app.main

import android.widget.Toast
import app.ads.DialogManager
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import config.AppConfig

fun finishMainActivity(type: Int, mainActivity: MainActivity){
    when (type) {
        0 -> {
            // The non-null assertion throws if deepLinkUrl is null when type 0 is chosen.
            mainActivity.deepLinkListener?.downloadVideo(mainActivity.deepLinkUrl!!)
        }
        1 -> {
            mainActivity.deepLinkListener?.downloadVideo("")
        }
        2 -> {
            if (!AppConfig.skipStartupTask) {
                mainActivity.launchStartupTask()
            }
        }
        3 -> {
            DialogManager.resetProgress()
            // When the dialog invokes this callback, type 2 cancels the activity's job.
            val viewB = MainActivityViewCallback(mainActivity, 2)

            DialogManager.showMessageProgressDialog(
                mainActivity,
                mainActivity.getString(R.string.task_completed),
                mainActivity.getString(R.string.default_message),
                { viewB() }
            )
        }


        else -> {
            try {
                // Make sure to dismiss dialogs
                if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                    DialogManager.messageProgressDialog?.dismiss()
                }
                DialogManager.messageProgressDialog = null
            } catch (e: IllegalArgumentException) {
            }

            Toast.makeText(
                mainActivity,
                "An unexpected error occured",
                Toast.LENGTH_SHORT
            ).show()

        }

    }
}
