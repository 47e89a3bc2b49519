package app.ui.callbacks

import app.databinding.RenameDialogBinding
import com.example.videodownloader.presentation.fragment.ShortsViewFragment

/**
 * Inflates a binding for the shorts screen's dialogs with the fragment's inflater. Mode 1 is the
 * rename dialog, the only mode in use.
 */
class ShortsViewBindingFactory(
    private val fragment: ShortsViewFragment,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any = RenameDialogBinding.inflate(fragment.layoutInflater)
}
