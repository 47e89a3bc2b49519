/*
 * When run, captures the WebView as a bitmap and, if capture succeeds, starts a coroutine on the
 * IO dispatcher that runs BitmapSaveCoroutine with the query and a flipped search id.
 */
package app.ui.callbacks

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.SearchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchBitmapRunnable(
    private val engine: SearchEngine,
    private val webView: WebView,
    private val activity: FragmentActivity,
    private val query: String,
    private val searchId: Int
) : Runnable {

    @Override
    override fun run() {
        val bitmap = engine.captureBitmap(webView)
        // A null bitmap ends the run with nothing saved.
        if (bitmap != null) {
            val io = Dispatchers.IO
            // The scope is created here and not stored, so nothing in this class can cancel the
            // launched job.
            val scope = CoroutineScope(io)
            scope.launch {
                // Variant 0 hands over variant 1 and every other variant hands over 0.
                BitmapSaveCoroutine(
                    engine,
                    activity,
                    bitmap,
                    query,
                    if (searchId == 0) 1 else 0
                ).run()
            }
        }
    }
}
