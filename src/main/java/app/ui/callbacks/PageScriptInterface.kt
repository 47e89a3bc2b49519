package app.ui.callbacks

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.presentation.fragment.WebViewFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The in-app browser's bridge for the scripts InjectingWebViewClient adds to pages (they call it as newJava and
 * Downloader): a video a script reports opens the download sheet, a Facebook one through FbWatchDownloadCoroutine,
 * any other through VideoDataCoroutine.
 */
class PageScriptInterface(private val fragment: WebViewFragment) {

    /**
     * A video button was pressed: its source, its thumbnail or description, the site, the page title and a label. Each
     * coroutine is handed what its code uses: the page's address (saved to link history), the title (the file's
     * name, the page's own where the script gives none), the label (the format's quality) and the extension.
     */
    @JavascriptInterface
    fun scriptData(videoUrl: String, thumbnail: String, site: String, title: String, label: String) {
        fragment.lifecycleScope.launch {
            val name = title.ifEmpty { fragment.binding.webView.title.orEmpty() }
            if (site == "Facebook") {
                FbWatchDownloadCoroutine(fragment, videoUrl, fragment.lastUrl, name, ref(label), ref("mp4")).run()
            } else {
                VideoDataCoroutine(fragment, videoUrl, fragment.lastUrl, name, ref(label), ref("mp4")).run()
            }
        }
    }

    /** A player's download button was pressed with the video's source. */
    @JavascriptInterface
    fun processVideo(videoUrl: String) = scriptData(videoUrl, "", "", "", "")

    @JavascriptInterface
    fun logs(message: String) {
        Log.d("WEB_VIEW_SCRIPT", message)
    }

    private fun ref(value: String) = Ref.ObjectRef<String>().apply { element = value }
}
