/*
 * Click listener that closes one of the fragment's dialogs by mode: 0 closes alertDialog, and any
 * other value closes downloadDialog.
 */
package app.dialogs

import android.view.View

class DismissClickListener2(
    private val fragment: DownloadDialogFragment,
    private val mode: Int
) : View.OnClickListener {

    companion object {
        private const val MODE_COLLECTION = 0
    }

    override fun onClick(view: View?) {
        when (mode) {
            MODE_COLLECTION -> {
                // The ?. call makes the click do nothing when that dialog is null.
                fragment.alertDialog?.dismiss()
            }
            else -> {
                fragment.downloadDialog?.dismiss()
            }
        }
    }
}
