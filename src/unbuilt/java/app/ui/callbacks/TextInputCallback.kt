package app.ui.callbacks

import app.binding.DownloadDialogBinding
import com.example.videodownloader.presentation.fragment.HomeFragment

class TextInputCallback(
    private val binding: DownloadDialogBinding,
    private val mode: Int,
) : (String) -> Unit {
    /**
     * Mode 1 goes through HomeFragment.applyInputText. Every other mode sets nameInput directly.
     */
    override fun invoke(input: String) {
        when (mode) {
            1 -> HomeFragment.applyInputText(binding, input)
            else -> binding.nameInput.setText(input)
        }
    }
}
