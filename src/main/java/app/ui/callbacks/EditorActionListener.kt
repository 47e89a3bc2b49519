/*
 * Routes the keyboard action of a search field to one of three screens, chosen by mode. Host and
 * fragment are cast per mode. Mode 0 expects an activity and a SearchEngine, and mode 1 expects a
 * MainActivity and a VideosHubFragment. Other modes expect a WatchMoviesBinding and a
 * WatchMoviesFragment, and a mismatch throws ClassCastException. Each branch returns true only
 * when it handled the search, so the text view's default handling runs in every other case.
 */
package app.ui.callbacks

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import databinding.WatchMoviesBinding

/**
 * Handles the search action of the search inputs in the search engine, videos hub and
 * watch movies screens.
 */
class EditorActionListener(
    val host: Any,
    val fragment: Fragment,
    val mode: Int,
) : TextView.OnEditorActionListener {
    /**
     * Builds the mode 1 listener used by the videos hub search field.
     */
    constructor(fragment: VideosHubFragment, host: FragmentActivity) : this(host = host, fragment = fragment, mode = 1)

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (mode) {
            0 -> {
                val activity = host as FragmentActivity
                val engine = fragment as SearchEngine
                var isConsumed = false
                // Mode 0 also accepts a hardware Enter key, but only its ACTION_DOWN event, so one
                // key press searches once. A null event counts only through the IME search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.let { it.action == KeyEvent.ACTION_DOWN && it.keyCode == KeyEvent.KEYCODE_ENTER } == true) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden through the input's window token before the trimmed
                    // query is searched.
                    imm.hideSoftInputFromWindow(engine.binding.searchInput.windowToken, 0)
                    engine.search(
                        query = engine.binding.searchInput.text.toString().trim(),
                    )
                    isConsumed = true
                }
                isConsumed
            }
            1 -> {
                val hubFragment = fragment as VideosHubFragment
                val activity = host as FragmentActivity
                val query = VideosHubFragment.cachedVideos
                var isConsumed = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchText = hubFragment.binding.searchInput.text
                    // The search bar is hidden and the keyboard closed even when the text turns
                    // out to be empty.
                    hubFragment.binding.searchBar.visibility = View.GONE
                    val imm = (activity as MainActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(hubFragment.binding.root.windowToken, 0)
                    // Empty text only sets an error on the field and returns false, so no search
                    // runs.
                    if (searchText.isEmpty()) {
                        hubFragment.binding.searchInput.error = hubFragment.getString(R.string.dummy_string)
                    } else {
                        hubFragment.binding.searchInput.clearFocus()
                        hubFragment.searchVideos(activity, searchText.toString())
                        isConsumed = true
                    }
                }
                isConsumed
            }
            else -> {
                val activityBinding = host as WatchMoviesBinding
                val watchMoviesFragment = fragment as WatchMoviesFragment
                var isConsumed = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the IME search action triggers this branch; it does not hide the
                    // keyboard, and it passes the trimmed text on even when empty.
                    watchMoviesFragment.openUrlOrSearch(activityBinding.searchEditText.text.toString().trim())
                    isConsumed = true
                }
                isConsumed
            }
        }
}
