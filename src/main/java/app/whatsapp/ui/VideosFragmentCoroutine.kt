package app.whatsapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import kotlinx.coroutines.delay

/**
 * kind 0 collects the primary flow into the videos list. kind 1 repeats that collection while STARTED. Any other kind
 * waits 500 ms, then loads saved statuses.
 */
class VideosFragmentCoroutine(private val fragment: VideosFragment, private val kind:Int) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val part = fragment.parentFragment as WhatsappBaseFragment
                // The R8-merged collector binds the videos list (app.coroutines2.StateCollector kind 12: tutorial on an
                // empty list, otherwise the videos adapter).
                part.primaryViewModel.flow.collect(app.coroutines2.StateCollector(fragment, 12))
            }

            1 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    VideosFragmentCoroutine(
                        fragment,
                        0
                    ).run()
                }
            }

            else -> { delay(500L)
                // If the coroutine is cancelled during the delay, the load is skipped.
                val part = fragment.parentFragment as WhatsappBaseFragment
                part.storiesViewModel.loadSavedStatuses() }
        }
    }
}
