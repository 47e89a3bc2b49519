package app.ui.callbacks

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VideoInfoResultHandler(
    private val fragment: SelectedHashtagFragment,
    private val videoRef: Ref.ObjectRef<Any>,
    private val index: Int
) : (Boolean) -> Unit {

    /**
     * Downloads the video only when it does not already exist. Otherwise a short toast is shown on
     * the main thread.
     * The download starts there too, as the name check answers on an IO thread.
     */
    override fun invoke(exists: Boolean) {
        if (!exists) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The cast throws if videoRef holds anything other than a TrendingVideo.
            fragment.requestDownload(videoRef.element as TrendingVideo)
            }
        } else {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(fragment.requireContext(), "This Video Already Exists", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
