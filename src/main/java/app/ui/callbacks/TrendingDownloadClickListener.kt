package app.ui.callbacks

import android.content.DialogInterface
import app.fragment.permission.PermissionFragment
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment2

/**
 * Dialog button handler that takes one trending video out of Watch Later (the row is then
 * refreshed and a snackbar offers to put it back). Type 0 needs a
 * TrendingFragment and any other type needs a TrendingFragment2.
 */
class TrendingDownloadClickListener(
    private val fragment: PermissionFragment,
    private val video: TrendingVideo,
    private val position: Int,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                // The type must match the fragment's real class, or this cast throws
                // ClassCastException.
                val frag = fragment as TrendingFragment
                frag.viewModel.removeFromWatchLater(video.url, TrendingTaskRunnable(frag, position, 1))
            }

            else -> {
                val frag = fragment as TrendingFragment2
                frag.viewModel.removeFromWatchLater(video.url, TrendingRefreshAction(frag, position, 1))
            }
        }
    }
}
