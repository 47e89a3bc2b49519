package app.state

/** A screen part that has nothing to show yet (Empty), is waiting (Idle) or shows its default. */
sealed class ViewState {
    object Empty : ViewState()
    object Idle : ViewState()
    object Default : ViewState()
}

/** The downloads list as sorted and filtered for the downloads screen. */
class DownloadListState(val downloads: List<com.example.videodownloader.domain.model.CompletedDownload>) : ViewState()
