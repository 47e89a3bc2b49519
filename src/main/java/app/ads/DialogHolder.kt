/*
 * Keeps one shared reference per kind of popup and builds or reuses each Dialog on request. The
 * deep-link, message-progress and animated-progress dialogs are rebuilt only when none exists or
 * its ownerActivity differs from the caller. Otherwise the cached instance is shown again. Each
 * show is skipped when the activity is finishing or destroyed, and exceptions are caught and
 * logged rather than thrown. The close buttons hand control back through callbacks instead of
 * dismissing their dialogs themselves.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.example.videodownloader.R

object DialogManager {
    var pendingDialog: Dialog? = null
    var deepLinkDialog: Dialog? = null
    var downloadExistsDialog: Dialog? = null
    var animatedProgressDialog: Dialog? = null
    var messageProgressDialog: Dialog? = null
    /**
     * Tied to animatedProgressDialog: true once its Lottie animation has been assigned, and
     * cleared whenever that dialog is rebuilt.
     */
    var animationSet = false
    var isProgressShowing = false
    /**
     * Always dismisses any previous download-exists dialog and builds a fresh one, so its click
     * handlers and thumbnail match the latest video.
     */
    fun showDownloadExistsDialog(
        activity: FragmentActivity,
        videoUrl: String,
        duration: String,
        link: String
    ) {
        try {
            Log.d("media_tag", "showDownloadExistsDialog: $videoUrl")
            // Dismissing before the reference is overwritten keeps the old window from staying on
            // screen with nothing left able to close it.
            downloadExistsDialog?.dismiss()
            downloadExistsDialog = Dialog(activity)
            downloadExistsDialog?.setContentView(R.layout.download_exists_card)
            downloadExistsDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            downloadExistsDialog?.findViewById<ImageView>(R.id.btnClose)
                ?.setOnClickListener { downloadExistsDialog?.dismiss() }

            // Plays the existing video and then dismisses this dialog.
            downloadExistsDialog?.findViewById<TextView>(R.id.btnWatch)
                ?.setOnClickListener(ClickDispatcher(videoUrl, link, activity, 0))

            // The same videoUrl handed to the watch action is given to Glide as the thumbnail
            // source.
            downloadExistsDialog?.findViewById<ImageView>(R.id.videoThumbnail)?.let { imageView ->
                Glide.with(activity)
                    .load(videoUrl)
                    .into(imageView)
            }

            // An empty duration leaves whatever text the layout already defines.
            if (duration.isNotEmpty()) {
                downloadExistsDialog?.findViewById<TextView>(R.id.duration)?.text = duration
            }

            downloadExistsDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The close listener is attached only when the dialog is built, so a later call from the same
     * activity keeps the first onDismiss it was given.
     */
    fun showDeepLinkDialog(
        activity: FragmentActivity,
        onDismiss: () -> Unit,
    ) {
        try {
            // Built once per activity; later calls from it show the same cached instance.
            if (deepLinkDialog == null || deepLinkDialog?.ownerActivity != activity) {
                deepLinkDialog = Dialog(activity).apply {
                    setOwnerActivity(activity)
                    setContentView(R.layout.custom_dialog_deep_link)
                    // Back presses and outside touches cannot close it, so the close button's
                    // onDismiss is the only way out from inside the dialog.
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // Now you can use findViewById directly with the dialog
                    findViewById<ImageView>(R.id.btnClose)?.setOnClickListener {
                        // The button does not dismiss the dialog; hiding it is left to the
                        // caller's callback.
                        onDismiss.invoke()
                    }
                }
            }

            // Showing a dialog for a finishing or destroyed activity would fail on its window
            // token, so the cached dialog is just left unshown.
            if (!activity.isFinishing && !activity.isDestroyed) {
                deepLinkDialog?.show()
            }

        } catch (e: Exception) {
            Log.i("deep_link_excpetion",e.toString())
        }

    }

    /**
     * Reuses the cached dialog for the same activity but rewrites both texts and the close handler
     * on every call, so the latest onDismiss wins.
     */
    fun showMessageProgressDialog(
        activity: Activity,
        mainText: String,
        desc: String,
        onDismiss: () -> Unit
    ) {
        try {
            val textMain: TextView?
            val textSub: TextView?
            if (messageProgressDialog == null || messageProgressDialog?.ownerActivity != activity) {
                 messageProgressDialog = Dialog(activity).apply {
                    setOwnerActivity(activity)
                    setContentView(R.layout.custom_dialog_message_progress)
                    setCancelable(false)
                    window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                }
            }

                 textMain = messageProgressDialog?.findViewById<TextView>(R.id.tv_main)
                 textSub = messageProgressDialog?.findViewById<TextView>(R.id.tv_sub)
            textMain?.text = mainText
            textSub?.text = desc

              messageProgressDialog?.findViewById<ImageView>(R.id.btnClose)
                    ?.setOnClickListener {
                        onDismiss()
                    }

            if (!activity.isFinishing && !activity.isDestroyed) {
                // The bar restarts from 0 on every show, including when a cached dialog is shown
                // again.
                messageProgressDialog?.findViewById<ProgressBar>(R.id.circularProgress)?.progress =
                    0
                messageProgressDialog?.show()
            }

        } catch (e: Exception) {
            Log.i("exception: ", e.toString())
        }

    }

    /**
     * Intended for repeated calls with a growing progress value: the first call builds and shows
     * the dialog, and later calls only move the bar.
     */
    fun showAnimatedProgressDialog(
        activity: Activity,
        progress: Int,
        mode: String?,
        onCancel: () -> Unit
    ) {
        try {
            val progressBar: ProgressBar?
            val lottieAnim: LottieAnimationView?

            if (animatedProgressDialog == null || animatedProgressDialog?.ownerActivity != activity) {
                // A rebuilt dialog has a fresh Lottie view, so the flag is cleared to make the
                // block below assign an animation again. mode is read only then.
                animationSet = false
                animatedProgressDialog = Dialog(activity).apply {
                    setOwnerActivity(activity)
                    setContentView(R.layout.animated_progressbar)
                    setCancelable(false)

                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                }
            }

            if (!activity.isFinishing && !activity.isDestroyed) {
                // Skipping show when the dialog is already visible lets frequent progress updates
                // call this method safely without re-showing it.
                if (animatedProgressDialog?.isShowing != true) animatedProgressDialog?.show()
            }

            progressBar = animatedProgressDialog?.findViewById<ProgressBar>(R.id.circularProgress)
            progressBar?.setProgress(progress, true)


            lottieAnim = animatedProgressDialog?.findViewById<LottieAnimationView>(R.id.lottieAnim)
            // The animation is chosen only once, on the first call
            if (!animationSet) {
                animationSet = true
                if (mode == "DARK") {
                    lottieAnim?.setAnimation(R.raw.rotation_white)
                } else {
                    lottieAnim?.setAnimation(R.raw.rotation)
                }
            }

            animatedProgressDialog?.findViewById<ImageView>(R.id.btnClose)
                ?.setOnClickListener {
                    // The bar is zeroed but the dialog stays open; dismissal is up to onCancel.
                    progressBar?.setProgress(0, true)
                    onCancel()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Acts on messageProgressDialog's bar, not the animated one, even though both layouts use the
     * circularProgress id.
     */
    fun resetProgress() {
        try {
            messageProgressDialog?.findViewById<ProgressBar>(R.id.circularProgress)
                ?.setProgress(0, true)
        }
        catch (e: Exception) {
            Log.e("DialogUpdate", "Error updating progress: ${e.message}")
        }
    }
}
