/*
 * Keeps the search screen in step with its WebView. Each navigation and each finished page writes
 * the URL into the search box and posts a SearchBitmapRunnable for it, and a finished page also
 * hides the loading indicators. The loadPending flag on SearchEngine lets the next finished page
 * clear the back history once.
 */
package app.ui.callbacks;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.example.videodownloader.presentation.fragment.SearchEngine;
import android.util.Log;

public final class SearchEngineWebViewClient extends WebViewClient {
    public final SearchEngine searchEngine;
    public final FragmentActivity fm;
    public final WebView webView;

    public SearchEngineWebViewClient(SearchEngine searchEngine, FragmentActivity fm, WebView webView) {
        this.searchEngine = searchEngine;
        this.fm = fm;
        this.webView = webView;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);
        SearchEngine searchEngine = this.searchEngine;
        // Clearing after the page finishes removes the older entries from the back list, and
        // resetting the flag limits this to one page.
        if (searchEngine.loadPending) {
            this.webView.clearHistory();
            searchEngine.loadPending = false;
        }
        Log.d("new_url_tag", "onPageFinished: " + str);
        if (str != null) {
            FragmentActivity fragmentManager = this.fm;
            // 8 is View.GONE; a null URL leaves the indicators visible.
            searchEngine.getBinding().progressBar.setVisibility(8);
            searchEngine.getBinding().webLoadingView.setVisibility(8);
            searchEngine.getBinding().searchInput.setText(str);
            if (view != null) {
                // Posting defers the work to a later turn of the view's message queue; variant 1
                // marks the finished-page case.
                view.post(new SearchBitmapRunnable(searchEngine, view, fragmentManager, str, 1));
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        String uri = null;
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            uri = url.toString();
        }
        if (uri != null) {
            SearchEngine searchEngine = this.searchEngine;
            FragmentActivity fragmentManager = this.fm;
            searchEngine.getBinding().searchInput.setText(uri);
            if (webView != null) {
                webView.post(new SearchBitmapRunnable(searchEngine, webView, fragmentManager, uri, 0));
            }
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
