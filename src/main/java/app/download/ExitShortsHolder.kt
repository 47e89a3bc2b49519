package app.download

import app.dialogs.ExitDialogFragment
import com.example.videodownloader.domain.model.TrendingVideo

/**
 * Listener slot of the exit dialog's shorts row (VideoListAdapter.listener): the videos the row
 * shows and the dialog showing them. A tapped short (UiCallback kind 3) closes the dialog and opens
 * the shorts player on these videos.
 */
class ExitShortsHolder(
    @JvmField val videos: List<TrendingVideo>,
    @JvmField val dialog: ExitDialogFragment
)
