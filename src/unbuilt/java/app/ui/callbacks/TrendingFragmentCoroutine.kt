package app.ui.callbacks

import actions.SnackBarAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.TrendingFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs one suspend body for TrendingFragment. Types 1 to 4 collect flows, and every other type
 * refreshes the row at position.
 */
class TrendingFragmentCoroutine(
    private val fragment: TrendingFragment,
    private val position: Int = 0,
    private val type: Int
) {
    // type selects which coroutine body runs
    suspend operator fun invoke() {
        when (type) {

            2 -> {

                // Collection stops when the fragment drops below STARTED and restarts when it
                // returns. This call suspends until the lifecycle is destroyed.
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest cancels a collector run that has not finished when a newer
                    // value arrives.
                    fragment.viewModel.categoriesFlow.collectLatest(
                        TrendingDataCollector(fragment, 0)
                    )
                }
            }

            // Types 1 and 3 collect without lifecycle gating, for as long as the calling scope is
            // active.
            1 -> {
                fragment.viewModel.categoriesFlow.collectLatest(
                    TrendingDataCollector(fragment, 0)
                )
            }

            4 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.viewModel.videosFlow.collectLatest(
                        TrendingDataCollector(fragment, 1)
                    )
                }
            }

            3 -> {
                fragment.viewModel.videosFlow.collectLatest(
                    TrendingDataCollector(fragment, 1)
                )
            }

            0 -> {
                fragment.trendingAdapter.notifyItemChanged(position)
                (fragment.binding.i as RecyclerView).apply {
                    fragment.showSnackBar(fragment.getString(R.string.download_start_toast), this)
                }
            }

            5 -> fragment.trendingAdapter.notifyItemChanged(position)

            else -> {

                // Refreshes the row before the retry action is offered. Retry passes this position
                // with type 2.
                fragment.trendingAdapter.notifyItemChanged(position)
                Y4.j.f(
                    fragment.binding.i as RecyclerView,
                    fragment.getString(R.string.failure_download)
                ).apply {
                    g(fragment.getString(R.string.retry), SnackBarAction(position, 2, fragment))
                    h()
                }
            }
        }
    }
}
