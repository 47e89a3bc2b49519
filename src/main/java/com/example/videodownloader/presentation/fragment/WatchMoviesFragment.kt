/*
 * Hosts an in-app browser for movie sites. The view setup wires a chip group, a search box and a
 * download button to listener objects, configures the WebView's settings and clients, and then
 * loads the current site's URL. Typed input goes through openUrlOrSearch, which turns it into
 * either an https URL or a search URL and loads it. Downloads go through downloadVideo and
 * startDownload. Both check the video access permission first. When it is missing, they register a
 * PermissionGrantedAction as PermissionFragment's listener and ask MainActivity to show its
 * permission dialog.
 */
package com.example.videodownloader.presentation.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Toast
import app.fragment.BackPressCallback
import androidx.fragment.app.viewModels
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import databinding.WatchMoviesBinding
import app.download.DownloadStarter
import app.download.VideoDownloader
import app.downloader.ExpandedBottomSheetDialog
import app.model.VideoFormat
import app.fragment.permission.PermissionFragment
import app.ui.callbacks.ChipTouchListener
import app.ui.callbacks.EditorActionListener
import app.ui.callbacks.HiltWatchMoviesFragment
import ui.MovieSite
import app.ui.callbacks.MovieWebViewClient
import app.ui.callbacks.ProgressChromeClient
import app.ui.callbacks.WatchMoviesClickListener
import app.shorts.NameSearchViewModel
import app.shorts.VideoLinkViewModel
import java.net.URL
import java.net.URLEncoder

class WatchMoviesFragment : HiltWatchMoviesFragment() {

    val logTag: String = "watch_movies"
    private val nameSearchViewModel: NameSearchViewModel by viewModels()
    val viewModel: VideoLinkViewModel by viewModels()
    var currentSite = MovieSite.SOLAR_MOVIES
    var currentUrl: String = ""
    /**
     * Handed to videoDownloaderM3u8 with every download; this class only reads it.
     */
    var sourceUrl: String = ""
    var activeDialog: ExpandedBottomSheetDialog? = null
    var alertDialog: AlertDialog? = null
    lateinit var videoDownloader: VideoDownloader
    /**
     * Must be assigned before startDownload runs with permission granted, because a lateinit read
     * throws when unset.
     */
    lateinit var videoDownloaderM3u8: DownloadStarter
    lateinit var backPressedCallback: BackPressCallback
    var clickCount: Int = 0
    /** 0 until the first page has finished loading (MovieWebViewClient then clears the history once). */
    var state: Int = 0
    var lastClickTime: Long = 0L
    val clickDelay: Long = 300L


    private var _binding: WatchMoviesBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    val binding: WatchMoviesBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WatchMoviesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding still references it, so its page and
        // resources are released together with the view.
        binding.webView.destroy()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against viewLifecycleOwner, so the callback is removed automatically when
        // this view is destroyed.
        backPressedCallback = BackPressCallback(this, 19)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )


        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.progress = 0
        // The download button starts disabled and unselected for the first page load.
        binding.downloadButton.apply {
            isEnabled = false
            isSelected = false
        }

        // Checks the first chip before the state-change listener below is attached, so this
        // initial selection does not reach ChipSelectionHandler; an empty group checks nothing.
        binding.chipGroup.apply {
            val firstChild = getChildAt(0)
            firstChild?.let {
                check(it.id)
            }
        }
        // The download listener, like the search listeners further down, is attached only when the
        // host is MainActivity; under any other host those controls ignore input.
        activity?.let {
            if (it is MainActivity){
                it.setNavTabsVisible(false)
                it.setBottomBarVisible(false)
                binding.downloadButton.setOnClickListener(WatchMoviesClickListener(this, 2))
            }
        }




        // Setup chip group
        binding.chipGroup.apply {
            // Only children that are Chips get a touch listener; other child views are skipped by
            // the safe cast.
            for (i in 0 until childCount) {
                (getChildAt(i) as? Chip)?.apply {
                    setOnTouchListener(ChipTouchListener(this, binding, this@WatchMoviesFragment))
                }


            }

            setOnCheckedStateChangeListener(ChipSelectionHandler(11, this@WatchMoviesFragment, binding))

        }

        // WebView settings
        binding.webView.settings.apply {
            javaScriptEnabled = true
            // Sites receive a desktop browser user agent string instead of the WebView default.
            userAgentString =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36"
            setAllowContentAccess(true)
            domStorageEnabled = true
            useWideViewPort = true
            binding.webView.addJavascriptInterface(binding, "newJava")
            loadWithOverviewMode = true
            useWideViewPort = true
            // Allow zoom
            builtInZoomControls = false
            displayZoomControls = false
            setSupportZoom(true)
            mediaPlaybackRequiresUserGesture = true

            setJavaScriptCanOpenWindowsAutomatically(true)
            // This later assignment overrides the true set above, so media may start without a
            // user gesture.
            mediaPlaybackRequiresUserGesture = false

            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        }


       // Page events go to MovieWebViewClient and loading progress goes to ProgressChromeClient;
       // both receive this fragment, so they can update its fields and views.
       binding.webView.webViewClient = MovieWebViewClient(this, binding)
        binding.webView.webChromeClient = ProgressChromeClient(this, 1)

        // Load default URL
        binding.webView.loadUrl(currentSite.url )

        activity?.let {
            if(it is MainActivity){
                binding.searchEditText.setOnEditorActionListener(EditorActionListener(binding,this,2))

                binding.searchButton.setOnClickListener(WatchMoviesClickListener(this,1))
            }
        }


    }

    companion object{

        @JvmStatic
        fun selectChipByText(chipGroup: ChipGroup, textToMatch: String) {
            for (i in 0 until chipGroup.childCount) {
                val chip = chipGroup.getChildAt(i)
                if (chip is Chip && chip.text.toString().equals(textToMatch, ignoreCase = true)) {
                    chip.isChecked = true
                    break // Found and selected, exit loop
                }
            }
        }

    }

    /**
     * Both branches clear HomeFragment.isDownloadDialOpen and dismiss the active dialog. With
     * permission, the download starts first; startDownload checks permission again. Without it, a
     * PermissionGrantedAction holding the format stays registered as the permission listener.
     * Nothing happens while detached.
     */
    fun downloadVideo(videoinfoTemp: VideoFormat) {
        if (activity != null) {
            if (checkVideoAccessPermission()) {

               startDownload(videoinfoTemp)

                HomeFragment . isDownloadDialOpen = false
                activeDialog?.dismiss()

            } else {
                PermissionFragment.permissionStatusListener =
                    PermissionGrantedAction(22, this@WatchMoviesFragment, videoinfoTemp)
                if (activity is MainActivity) (activity as MainActivity).showPermissionDialog()
                HomeFragment . isDownloadDialOpen = false
                activeDialog?.dismiss()
            }
        }
    }

    /**
     * Starts the download through videoDownloaderM3u8 with the current sourceUrl and shows a
     * toast. Without permission, it registers a PermissionGrantedAction with a different code than
     * downloadVideo uses, and then requests the dialog.
     */
    fun startDownload(j1: VideoFormat) {
        if (activity != null) {
            if (checkVideoAccessPermission()) {
                Log.d(logTag, "permission granted")
                videoDownloaderM3u8.startDownload(j1, requireActivity(), sourceUrl)
                Toast.makeText(activity, getString(R.string.download_started), Toast.LENGTH_SHORT)
                    .show()
            } else {
                Log.d(logTag, "permission not granted")
                PermissionFragment.permissionStatusListener = PermissionGrantedAction(12, this, j1)
                if (activity != null) {
                    if (activity is MainActivity) (activity as MainActivity).showPermissionDialog()
                }


            }
        }
    }


    /**
     * The progress bar, back button, download selection and currentUrl are reset before the empty
     * check, so even rejected input changes them. The empty check runs before trimming: "   "
     * passes, trims to "", is not a URL, and becomes a search with an empty query.
     */
    fun openUrlOrSearch(s: String) {
        binding.progressBar.apply {
            progress = 0
            visibility = View.VISIBLE
        }
        binding.backButton.visibility = View.VISIBLE
        binding.downloadButton.isSelected = false


        currentUrl = ""

        if (s.isEmpty()) {
            Toast.makeText(
                requireContext(),
                "Please enter a URL or search query",
                Toast.LENGTH_SHORT
            ).show()
            return
        }


        var processedUrl = s.trim()

        // Determine if input is a URL or search query
        val isUrl = try {
            val urlPattern = "^(?:(?:https?|ftp)://)?[\\w.-]+(?:\\.[\\w.-]+)+[\\w\\-._~:/?#\\[\\]@!\\$&'\\(\\)\\*\\+,;=]*$".toRegex(RegexOption.IGNORE_CASE)
            processedUrl.matches(urlPattern) || (processedUrl.contains(".") && processedUrl.none { it.isWhitespace() })
        } catch (e: Exception) {
            false
        }

        if (isUrl) {
            if (!processedUrl.startsWith("http://") && !processedUrl.startsWith("https://")) {
                processedUrl = "https://$processedUrl"
            }
        } else {
            // Form encoding turns spaces into '+', so "the matrix" becomes q=the+matrix.
            val encodedQuery = URLEncoder.encode(processedUrl, "UTF-8")
            processedUrl = "https://www.google.com/search?q=$encodedQuery"
        }

        // Constructing URL and calling toURI throw on malformed strings. In that case only a toast
        // and a log happen, and the WebView and search text stay unchanged. On success, the search
        // box shows the normalized URL.
        try {
            // Validate URL
            val url = URL(processedUrl)
            val uri = url.toURI()

            binding.webView.loadUrl(processedUrl)
            binding.searchEditText.setText(processedUrl)

        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Invalid URL format", Toast.LENGTH_SHORT).show()
            Log.e(logTag, "Invalid URL: $processedUrl", e)
        }
    }

}
