/*
 * Supplies a view binding on demand by mode: 0 inflates RenameDialogBinding, 1 ShortsViewBinding
 * and any other value DownloadDialogBinding, each from the fragment's layoutInflater.
 */
package app.dialogs

import app.databinding.DownloadDialogBinding
import databinding.ShortsViewBinding
import app.databinding.RenameDialogBinding

class ViewBindingFactory(
    private val fragment: DownloadDialogFragment,
    private val mode: Int
) : Function0<Any> {

    companion object {
        private const val MODE_COLLECTION = 0
        private const val MODE_SHORTS = 1
    }

    /**
     * Returns Any, so the caller must cast to the binding type that matches the mode. Each call
     * inflates a new binding instead of reusing one.
     */
    override fun invoke(): Any {
        return when (mode) {
            MODE_COLLECTION -> {
                RenameDialogBinding.inflate(fragment.layoutInflater)
            }
            MODE_SHORTS -> {
                ShortsViewBinding.inflate(fragment.layoutInflater)
            }
            else -> {
                DownloadDialogBinding.inflate(fragment.layoutInflater)
            }
        }
    }
}
