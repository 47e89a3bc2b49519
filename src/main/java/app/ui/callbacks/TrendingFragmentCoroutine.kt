/*
 * Runs one of several suspend bodies on a TrendingFragment, chosen by type. Types 1 to 4 collect
 * view model flows into collectCategories or collectTrendingVideos, and other types refresh the
 * adapter row at position and show feedback. The collecting branches suspend until cancelled, so
 * invoke has to be launched in a coroutine scope.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest

class TrendingFragmentCoroutine(
    private val fragment: TrendingFragment,
    private val position: Int = 0,
    private val type: Int
) {
    // type selects which coroutine body runs
    suspend operator fun invoke() {
        when (type) {

            2 -> {

                // repeatOnLifecycle starts collection each time the fragment reaches STARTED and
                // cancels it when it drops below, and returns only once the lifecycle is
                // destroyed.
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest cancels an unfinished collectCategories call when a newer
                    // state arrives.
                    fragment.viewModel.categoriesState.collectLatest { fragment.collectCategories(it) }
                }
            }

            1 -> {
                // Without lifecycle gating, this keeps collecting as long as the calling coroutine
                // lives, even while the fragment is stopped.
                fragment.viewModel.categoriesState.collectLatest { fragment.collectCategories(it) }
            }

            4 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.viewModel.videosState.collectLatest { fragment.collectTrendingVideos(it) }
                }
            }

            3 -> {
                fragment.viewModel.videosState.collectLatest { fragment.collectTrendingVideos(it) }
            }

            0 -> {
                fragment.trendingAdapter.notifyItemChanged(position)
                fragment.binding.trendingRv.apply {
                    // apply only supplies trendingRv as the snackbar's anchor view.
                    fragment.showSnackBar(fragment.getString(R.string.download_start_toast), this)
                }
            }

            // Row refresh only, with no message.
            5 -> fragment.trendingAdapter.notifyItemChanged(position)

            else -> {

                fragment.trendingAdapter.notifyItemChanged(position)
                Snackbar.make(
                    fragment.binding.trendingRv,
                    fragment.getString(R.string.failure_download),
                    Snackbar.LENGTH_LONG
                ).apply {
                    // The retry action gets the same position and fragment as this call.
                    setAction(fragment.getString(R.string.retry), SnackBarAction(position, 2, fragment))
                    show()
                }
            }
        }
    }
}
