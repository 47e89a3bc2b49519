package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.HashtagVideosObserver
import app.shorts.ShortsViewModel
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Each instance runs one branch picked by switchingId. Any id other than 0 wraps branch 0 in a
 * lifecycle-bound collection.
 */
public class SelectedHashtagCollector(private val fragment: SelectedHashtagFragment, private val switchingId: Int) {
    public suspend fun run() {
        when (switchingId) {
            0 -> {
                val hashtagViewModel = fragment.hashtagViewModel.value

                (hashtagViewModel as ShortsViewModel).videosFlow.collectLatest(HashtagVideosObserver(fragment, 16))
            }

            else -> {
                // Collects the videos only while the fragment is at least created
                fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // This restarts whenever the fragment re-enters CREATED and is cancelled when
                    // it drops below it.
                    SelectedHashtagCollector(fragment, 0).run()
                }
            }
        }
    }
}
