/*
 * Builds and shows the download-complete bottom sheet when a file finishes, using the activity's
 * ad binding as its content. It replaces activity.rateSheet with a new dialog and moves the
 * binding's root into it. It then resets the ad area and wires the watch, close and done buttons.
 */
package app.main

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ads.ClickDispatcher
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import config.AppConfig

class DownloadCompleteSheet(
    private val activity: MainActivity
) : Function2<String,String,Unit> {

    override fun invoke(
        filePath: String,
        linkUrl: String
    ) {
        // If rateSheet is null, the isShowing==false test below is also false, so nothing is
        // shown.
        val rateSheet =
            activity.rateSheet
        Log.i("download_complete", rateSheet?.isShowing.toString())

        // MainActivity creates rateSheet; a sheet already showing is left as it is.
        if (rateSheet?.isShowing==false) {
            Log.d("url_tag", "inflateDownloadCompleteBottomSheet: $filePath  $linkUrl")
            // No dialog is built for an activity that is finishing or already destroyed.
            if (activity.isFinishing || activity.isDestroyed) return
            try {
                activity.rateSheet?.dismiss()
                // The binding's root is detached from any earlier parent first, because a view can
                // have only one parent and setContentView needs it free.
                activity.rateSheet = BottomSheetDialog(
                    activity,
                    R.style.BottomSheetDialogTheme_
                )
                (activity.getAdBinding().root.parent as? ViewGroup)
                    ?.removeView(activity.getAdBinding().root)

                activity.rateSheet?.behavior?.state = 3
                activity.rateSheet?.setContentView(
                    activity.getAdBinding().root
                )

                // The loader and footer show while the ad loads, and old native ad views are
                // cleared so no earlier ad stays inside the container.
                activity.getAdBinding().loadingView.visibility = View.VISIBLE
                activity.getAdBinding().footerView.visibility = View.VISIBLE
                activity.getAdBinding().admobNativeContainer.removeAllViews()
                activity.rateSheet?.show()
                if (AppConfig.canShowDownloadCompletedNativeAd) {
                    activity.loadNativeAd()
                } else {
                    activity.getAdBinding().loadingView.visibility = View.GONE
                }
                val sheetBinding = activity.getAdBinding()
                // Image files get no watch button. The suffix check is case-sensitive, so "a.png"
                // hides the button while "a.PNG" or "clip.mp4" shows it.
                if (filePath.endsWith("jpg") ||
                    filePath.endsWith("jpeg") ||
                    filePath.endsWith("png") ||
                    filePath.endsWith("webp")
                ) {
                    sheetBinding.watchButton.visibility = View.GONE
                    sheetBinding.watchButton.isEnabled = false
                } else {
                    sheetBinding.watchButton.visibility = View.VISIBLE
                    sheetBinding.watchButton.isEnabled = true
                }
                // The click dispatcher receives both the link and the local path of this download.
                sheetBinding.watchButton.setOnClickListener(
                    ClickDispatcher(
                        activity,
                        linkUrl,
                        filePath
                    )
                )
                sheetBinding.closeButton.setOnClickListener(
                    DialogDismissListener(
                        activity,
                        0
                    )
                )
                sheetBinding.doneButton.setOnClickListener(
                    DialogDismissListener(
                        activity,
                        1
                    )
                )

            } catch (e: Exception) {
                // Any failure while building the sheet is logged, and the sheet is left in
                // whatever state it had reached.
                Log.e("download_complete", "Exception: ${e.message}", e)
                return
            }

        }
    }


}
