/*
 * Feeds WebView load progress into the progress bar of either the search screen or the movies
 * screen, and logs each value.
 */
package app.ui.callbacks;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.example.videodownloader.presentation.fragment.SearchEngine;
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment;

public final class ProgressChromeClient extends WebChromeClient {
    /**
     * 0 means the fragment is a SearchEngine and any other value treats it as a
     * WatchMoviesFragment; a mismatched fragment throws ClassCastException on the first progress
     * event.
     */
    public final int variant;
    public final Fragment fragment;

    public ProgressChromeClient(Fragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int progress) {
        switch (this.variant) {
            case 0:
                SearchEngine searchEngine = (SearchEngine) this.fragment;
                Log.d(searchEngine.tag, "onProgressChanged: " + progress);
                // progress runs from 0 to 100 and is applied with animation, so the bar slides
                // between values.
                searchEngine.getBinding().progressBar.setProgressCompat(progress, true);
                break;
            default:
                WatchMoviesFragment watchMoviesFragment = (WatchMoviesFragment) this.fragment;
                Log.d(watchMoviesFragment.getLogTag(), "onProgressChanged: " + progress);
                watchMoviesFragment.getBinding().progressBar.setProgressCompat(progress, true);
                break;
        }
    }
}
