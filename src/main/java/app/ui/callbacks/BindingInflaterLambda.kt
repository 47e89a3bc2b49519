/*
 * Builds a dialog binding on each call with the fragment's layout inflater, choosing the layout by
 * mode.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.WebViewFragment
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding

/**
 * Inflates the dialog bindings of the web view fragment.
 */
class BindingInflaterLambda(
    val fragment: WebViewFragment,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            // Only mode 0 yields the rename dialog; every other mode yields the download dialog.
            0 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            else -> DownloadDialogBinding.inflate(fragment.layoutInflater)
        }
}
