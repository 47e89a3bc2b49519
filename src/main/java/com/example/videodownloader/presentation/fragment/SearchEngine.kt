/*
 * Hosts an in-app web browser built on a WebView. onCreateView installs a back-press handler. When
 * the host is MainActivity, it also configures the WebView with helper clients, opens the Google
 * home page, and binds the search field and buttons to listener objects that receive this
 * fragment. onViewCreated then asks the view model for search results. Given a non-empty "query"
 * argument, it calls search, which replaces the home page with either the typed address or a
 * Google search. captureBitmap and saveScreenshot together turn a laid-out view into a PNG file
 * under filesDir/searchEngine.
 */
package com.example.videodownloader.presentation.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.presentation.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.SearchEngineBinding
import app.ui.callbacks.ProgressChromeClient
import app.ui.callbacks.EditorActionListener
import app.ui.callbacks.SearchEngineClickListener
import app.ui.callbacks.SearchEngineCoroutine
import app.ui.callbacks.SearchEngineWebViewClient
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import kotlinx.coroutines.launch
import app.shorts.BrowserDataViewModel
import app.fragment.permission.BaseFragment

@AndroidEntryPoint
class SearchEngine : BaseFragment() {

    @JvmField
    val tag: String = "SearchEngine"

    /** True until the first page finishes; SearchEngineWebViewClient then clears the history once. */
    @JvmField
    var loadPending = true
    /**
     * Scoped to this fragment; onCreate calls startCoroutine on it and onViewCreated calls
     * fetchSearchResults.
     */
    val viewModel: BrowserDataViewModel by viewModels()
    /**
     * Inflated on first access and kept for the fragment's lifetime, so every onCreateView call
     * returns the same root view.
     */
    val binding: SearchEngineBinding by lazy { SearchEngineBinding.inflate(layoutInflater) }

    /**
     * Set once when the fragment is constructed; toInt keeps only the low 32 bits of the
     * milliseconds, so the value can be negative.
     */
    var timestamp = (System.currentTimeMillis()).toInt()

    private lateinit var backPressedCallback: OnBackPressedCallback

    // Writes the bitmap as a PNG into the app's "searchEngine" folder and returns its path, or null on failure.
    fun saveScreenshot(activity: Activity, bitmap: Bitmap): String? {
        // Because timestamp never changes, every screenshot from one fragment instance gets the
        // same name, and the delete below makes each save overwrite the previous one.
        val fileName = "Screenshot_" + timestamp + ".png"
        return try {
            val directory = File(activity.filesDir, "searchEngine")
            if (!directory.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream throws and the catch returns null.
                directory.mkdirs()
            }
            val file = File(directory, fileName)
            if (file.exists()) {
                file.delete()
            }
            // use closes the stream even when compress throws; PNG is lossless, so the quality
            // value of 100 has no effect.
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Must run after layout, because Bitmap.createBitmap rejects a zero width or height; draw
     * renders the view's current state into the new bitmap.
     */
    fun captureBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Does nothing unless the host is MainActivity, so no client is set and no page is loaded
     * otherwise.
     */
    fun setupWebView() {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            val webView = binding.webView
            webView.webViewClient = SearchEngineWebViewClient(this, activity, webView)
            binding.webView.webChromeClient = ProgressChromeClient(this, 0)
            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.loadWithOverviewMode = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            // Initial page; a query passed in arguments is loaded afterwards from onViewCreated
            // and replaces it.
            webView.loadUrl("https://www.google.com")
        }
    }

    // Opens the text directly when it is a web address, otherwise as a Google search.
    fun search(query: String) {
        // Resets and reveals the progress bar and page container before each load, so a new search
        // starts from an empty bar.
        binding.progressBar.progress = 0
        binding.progressBar.visibility = View.VISIBLE
        binding.webViewContainer.visibility = View.VISIBLE
        val url = if (!query.startsWith("http://") && !query.startsWith("https://")) {
            "https://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8")
        } else {
            query
        }
        binding.webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("on_create_tag", "onCreate: ")
        viewModel.startCoroutine()
        // lifecycleScope follows the fragment, not its view, so this job runs until the fragment
        // is destroyed.
        lifecycleScope.launch(block = SearchEngineCoroutine(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // While the WebView has history, back goes to the previous page. Otherwise the callback
        // disables itself before re-dispatching, so the dispatcher skips it and the next handler
        // runs instead of this one looping.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and a fresh,
        // enabled one is added at the next onCreateView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        if (activity != null) {
            binding.apply {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = 0
            }
            setupWebView()
        }
        val activity = activity
        if (activity != null && activity is MainActivity) {
            binding.apply {
                // Each listener gets this fragment and a distinct number, one per control.
                searchInput.setOnEditorActionListener(EditorActionListener(activity, this@SearchEngine, 0))
                searchButton.setOnClickListener(SearchEngineClickListener(this@SearchEngine, 0))
                backButton.setOnClickListener(SearchEngineClickListener(this@SearchEngine, 1))
                clearButton.setOnClickListener(SearchEngineClickListener(this@SearchEngine, 2))
                refreshButton.setOnClickListener(SearchEngineClickListener(this@SearchEngine, 3))
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("on_create_tag", "onViewCreate: ")
        viewModel.fetchSearchResults(app.ui.callbacks.SearchEngineLambda(this, 0))
        // A missing or empty "query" argument leaves the home page loaded by setupWebView.
        if (arguments?.getString("query") != null) {
            arguments?.let {
                val query = it.getString("query")
                if (query != null && query.length > 0) {
                    search(arguments?.getString("query")!!)
                }
            }
        }
    }

}
