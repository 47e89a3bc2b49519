/*
 * A no-argument callback that, on each invoke, launches a Main-dispatcher coroutine running an
 * item-refresh task of TrendingCollector2 for its position. Id 0 maps to task 0, id 1 to task 6,
 * and any other id to task 5.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.TrendingFragment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class TrendingRefreshAction(
    private val fragment: TrendingFragment2,
    private val position: Int,
    private val switchingId: Int
) : Function0<Unit> {
    public override operator fun invoke() {
        when (switchingId) {
            // Each call builds a new scope with no parent job, so cancelling the fragment's own
            // scopes does not cancel these coroutines. Main is used because the tasks touch the
            // adapter and views.
            0 -> CoroutineScope(Dispatchers.Main).launch {
                TrendingCollector2(fragment, position, 0).runTask()
            }

            1 -> CoroutineScope(Dispatchers.Main).launch {
                TrendingCollector2(fragment, position, 6).runTask()
            }

            else -> CoroutineScope(Dispatchers.Main).launch {
                TrendingCollector2(fragment, position, 5).runTask()
            }
        }
    }
}
