package app.whatsapp.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import kotlinx.coroutines.delay

/**
 * kind 0 collects the primary flow. kind 1 repeats that collection while STARTED. Any other kind
 * waits 500 ms, then loads saved statuses.
 */
class VideosFragmentCoroutine(private val fragment: VideosFragment, private val kind:Int) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val part = fragment.parentFragment as WhatsappBaseFragment
                part.primaryViewModel.value.flow.collect { state ->
                    when (state) {
                        is MediaState.Loading -> {
                            fragment.binding.progressBar.visibility = View.VISIBLE
                            // The swipe spinner is cleared in every state, so only progressBar
                            // shows loading.
                            fragment.binding.swipeRefresh.isRefreshing = false
                        }

                        is MediaState.Success -> {
                            fragment.binding.progressBar.visibility = View.GONE
                            fragment.binding.swipeRefresh.isRefreshing = false
                            // filesList is assigned before submitList, so the adapter gets the
                            // same list.
                            fragment.filesList = state.media
                            fragment.applyOrientation()
                            fragment.applyOrientationImages()
                            fragment.adapter.submitList(fragment.filesList)
                        }

                        is MediaState.Error -> {
                            fragment.applyOrientation()
                            fragment.applyOrientationImages()
                            fragment.filesList = emptyList()
                            fragment.adapter.submitList(emptyList())
                            fragment.binding.tvNoFiles.text = state.message
                            fragment.binding.progressBar.visibility = View.GONE
                            fragment.binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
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
                part.storiesViewModel.value.loadSavedStatuses() }
        }
    }
}
