/*
 * Receives a string and writes it into the download dialog's title field, replacing any text
 * already there.
 */
package app.ui.callbacks

import app.databinding.DownloadDialogBinding

class TextInputCallback(
    private val binding: DownloadDialogBinding,
    private val mode: Int,
) : (String) -> Unit {
    /**
     * Every mode sets the title field directly.
     */
    override fun invoke(input: String) {
        when (mode) {
            1 -> binding.titleText.setText(input)
            else -> binding.titleText.setText(input)
        }
    }
}
