/*
 * Strips surrounding double quotes from a received string and stores the result as the fragment's
 * sourceUrl; a null value throws.
 */
package app.ui.callbacks

import android.util.Log
import android.webkit.ValueCallback
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment

class MovieTitleCallback(private val fragment:WatchMoviesFragment): ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        var title = value!!.trim { it in ('"'.toString()) }
        Log.d("movie_title", "Movie Title: $title")
        fragment.sourceUrl = title
    }
}
