package app.ads

/**
 * Mode 0 closes the deep-link dialog, and any other mode closes the message progress dialog.
 * Either way, the callback runs last, even if the dialog is null.
 */
class DialogDismissListener(val mode: Int, val onDismiss: Function0<Unit>) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        when (mode) {
            0 -> run {
                // Dismiss the dialog, then run the callback
                val cb = onDismiss
                DialogManager.deepLinkDialog?.dismiss()
                cb()
            }
            else -> run {
                // Reset the progress bar, dismiss the progress dialog, then run the callback
                val cb = onDismiss
                // The dialog stays referenced in DialogManager, so the bar is reset to 0 for any
                // later show.
                val innerProgress = DialogManager.messageProgressDialog?.findViewById<android.widget.ProgressBar>(com.example.videodownloader.R.id.circularProgress)
                innerProgress?.progress = 0
                DialogManager.messageProgressDialog?.dismiss()
                cb()
            }
        }
    }
}
