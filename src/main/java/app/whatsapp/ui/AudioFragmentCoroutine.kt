/*
 * Collects the parent's statusViewModel mediaState into a StateCollector. Variant 0 collects
 * directly, and other variants rerun variant 0 inside repeatOnLifecycle while the fragment is
 * STARTED.
 */
package app.whatsapp.ui

import app.coroutines2.StateCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import kotlinx.coroutines.CoroutineScope

class AudioFragmentCoroutine(private val fragment: AudioFragment, private val variant: Int) {
	suspend operator fun invoke(scope: CoroutineScope) {
		when (variant) {
			0 -> {
				// The parent fragment must be a WhatsappBaseFragment, or this cast throws
				// ClassCastException.
				val viewModel = (fragment.parentFragment as WhatsappBaseFragment).statusViewModel
				viewModel.mediaState.collect(StateCollector(fragment, 9))
			}

			else -> {
				fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
					AudioFragmentCoroutine(fragment, 0)(this)
				}
			}
		}
	}
}
