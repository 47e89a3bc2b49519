/*
 * Runs one of three suspend routines for the social media download fragment, chosen by variant.
 * Variant 1 reruns variant 0 each time the fragment reaches STARTED. As a result, the view model's
 * result flow is collected only while the fragment is at least started.
 */
package app.ui.callbacks

import app.coroutines.StateMachineLambda
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import app.task.TaskSuspendLambda

class SocialMediaStartCoroutine(
    private val fragment: SocialMediaDownloadFragment,
    private val variant: Int
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute() {
        when (variant) {

            // collectLatest cancels the handler still running for an older value as soon as a new
            // result arrives.
            0 -> {
                // The compiled handler block is handed over as the collector action
                fragment.viewModel.resultFlow.collectLatest(
                    StateMachineLambda(fragment, null, 17) as suspend (Any?) -> Unit
                )
            }


            1 -> {
                fragment.repeatOnLifecycle(
                    Lifecycle.State.STARTED
                ) {
                    SocialMediaStartCoroutine(fragment, 0).execute()
                }
            }


            else -> {
                // Any other variant waits 50 ms and then runs the task lambda on the main
                // dispatcher.
                delay(50)
                withContext(
                    Dispatchers.Main,
                    TaskSuspendLambda(fragment, null, 14) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
