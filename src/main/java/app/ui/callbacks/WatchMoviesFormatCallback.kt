package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import app.model.VideoFormat
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * false requests a download of videoFormat, and true launches WatchMoviesDismissCoroutine instead.
 * kind 0 launches the coroutine with kind 1, and any other kind with 0.
 */
class WatchMoviesFormatCallback(
    private val fragment: WatchMoviesFragment,
    private val videoFormat: VideoFormat,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        when (kind) {
            0 -> {
                if (!booleanValue) {
                    // The view model answers on an IO thread; the download starts on the main one, as the other branch does.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.downloadVideo(videoFormat)
                    }
                } else {
                    with(fragment) {
                        // lifecycleScope cancels this launch once the fragment's lifecycle is
                        // destroyed.
                        lifecycleScope.launch(Dispatchers.Main, block = WatchMoviesDismissCoroutine(fragment, null, 1) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            else -> {
                if (!booleanValue) {
                    // The view model answers on an IO thread; the download starts on the main one, as the other branch does.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.downloadVideo(videoFormat)
                    }
                } else {
                    with(fragment) {
                        lifecycleScope.launch(Dispatchers.Main, block = WatchMoviesDismissCoroutine(fragment, null, 0) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }
    }
}
