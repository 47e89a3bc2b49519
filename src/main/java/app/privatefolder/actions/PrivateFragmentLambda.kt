/*
 * Ties collection of the view model's trending flow to the lifecycle of the private folder
 * fragment. The outer instance starts a fresh variant-0 instance each time the fragment reaches
 * CREATED. Each emitted value goes to a state-machine handler built from the fragment, a null and
 * 20.
 */
package app.privatefolder.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import app.coroutines.StateMachineLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Variant 0 collects the view model's flow; any other variant runs variant 0
// while the fragment is at least CREATED.
class PrivateFragmentLambda(
    val fragment: PrivateFragment,
    val variant: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when(variant) {
            0 -> {
                // collectLatest cancels a handler still running for an older value when a newer
                // one arrives, so only the newest emission is handled to completion.
                fragment.viewModel.trendingFlow.collectLatest(
                    StateMachineLambda(fragment, null, 20) as suspend (Any?) -> Unit
                )
            }
            else -> {
                // This suspends until the fragment is destroyed, cancelling the inner collection
                // below CREATED and restarting it from scratch on return.
                fragment.repeatOnLifecycle(
                    Lifecycle.State.CREATED
                ) {
                    PrivateFragmentLambda(
                        variant = 0,
                        fragment = fragment
                    ).invoke(
                        scope = this
                    )
                }
            }
        }
    }
}
