/*
 * Variant 0 collects the parent's chatViewModel flow into a StateCollector. Variant 1 reruns that
 * collection each time the fragment reaches STARTED, and other variants wait 500 ms, then load
 * saved statuses.
 */
package app.whatsapp.ui

import app.coroutines2.StateCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ImagesFragmentCoroutine(private val fragment: ImagesFragment, private val variant: Int) {
	suspend operator fun invoke(scope: CoroutineScope) {
		when (variant) {
			0 -> {
				val viewModel = (fragment.parentFragment as WhatsappBaseFragment).chatViewModel
				viewModel.flow.collect(StateCollector(fragment, 10))
			}

			1 -> {
				// The block is cancelled when the lifecycle drops below STARTED and starts again
				// on the next STARTED, so collection never runs while stopped.
				fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
					ImagesFragmentCoroutine(fragment, 0)(this)
				}
			}

			else -> {
				delay(500)

				(fragment.parentFragment as WhatsappBaseFragment).storiesViewModel.loadSavedStatuses()
			}
		}
	}
}
