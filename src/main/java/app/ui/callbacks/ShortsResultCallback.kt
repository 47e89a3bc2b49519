package app.ui.callbacks

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Answer of the file-name check for a short: a free name downloads the video, a taken one shows a
 * short toast on the main thread (the same rule as VideoInfoResultHandler on the hashtag screen).
 */
internal class ShortsResultCallback(
    private val fragment: ShortsViewFragment,
    private val videoRef: Ref.ObjectRef<TrendingVideo>,
    private val index: Int
) : (Boolean) -> Unit {

    override fun invoke(exists: Boolean) {
        if (!exists) {
            fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.requestDownload(videoRef.element) }
        } else {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(fragment.requireContext(), "This Video Already Exists", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
