package app.ui.callbacks

import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment

/**
 * Collects the downloads screen's flows: mode 0 gets the pending downloads and mode 1 the
 * completed ones, each handed to its list update in DownloadsUpdateCoroutine.
 */
class DownloadsStateObserver(
    private val fragment: DownloadsFragment,
    private val mode: Int,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        when (mode) {
            0 -> updatePendingDownloads(fragment, value as List<PendingDownload>)
            else -> updateCompletedDownloads(fragment, value as List<CompletedDownload>)
        }
    }
}
