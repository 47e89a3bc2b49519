/*
 * Runs one UI task for the trending fragment, chosen by switchingId. Ids 1 and 3 collect
 * categoriesState and videosState into TrendingCollector with ids 0 and 1. Ids 2 and 4 wrap those
 * in repeatOnLifecycle(CREATED), which restarts collection whenever the fragment is created again.
 * Ids 0, 5 and any unlisted value refresh the adapter item at position. Id 0 adds a plain
 * snackbar, and unlisted ids add a long snackbar with an action.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest

public class TrendingCollector2(
    private val fragment: TrendingFragment2,
    private val position: Int,
    private val switchingId: Int
) {
    /**
     * Fixes position at 0 for the collecting ids, which never read it.
     */
    public constructor(fragment: TrendingFragment2, switchingId: Int) : this(fragment, 0, switchingId)

    public suspend fun runTask() {
        when (switchingId) {
            0 -> {
                fragment.trendingAdapter.notifyItemChanged(position)
                val string = fragment.getString(2132017833)
                fragment.showSnackBar(string, fragment.binding.trendingRv)
            }

            1 -> {
                fragment.viewModel.categoriesState.collectLatest(TrendingCollector(fragment, 0))
            }

            2 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    TrendingCollector2(fragment, 1).runTask()
                }
            }

            3 -> {
                fragment.viewModel.videosState.collectLatest(TrendingCollector(fragment, 1))
            }

            4 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    TrendingCollector2(fragment, 3).runTask()
                }
            }

            5 -> {
                fragment.trendingAdapter.notifyItemChanged(position)
            }

            else -> {
                fragment.trendingAdapter.notifyItemChanged(position)
                // Offers an action that hands the position back to the fragment
                val snackbar = Snackbar.make(fragment.binding.trendingRv, fragment.getString(2132017841), Snackbar.LENGTH_LONG)
                // Tapping the action runs SnackBarAction with id 3 and the same position that was
                // just refreshed.
                snackbar.setAction(fragment.getString(2132017825), SnackBarAction(position, 3, fragment))
                snackbar.show()
            }
        }
    }
}
