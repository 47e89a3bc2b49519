package app.ui.callbacks

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * HomeFlowCoroutine - Consolidated coroutine for HomeFragment flows and actions
 * 
 * Tasks:
 * - 0: waits one second, then runs the delayed loader on the main dispatcher
 * - 1: collects the home view model's trending videos flow
 * - 2: repeats task 1 while the fragment is started
 * - 3: collects the home view model's events flow
 * - other: repeats task 3 while the fragment is started
 */
class HomeFlowCoroutine(
    private val fragment: HomeFragment,
    private val kind: Int
) {
    /**
     * Suspends until its task ends; tasks 1 and 3 last as long as their flows are collected.
     */
    suspend fun run() {
        when (kind) {
            0 -> {
                // The one-second wait runs on the caller's dispatcher; only the loader is switched
                // to Main.
                delay(1000L)
                withContext(Dispatchers.Main, HomeFragmentCoroutine(fragment, null, 0) as suspend CoroutineScope.() -> Any?)
            }
            1 -> {
                // The logged size is read when collection starts, before any item arrives.
                Log.i("flows_tag", "called " + fragment.trendingVideos.size + " ")
                val trendingFlow = fragment.homeViewModel.trendingVideosFlow
                val collector = HomeEventHandler(fragment, 0)
                // collectLatest cancels a handler still running for an earlier value when a new
                // value arrives.
                trendingFlow.collectLatest { collector.handle(it as Any) }
            }
            2 -> {
                // repeatOnLifecycle restarts the collection each time the fragment reaches STARTED
                // and cancels it when it drops below, returning only once the lifecycle is
                // destroyed.
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    HomeFlowCoroutine(fragment, 1).run()
                }
            }
            3 -> {
                val eventsFlow = fragment.homeViewModel.homeEventsFlow
                val collector = HomeEventHandler(fragment, 1)
                eventsFlow.collectLatest { collector.handle(it as Any) }
            }
            else -> {
                // Same restart rule as task 2, applied to the events flow.
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    HomeFlowCoroutine(fragment, 3).run()
                }
            }
        }
    }
}
