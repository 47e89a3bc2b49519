/*
 * Shows a video hub screen built from a fragment-scoped VideoViewModel. onCreate starts collectors
 * for the view model's category names, category video lists and error messages, and runs a
 * hub-load coroutine that renders the "For You" sections. onViewCreated resolves the region from
 * preferences, asks the view model for that country's videos, and wires search, voice input,
 * region selection, retry and refresh controls. A tab click switches between the hero layout and
 * the category container and requests that channel's videos; the resulting adapter is built on
 * videoRecycler and then moved to categoryRecycler. A text or voice search goes to the API service
 * and its response is handled by SearchResponseCallback; tapping a listed video opens a
 * DailyMotionPlayer dialog.
 */
package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.adapter.MultiViewTypeAdapter
import app.adapter.VideoListAdapter
import app.ads.AdHelper
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.Constants
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import config.AppConfig
import databinding.FragmentVideosHubBinding
import app.downloader.setThrottledClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.example.videodownloader.core.extractor.DailyMotionVideo
import app.ui.callbacks.HiltVideosHubFragment
import app.ui.callbacks.SearchResponseCallback
import app.shorts.VideoViewModel
import java.util.Locale

class VideosHubFragment : HiltVideosHubFragment(), TextToSpeech.OnInitListener {

    // The "For You" sections (filled by VideosHubUpdater from the view model's ContentState).
    lateinit var shortFilmsAdapter: MultiViewTypeAdapter
    lateinit var newsFilmsAdapter: MultiViewTypeAdapter
    lateinit var tvFilmsAdapter: MultiViewTypeAdapter
    lateinit var techVideosAdapter: MultiViewTypeAdapter
    lateinit var gamesVideosAdapter: MultiViewTypeAdapter

    lateinit var funVideosAdapter: VideoListAdapter

    /** The top pager of preview videos. */
    lateinit var videoPagerAdapter: VideoListAdapter

    private var loadJob: Job? = null
    /**
     * Reset to false at the start of every search.
     */
    var isLoading = false
    /**
     * Holds the latest category names from viewModel.categoryList; each emission overwrites it.
     */
    var pendingItems: List<String>? = null

    /**
     * Lowercased language code of the chosen region, falling back to "pk" when the preference
     * matches no country; every fetchvideoList and loadVideosByCountry call passes it.
     */
    var regionCode: String = "pk"
    /**
     * The tab that the error layout's retry button reopens through handleTabClick.
     */
    var defaultTabName = "For You"
    /**
     * Inflated on first access and then reused, so a collector that touches binding before
     * onCreateView inflates it early, and onCreateView returns that same root.
     */
    private val bindingLazy = lazy { FragmentVideosHubBinding.inflate(layoutInflater) }
    val binding get() = bindingLazy.value

    /**
     * Read from Constants' lazy when the fragment is constructed; searchVideos is its only user
     * here.
     */
    private val apiService = Constants.lazyVideoService.value

    val viewModel by viewModels<VideoViewModel>()


    private var backCallback: OnBackPressedCallback? = null

    /**
     * Links the speech activity started in startVoiceInput to the check in onActivityResult.
     */
    private val voiceRequestCode = 100
    /**
     * Caps the list handed to the adapter: 40 fetched videos become the first 15.
     */
    private val maxCategories = 15
    /**
     * Registered as a field initializer, so registration happens before the fragment is created; a
     * denial does nothing, and a grant goes straight to startVoiceInput.
     */
    private val speechLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startVoiceInput()
            }
        }

    private lateinit var tts: TextToSpeech

    lateinit var videoAdapter: VideoListAdapter

    /**
     * Every call posts two analytics events named after the tab, e.g. "hub_music_tab_click" and
     * "hub_music_screen_created".
     */
    fun handleTabClick(host: FragmentActivity, tabName: String) {
        // Log analytics
        activity?.let {
            it.postAnalytics("hub_${tabName}_tab_click")
            it.postAnalytics("hub_${tabName}_screen_created")
        }

        // The hero layout shows only when the label equals the localized "for you" string; any
        // other tab shows the category container instead.
        val showHero = tabName == host.getString(R.string.for_you)

        // Update UI visibility
        binding.forYouLayout.root.visibility = if (showHero) View.VISIBLE else View.GONE
        binding.videoRecycler.visibility = View.GONE
        binding.categoryContainer.visibility = if (showHero) View.GONE else View.VISIBLE
        binding.emptyView.visibility = View.GONE
        // cachedVideos lives in the companion, so this clear empties the list for every instance
        // of the fragment.
        cachedVideos.clear()

        Log.d("tabname_tag", "handleTabClick: $tabName")

        val activity1 = activity
        if (activity1 is MainActivity) {
            // Requests are made only when hosted by MainActivity; each localized tab label maps to
            // a lowercase channel key, e.g. the tech label gives fetchvideoList("tech", "pk"),
            // while an unmatched label such as "For You" fetches nothing.
            when (tabName) {
                activity1.getString(R.string.animals) -> viewModel.fetchvideoList(
                    "animals",
                    regionCode
                )  // Animals tab
                activity1.getString(R.string.creation) -> viewModel.fetchvideoList(
                    "creation",
                    regionCode
                )  // Creation tab
                activity1.getString(R.string.auto) -> viewModel.fetchvideoList(
                    "auto",
                    regionCode
                )  // Auto tab
                activity1.getString(R.string.school) -> viewModel.fetchvideoList(
                    "school",
                    regionCode
                )  // School tab
                activity1.getString(R.string.people) -> viewModel.fetchvideoList(
                    "people",
                    regionCode
                )  // People tab
                activity1.getString(R.string.fun_tab) -> viewModel.fetchvideoList(
                    "fun",
                    regionCode
                )  // Fun tab
                activity1.getString(R.string.video_game_tab) -> viewModel.fetchvideoList(
                    "videogames",
                    regionCode
                )  // Video Games tab
                activity1.getString(R.string.tech) -> viewModel.fetchvideoList(
                    "tech",
                    regionCode
                )  // Technology tab
                activity1.getString(R.string.kids) -> viewModel.fetchvideoList(
                    "kids",
                    regionCode
                )  // Kids tab
                activity1.getString(R.string.lifestyle_tab) -> viewModel.fetchvideoList(
                    "lifestyle",
                    regionCode
                )  // Lifestyle tab
                activity1.getString(R.string.short_films_tab) -> viewModel.fetchvideoList(
                    "shortfilms",
                    regionCode
                )  // Short Films tab
                activity1.getString(R.string.music_tab) -> viewModel.fetchvideoList(
                    "music",
                    regionCode
                )  // Music tab
                activity1.getString(R.string.news_tab) -> viewModel.fetchvideoList(
                    "news",
                    regionCode
                )  // News and Politics tab
                activity1.getString(R.string.sport_tab) -> viewModel.fetchvideoList(
                    "sport",
                    regionCode
                )  // Sport tab
                activity1.getString(R.string.travel_tab) -> viewModel.fetchvideoList(
                    "travel",
                    regionCode
                )  // Travel tab
                activity1.getString(R.string.webcam) -> viewModel.fetchvideoList(
                    "webcam",
                    regionCode
                )  // Webcam tab
            }
        }
    }

    fun openCategory(category: String) {
        val bundle = Bundle()
        // The key is the lowercased category (an app.state.VideoCategory channel name).
        bundle.putString("category", category.lowercase())

        // Passing null navigation options uses the action's own defaults.
        findNavController().navigate(
            R.id.video_hub_to_video_sections,
            bundle,
            null
        )
    }


    /**
     * These collectors run in the fragment's lifecycleScope, so they outlive any single view and
     * keep running until the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("on_create_tag", "onCreate: ")

        // Observe view model state
        lifecycleScope.launch {
            viewModel.categoryList.collect { categories ->
                pendingItems = categories
            }
        }
        lifecycleScope.launch {
            // Each emission rebuilds the adapter from scratch and then relocates it.
            viewModel.videoListlist.collect { videos ->
                activity?.let { setupCategoryAdapter(it, videos) }
                // A category's videos are listed in categoryContainer, which its tab shows: the tab
                // change hides videoRecycler, which keeps the search results.
                if (activity != null) {
                    // The order matters: setupCategoryAdapter attaches the new adapter to
                    // videoRecycler first, and only then is it handed over and detached;
                    // categoryRecycler keeps its own layout manager.
                    binding.categoryRecycler.adapter = binding.videoRecycler.adapter
                    binding.videoRecycler.adapter = null
                }
            }
        }
        // Renders the "For You" sections from each hub state (ContentState, OfflineState, ...)
        // the view model publishes while the fragment is started.
        lifecycleScope.launch {
            app.ui.callbacks.HubLoadCoroutine(this@VideosHubFragment, 3).run()
        }
        lifecycleScope.launch {
            // Each error is shown as a short toast, but only while the fragment has a context.
            viewModel.errorState.collect { errorMessage ->
                context?.let { Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).show() }
            }
        }

        val activity = this.activity
        // The interstitial is requested once per fragment creation, only when ads are enabled and
        // an activity is attached; its completion callback does nothing.
        if (activity != null && AppConfig.adsEnabled) {
            AdHelper.showInterstitial(
                activity,
                AppConfig.interAllAppId,
                true,
                "video_hub_screen"
            ) { }
        }

        // Shared companion counter, set back to zero each time a hub fragment is created.
        hubOpenCount = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the job launched in onViewCreated, so each new view starts with a fresh one.
        loadJob?.cancel(null)
        loadJob = null
        // Drops the reference so the next onViewCreated registers a new callback against the new
        // view lifecycle.
        backCallback?.remove()
        backCallback = null
    }


    /**
     * On success the engine is switched to US English; a failure is only logged.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.US)
        } else {
            Log.e("VoiceInputFragment", "Initialization failed.")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadJob = CoroutineScope(Dispatchers.Main).launch { }


        // Hide category views
        binding.categoryLayout.visibility = View.GONE

        // Find the selected region
        val cRegion = VideosRegionSelectFragment.countries.find {
            // Matches the stored selection against each country's languageCode exactly; e.g. a
            // stored "US" that matches gives regionCode "us".
            it.languageCode == preferences.regionSelection
        }
        regionCode = cRegion?.languageCode?.lowercase() ?: "pk"

        // Loading starts here, before any listener is wired, using the region just resolved.
        viewModel.loadVideosByCountry(regionCode)


        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Inclusive pop: removes this hub and everything above it from the back stack.
                findNavController().popBackStack(
                    R.id.videosHubFragment,
                    true
                )
            }
        }
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backCallback!!)

        val activity = this.activity
        if (activity is MainActivity) {
            // Hide the loading view
            binding.loadingLayout.loader.visibility = View.GONE

            // The flag URL uses the raw stored selection, not the lowercased regionCode.
            Glide.with(activity).load(
                "https://flagcdn.com/48x36/${
                    preferences.regionSelection
                }.png"
            ).into(binding.flagImage)


            // Repeats the lookup above, so regionCode ends up with the same value.
            val country = VideosRegionSelectFragment.countries.find {
                it.languageCode == preferences.regionSelection
            }

            regionCode = country?.languageCode?.lowercase() ?: "pk"
        }


        //Click Listeners
        val activity1 = this.activity
        if (activity1 is MainActivity) {

            binding.menuButton.setOnClickListener {
                activity1.showPinDialog(-1, "", "")
            }

            // Search and suggestions click handling
            binding.searchButton.setOnClickListener {
                // The text is trimmed; a null Editable passes null, which searchVideos sends as an
                // empty query.
                searchVideos(activity1, binding.searchInput.text?.toString()?.trim())
            }

            // Only the keyboard's search action is consumed; returning false lets other actions
            // keep their default handling.
            binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchVideos(activity1, binding.searchInput.text?.toString()?.trim())
                    true
                } else {
                    false
                }
            }

            binding.searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Voice input is offered only while the search field is empty
                    binding.voiceSearch.visibility =
                        if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            })


            // With RECORD_AUDIO already granted, voice input starts at once; otherwise the
            // launcher asks first and starts it on grant.
            binding.voiceSearch.setOnClickListener {
                if (ContextCompat.checkSelfPermission(
                        activity1,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startVoiceInput()
                } else {
                    speechLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }

            binding.regionSelector.setOnClickListener {
                findNavController().navigate(
                    R.id.videoHubToVideosRegionSelect
                )
            }

            binding.errorLayout.btnConnectInternet.setThrottledClickListener {
                handleTabClick(activity1, defaultTabName)
            }

            // Recreating the activity rebuilds the whole screen, unlike the error layout's button,
            // which only reopens the default tab.
            binding.noInternetLayout.btnConnectInternet.setThrottledClickListener {
                activity1.recreate()
            }

            binding.swipeRefresh.setOnRefreshListener {
                // Fetch new data
                viewModel.loadVideosByCountry(regionCode)
                // The spinner is cleared at once and does not wait for loadVideosByCountry to finish.
                binding.swipeRefresh.isRefreshing = false
            }

        }
    }

    private fun startVoiceInput() {
        // Free-form recognition in the device's default locale.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault()
            )
            putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something...")
        }
        try {
            // The result comes back to onActivityResult tagged with voiceRequestCode.
            startActivityForResult(intent, voiceRequestCode)
        } catch (e: ActivityNotFoundException) {
            // Devices without a speech recognizer only get a log line; the user sees nothing.
            Log.e("VoiceInputFragment", "Speech recognition is not supported on this device.")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == voiceRequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                val results = it.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Takes the top-ranked transcription; a missing results list becomes an empty
                // query.
                val spokenText = results?.get(0) ?: ""

                // Setting the text fires the TextWatcher, which hides the voice button when the
                // text is non-empty.
                binding.searchInput.setText(spokenText)

                // Runs the search with the untrimmed spoken text, only while an activity is
                // attached.
                activity?.let { host ->
                    searchVideos(host, spokenText)
                }
            }
        }
    }

    /**
     * Hides the hub sections and shows the progress bar before the request; showing the results
     * and restoring the views is left to SearchResponseCallback.
     */
    fun searchVideos(activity: FragmentActivity, query: String?) {
        isLoading = false
        binding.videoRecycler.visibility = View.GONE
        binding.forYouLayout.root.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
        binding.adLayout.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        // Asks for up to 30 results restricted to the listed fields; enqueue runs the call
        // asynchronously and returns at once.
        apiService.searchVideos(
            query ?: "",
            30,
            "views_total,audience,channel.name,country,id,duration,thumbnail_720_url,title,tags,description,language,owner.screenname"
        ).enqueue(SearchResponseCallback(this, activity))
    }

    fun openPlayer(videoId: String, videoTitle: String) {
        // The player reads its video from these static fields, so they must be set before show.
        DailyMotionPlayer.videoId = videoId
        DailyMotionPlayer.videoTitle = videoTitle
        val screenName = "video_hub"
        val bundle = Bundle().apply { putString("screen_name", screenName) }
        val fragmentManager = parentFragmentManager
        val song = DailyMotionPlayer()
        song.arguments = bundle

        song.show(fragmentManager, "MyDialog")
    }


    companion object {
        /**
         * Companion state shared by every instance of this fragment.
         */
        val cachedVideos = ArrayList<DailyMotionVideo>()
        var hubOpenCount = 0

        /**
         * Slides the bar up by its own height while fading it out over 200 ms; the bar is set to
         * GONE only when the animation ends, so it stays in the layout until then.
         */
        fun hideSearchBar(searchBar: ConstraintLayout) {
            searchBar.animate()
                .translationY(-searchBar.height.toFloat())
                .alpha(0f)
                .setDuration(200)
                .withEndAction {
                    searchBar.visibility = View.GONE
                }
                .start()
        }
    }

    fun setupCategoryAdapter(
        activity: FragmentActivity,
        videos: List<DailyMotionVideo>,
    ) {

        Log.i("dailymotion_response_tag", "setupCategoryAdapter: $videos")

        val list = ArrayList<DailyMotionVideo>()
        // Copies at most maxCategories videos into a new list, leaving the emitted list untouched.
        list.addAll(videos.take(maxCategories))

        binding.videoRecycler.layoutManager = LinearLayoutManager(activity)
        // Both branches build a fresh VideoListAdapter and attach it, so every call replaces any
        // earlier adapter and layout manager.
        if (!::videoAdapter.isInitialized) {

            // A tap on any row opens the player dialog with that video's id and title.
            videoAdapter = VideoListAdapter { videoItem ->
                openPlayer(
                    videoItem.id,
                    videoItem.title
                )
            }
            videoAdapter.setData(list)

            binding.videoRecycler.layoutManager = LinearLayoutManager(activity)
            binding.videoRecycler.adapter = videoAdapter
            binding.videoRecycler.setHasFixedSize(true)

        } else {
            videoAdapter = VideoListAdapter { videoItem ->
                openPlayer(
                    videoItem.id,
                    videoItem.title
                )
            }
            videoAdapter.setData(list)

            binding.videoRecycler.layoutManager = LinearLayoutManager(activity)
            binding.videoRecycler.adapter = videoAdapter
            binding.videoRecycler.setHasFixedSize(true)

        }
    }
}
