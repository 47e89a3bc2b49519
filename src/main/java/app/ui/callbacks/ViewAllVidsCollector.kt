/*
 * Collects the view model's countryState for the view-all screen: mode 0 collects directly, and
 * any other mode runs that collection inside the fragment's lifecycle.
 */
package app.ui.callbacks

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads.SuspendTaskLambda
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import kotlinx.coroutines.flow.collectLatest

class ViewAllVidsCollector(
    private val fragment: ViewAllVidsFragment,
    private val activity: FragmentActivity,
    private val mode: Int
) {
    suspend fun collect() {
        when (mode) {
            // collectLatest cancels the running SuspendTaskLambda when a newer value arrives, so
            // only the latest country state is fully handled.
            0 -> @Suppress("UNCHECKED_CAST") fragment.viewModel.countryState.collectLatest(
                SuspendTaskLambda(2, null, fragment, activity, null) as suspend (Any?) -> Unit
            )
            else -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewAllVidsCollector(fragment, activity, 0).collect()
            }
        }
    }
}
