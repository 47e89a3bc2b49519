/*
 * Handles clicks that close a dialog, selected by kind. Kind 2 hands the dialog and clicked view
 * to HomeFragment's rename-cancel handler, and every other kind dismisses the dialog directly.
 */
package app.ui.callbacks

import android.app.Dialog
import android.view.View
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment

class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> {
                val download = DownloadsFragment.emptyDownload
                dialog.dismiss()
            }
            // Kind 2 does not dismiss here, so it relies on HomeFragment.onRenameCancelClick for
            // that.
            2 -> HomeFragment.onRenameCancelClick(dialog, view)
            3 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
