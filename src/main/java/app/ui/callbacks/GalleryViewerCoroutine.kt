/*
 * Runs one of several coroutine bodies for GalleryViewerFragment, chosen by kind. Kind 0 collects
 * downloadsFlow through StateMachineLambda, and kind 2 collects privateDownloads through
 * StateCollector. Kind 1, and any kind other than 0, 1 or 2, wrap kind 0 or kind 2 in
 * repeatOnLifecycle(STARTED). That starts collection each time the fragment reaches STARTED and
 * cancels it when the fragment drops below.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.StateMachineLambda
import app.coroutines2.StateCollector
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import kotlinx.coroutines.flow.collectLatest

class GalleryViewerCoroutine(
    val fragment: GalleryViewerFragment,
    val kind: Int
) {
    public suspend fun run() {
        when (kind) {
            0 -> {
                val sharedFlag = GalleryViewerFragment.Companion.sharedFlag
                // collectLatest cancels a handler still running for an older value as soon as a
                // newer value arrives.
                fragment.viewModel.downloadsFlow.collectLatest(
                    StateMachineLambda(fragment, null, 11) as suspend (Any?) -> Unit
                )
            }

            1 -> {
                fragment.repeatOnLifecycle(
                    Lifecycle.State.STARTED
                ) { GalleryViewerCoroutine(fragment, 0).run() }
            }

            2 -> {
                val sharedFlag = GalleryViewerFragment.Companion.sharedFlag
                val collector: StateCollector = StateCollector(fragment, 2)
                fragment.viewModel.privateDownloads.collect(collector)
            }

            else -> {
                fragment.repeatOnLifecycle(
                    Lifecycle.State.STARTED
                ) { GalleryViewerCoroutine(fragment, 2).run() }
            }
        }
    }
}
