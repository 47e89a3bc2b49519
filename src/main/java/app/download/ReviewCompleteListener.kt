/*
 * Handles the result of a Play review-info request. On success it launches the in-app review flow
 * on the held activity and registers completion and failure callbacks on the launched flow. On
 * failure it only logs. The two branches differ only in the callback kinds they pass: mode 0 uses
 * MultiCallback 21 and 22, and every other mode uses 23 and 24.
 */
package app.download

import app.callbacks.MultiCallback
import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewCompleteListener(
    val activity: Activity,
    val reviewManager: ReviewManager,
    val mode: Int,
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(request: Task<ReviewInfo>) {
        if (mode == 0) {
            if (request.isSuccessful) {
                // Review info received; launch the review flow
                val result = request.result as ReviewInfo
                val flow = reviewManager.launchReviewFlow(activity, result)
                flow.addOnCompleteListener(MultiCallback(21))
                flow.addOnFailureListener(MultiCallback(22))
            } else {
                Log.i("MyRatingTag", "showInAppRating: error")
            }
        } else {
            if (request.isSuccessful) {
                // The result is read only after isSuccessful is true, because Task.getResult
                // throws on a failed task.
                val result = request.result as ReviewInfo
                val flow = reviewManager.launchReviewFlow(activity, result)
                flow.addOnCompleteListener(MultiCallback(23))
                flow.addOnFailureListener(MultiCallback(24))
            } else {
                Log.i("MyRatingTag", "showInAppRating: error")
            }
        }
    }
}
