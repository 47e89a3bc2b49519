package ui

import android.app.AlertDialog
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.google.android.material.textfield.TextInputLayout
import java.io.File

/**
 * Gets the answer to the rename dialog's name check. When the name is free the file is renamed, the
 * record gets its new name and path and the dialog closes; a taken name, or a rename the file system refuses,
 * leaves the dialog open with an error on [layout].
 */
class RenameCallback(
    private val dialog: AlertDialog,
    private val download: CompletedDownload,
    private val fragment: DownloadsFragment,
    private val layout: TextInputLayout,
    private val file: File,
    private val newFile: File,
) : (Boolean) -> Unit {

    override fun invoke(available: Boolean) {
        if (!available || newFile.exists()) {
            layout.error = "A file with this name already exists"
            return
        }
        if (!file.renameTo(newFile)) {
            layout.error = "The file could not be renamed"
            return
        }
        fragment.viewModel.updateItem(download.copy(fileName = newFile.nameWithoutExtension, filePath = newFile.path))
        dialog.dismiss()
    }
}
