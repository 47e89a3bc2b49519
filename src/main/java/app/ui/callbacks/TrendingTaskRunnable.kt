/*
 * Wraps a trending-list action as a no-argument function. Each invoke launches a new coroutine on
 * the Main dispatcher in a freshly created scope and runs TrendingFragmentCoroutine for the stored
 * position, passing a code chosen from kind.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.TrendingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrendingTaskRunnable(
    private val fragment: TrendingFragment,
    private val position: Int,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // kind picks which branch of TrendingFragmentCoroutine runs
        when (kind) {
            0 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    TrendingFragmentCoroutine(
                        fragment,
                        position,
                        0
                    )()
                }
            }
            1 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    TrendingFragmentCoroutine(
                        fragment,
                        position,
                        6
                    )()
                }
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    TrendingFragmentCoroutine(
                        fragment,
                        position,
                        5
                    )()
                }
            }
        }
    }
}
