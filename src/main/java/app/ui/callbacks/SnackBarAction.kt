package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment2

/**
 * Action of the snackbar shown after a trending video left Watch Later: the entry the view model
 * kept is saved again and the row at position is redrawn. Kind 2 needs a TrendingFragment, any
 * other kind a TrendingFragment2.
 */
class SnackBarAction(
    private val position: Int,
    private val kind: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val frag = fragment as TrendingFragment
                frag.viewModel.restoreWatchLater(TrendingTaskRunnable(frag, position, 2))
            }
            else -> {
                val frag = fragment as TrendingFragment2
                frag.viewModel.restoreWatchLater(TrendingRefreshAction(frag, position, 2))
            }
        }
    }
}
