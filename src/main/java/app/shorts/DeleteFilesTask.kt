package app.shorts

import com.example.videodownloader.domain.model.CompletedDownload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Deletes the files of the given downloads and reports whether every file was deleted
fun deleteFiles(
    files: List<CompletedDownload>,
    viewModel: DownloadsViewModel,
    ioScope: CoroutineScope,
    onResult: (Boolean) -> Unit
) {
    ioScope.launch {
        val results = files.map { file ->
            val fIle = File(file.filePath)
            // The entry is removed only when the file was really deleted. A missing file makes
            // delete return false, so its entry stays.
            if (fIle.delete()) {
                // Delete from repository
                deleteDownload(
                    viewModel,
                    file
                )
                true
            } else {
                false
            }
        }

        // True for an empty list, so no downloads reports success.
        val allDeleted = results.all { it }

        // Runs on ioScope's context, not necessarily the main thread.
        onResult(allDeleted)
    }
}
