/*
 * Keeps a movie-browsing fragment's screen in step with its WebView. Starting a page clears the
 * download button's selected state. Finishing a page asks the page for its title through
 * MovieTitleCallback, copies the URL into the address bar, hides the loading views and selects the
 * chip that matches the URL. Any loaded resource whose URL contains "m3u8" turns the download
 * button on and records a URL in the fragment. State shared with the fragment is its `state` flag,
 * read and set when a page finishes, and its `currentUrl` field.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import databinding.WatchMoviesBinding
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.google.android.material.chip.ChipGroup

class MovieWebViewClient(
    val fragment: WatchMoviesFragment,
    val binding: WatchMoviesBinding
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("onPageStarted", "onPageStarted: ")
        // Each new page starts unselected, and onLoadResource selects the button again only if
        // this page loads a matching stream resource.
        fragment.binding.downloadButton.isSelected = false
    }

    /**
     * Errors are only logged, so the loading views stay visible here until onPageFinished hides
     * them.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        super.onReceivedError(view, request, e)
        Log.e(fragment.logTag, "onReceivedError: view = $view")
        Log.e(fragment.logTag, "onReceivedError: request = $request")
        Log.e(fragment.logTag, "onReceivedError: error = $e")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d("new_tag_100", "onPageFinished: ")
        // The script is a function that runs at once and returns the title, and WebView delivers
        // that value later to MovieTitleCallback.
        binding.webView.evaluateJavascript(
            "(function() { return document.title; })();",
            MovieTitleCallback(fragment)
        )
        Log.d(fragment.logTag, "onPageFinished: $url")
        // Writing the finished URL here lets the chip checks below read the URL through the
        // address bar.
        binding.searchEditText.setText(url)
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.loadingOverlay.visibility = View.GONE

        Log.d("selectedMovieSite_tag", "handleOnBackPressed: ${fragment.binding.searchEditText.text}")
        // Select the chip of the site shown in the address bar
        val urlTextView: EditText = fragment.binding.searchEditText
        val chipGroup: ChipGroup = fragment.binding.chipGroup
        // Only the first match in this chain counts, so a URL containing both "tubi" and "plex"
        // selects "Tubi". If nothing matches, the chip selection stays as it was.
        if (urlTextView.text.toString().contains("solarmovies")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Solar Movies")
        } else if (urlTextView.text.toString().contains("himovies")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "himvoies")
        } else if (urlTextView.text.toString().contains("myflixerz")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "myflixerz")
        } else if (urlTextView.text.toString().contains("moviesjoy")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "moviesjoy")
        } else if (urlTextView.text.toString().contains("fmovies")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "fmovies")
        } else if (urlTextView.text.toString().contains("tinyzone")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Tinyzone")
        } else if (urlTextView.text.toString().contains("yesmovies")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Yesmovies")
        } else if (urlTextView.text.toString().contains("musichq")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Musichq")
        } else if (urlTextView.text.toString().contains("tubi")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Tubi")
        } else if (urlTextView.text.toString().contains("plex")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Plex")
        } else if (urlTextView.text.toString().contains("crackle")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Crackle")
        } else if (urlTextView.text.toString().contains("kanopy")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Kanopy")
        } else if (urlTextView.text.toString().contains("bollywood")) {
            WatchMoviesFragment.selectChipByText(chipGroup, "Bollywood Movies")
        }
        // History is cleared on the first finished page only, when state goes from 0 to 1. Pages
        // loaded after that keep their back history.
        if (fragment.state == 0) {
            fragment.state = 1
            binding.webView.clearHistory()
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        Log.d(fragment.logTag, "onLoadResource: $url")
        // This is a plain substring test, so "m3u8" anywhere in the URL, even in the query string,
        // counts as a match.
        if (url?.contains("m3u8") == true) {
            binding.downloadButton.let { downloadButton ->
                downloadButton.isEnabled = true
                downloadButton.isSelected = true
                // Only the first matching URL is stored. While currentUrl is not empty, later
                // matches still enable the button but do not replace the stored URL.
                if (fragment.currentUrl.isEmpty()) {
                    fragment.currentUrl = url
                }
                Log.i("download_url_tag", "url = $url")
            }
        }
    }
}
