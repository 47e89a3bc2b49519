/*
 * Saves a captured bitmap through the search engine, then switches to the main dispatcher and
 * hands the saved path, the query and the search id to SearchQueryCoroutine, which records them.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.SearchEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapSaveCoroutine(
    private val engine: SearchEngine,
    private val activity: FragmentActivity,
    private val bitmap: Bitmap,
    private val query: String,
    private val searchId: Int
) {

    suspend fun run() {
        try {
            val path = engine.saveScreenshot(activity, bitmap).toString()
            val main = Dispatchers.Main
            // The save runs on whatever dispatcher calls run(); only the follow-up step moves to
            // Main.
            withContext(main) {
                SearchQueryCoroutine(
                    engine,
                    query,
                    path,
                    searchId
                ).run()
            }
        } catch (e: Exception) {
            // Any exception from saving or from the follow-up is printed and swallowed, so run()
            // returns normally, and a failed save leaves nothing recorded.
            e.printStackTrace()
        }
    }
}
