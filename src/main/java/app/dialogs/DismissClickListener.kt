/*
 * Handles clicks in the exit dialog: case 1 dismisses it, clears cached ads and, when hosted by
 * MainActivity, closes the whole app, while every other caseId just dismisses the dialog.
 */
package app.dialogs

import app.ads.AdHelper
import app.ads.AdManager

import android.app.ActivityManager
import android.view.View

import com.example.videodownloader.presentation.activity.MainActivity

class DismissClickListener(
    val dialog: ExitDialogFragment,
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
                // Drop cached ads before closing the app.
                AdHelper.interstitialAd = null
                AdManager.nativeAd = null
                AdManager.fullScreenNativeAd = null
                // With no attached activity, or one that is not MainActivity, only the dismissal
                // and the ad clearing take effect.
                dialog.activity?.let {
                    if (it is MainActivity) {
                        try {
                            // finishAffinity closes this activity and those below it in the task,
                            // then each of the app's tasks is finished and removed from the
                            // recents list; "activity" is the ActivityManager service name.
                            it.finishAffinity()
                            val activityManager =
                                it.getSystemService("activity") as ActivityManager
                            activityManager.appTasks?.forEach { task ->
                                task.finishAndRemoveTask()
                            }
                        } catch (exception: RuntimeException) {
                            // A RuntimeException retries the same steps, and any other Exception
                            // is printed and retried likewise; a failure during a retry is not
                            // caught.
                            it.finishAffinity()
                            val activityManager =
                                it.getSystemService("activity") as ActivityManager
                            activityManager.appTasks?.forEach { task ->
                                task.finishAndRemoveTask()
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            it.finishAffinity()
                            val activityManager =
                                it.getSystemService("activity") as ActivityManager
                            activityManager.appTasks?.forEach { task ->
                                task.finishAndRemoveTask()
                            }
                        }
                    }
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
