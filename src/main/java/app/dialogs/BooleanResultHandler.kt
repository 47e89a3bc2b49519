/*
 * Acts as the yes/no callback of a name search: false asks the fragment to download the video held
 * in the shared reference, and true launches DownloadDialogCoroutine on the main dispatcher in the
 * fragment's lifecycle scope.
 */
package app.dialogs

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.domain.model.TrendingVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BooleanResultHandler(
    private val fragment: DownloadDialogFragment,
    private val videoInfoTemp: Ref.ObjectRef<TrendingVideo>,
    private val mode: Int
) : Function1<Boolean, Unit> {

    companion object {
        private const val MODE_COLLECTION = 0
        private const val MODE_SHORTS = 1
    }

    /**
     * The reference is read when invoke runs, not at construction, so whatever video was last put
     * into videoInfoTemp is the one requested. The two mode branches differ only in the mode
     * handed to DownloadDialogCoroutine.
     */
    override fun invoke(p1: Boolean) {
        when (mode) {
            MODE_COLLECTION -> {
                if (!p1) {
                    fragment.requestDownload(videoInfoTemp.element)
                } else {
                    fragment.lifecycleScope.launch(Dispatchers.Main, block = DownloadDialogCoroutine(fragment, null, MODE_COLLECTION) as suspend CoroutineScope.() -> Unit)
                }
            }
            else -> {
                if (!p1) {
                    fragment.requestDownload(videoInfoTemp.element)
                } else {
                    fragment.lifecycleScope.launch(Dispatchers.Main, block = DownloadDialogCoroutine(fragment, null, MODE_SHORTS) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }
}
