package app.shorts

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.Constants
import app.api.VideoService
import app.data.RemoteRepository
import app.state.ContentState
import app.state.ISOSources
import app.state.InitialState
import app.state.LoadingState
import app.state.OfflineState
import app.state.ResetState
import app.state.SourceE
import app.state.SourceI
import app.state.VideoCategory
import app.state.AdShownState
import app.state.EmptyEvent
import app.state.VideosLoadedEvent
import app.prefs.AppPreferences
import com.example.videodownloader.core.extractor.DailyMotionVideo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VideoViewModel @Inject constructor(
    private val applicationContext: Application,
    val repository: RemoteRepository
) : AndroidViewModel(applicationContext) {
    private var networkCallback: ConnectivityCallback? = null
    /**
     * Written only by ConnectivityCallback. Starting false means the first network with internet
     * always emits NetworkAvailable.
     */
    internal var isNetworkAvailable = false


    private val _videos = MutableLiveData<ArrayList<DailyMotionVideo>>()
    val videosLiveData = _videos


    private val videoService: VideoService = Constants.lazyVideoService.value
    private val _homeVideos = MutableStateFlow("")

    private val _homeLoading = MutableStateFlow(false)

    fun loadHomeVideos() {
        viewModelScope.launch {
            val currentVideosList = ArrayList<DailyMotionVideo>()

            val result = repository.fetchVideos(categories = Constants.homeCategories)

            // Update home videos state with fresh content
            currentVideosList.addAll(result)
            // Replaces the whole list with a new one instead of adding to the previous value.
            _videos.value = currentVideosList
        }
    }


    /**
     * Preview list, filled once from the first successful country load.
     */
    val videos = ArrayList<DailyMotionVideo>()

    // Create a mutable state flow to hold the selected country videos
    internal val _selectedCountry = MutableStateFlow<Any>(LoadingState)
    /**
     * Starts as LoadingState until the first country load emits ResetState.
     */
    val categoryState = _selectedCountry.asStateFlow()

    // Create a mutable state flow to hold the selected country
    private val _selectCountry =
        MutableStateFlow<SourceI>(ISOSources)

    val countryState = _selectCountry.asStateFlow()

    /** The same country video state, writable (StateCollector kind 14 replaces it). */
    val videosState: MutableStateFlow<SourceI> get() = _selectCountry

    // Holds the on/off state of each category
    private val _categoryToggleState = MutableLiveData(
        mapOf(
            "tech" to false,
            "shortfilms" to false,
            "gaming" to false,
            "fun" to false,
            "news" to false
        )
    )


    // Holds the network connection state
    internal val _loadingState = MutableStateFlow<SourceE>(InitialState)
    /**
     * Reflects network connectivity, not fetch progress. Stays InitialState until the callback
     * sees a change.
     */
    val loadingState = _loadingState.asStateFlow()

    init {
        // Register network callback to detect network changes
        val connectivityManager =
            applicationContext
                .getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as
                    ConnectivityManager
        val networkRequest =
            NetworkRequest
                .Builder()
                .addCapability(
                    NET_CAPABILITY_INTERNET
                )
                .build()
        val networkCallback =
            ConnectivityCallback(
                connectivityManager,
                this
            )
        // Kept so onCleared can unregister the same callback instance that was registered.
        this.networkCallback = networkCallback
        connectivityManager.registerNetworkCallback(
            networkRequest,
            networkCallback
        )
        // Starts with an empty list so observers get a non-null value before the first load.
        _videos.value = ArrayList<DailyMotionVideo>()
    }


    override fun onCleared() {
        super.onCleared()
        // Unregister the network callback when the ViewModel is cleared
        val connectivityManager =
            applicationContext
                .getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as
                    ConnectivityManager
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(
                it
            )
        }
    }

    /**
     * Loads one category's videos for the saved region into countryState, the "view all" list:
     * AdShownState while loading, then VideosLoadedEvent, or EmptyEvent when none came back.
     */
    fun loadVideos(context: Context, category: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _selectCountry.value = AdShownState
            val country = AppPreferences(context).regionSelection?.lowercase() ?: "pk"
            val found = try {
                repository.getVideosByCategory(category, country).list
            } catch (e: Exception) {
                Log.d("getVideosByCategories", "loadVideos: ${e.message}")
                emptyList()
            }
            _selectCountry.value = if (found.isEmpty()) EmptyEvent else VideosLoadedEvent(found)
        }
    }

    /** The hub's category (tab) names the hub fragment keeps in pendingItems; nothing here fills it. */
    val categoryList = MutableStateFlow<List<String>?>(null)

    /** The videos of the hub tab last asked for with fetchvideoList. */
    val videoListlist = MutableSharedFlow<List<DailyMotionVideo>>(replay = 1)

    /** Messages of failed hub loads, shown once each as a toast. */
    val errorState = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Loads one hub tab: the category's videos for the given country into videoListlist. */
    fun fetchvideoList(category: String, country: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                videoListlist.emit(repository.getVideosByCategory(category, country).list)
            } catch (e: Exception) {
                errorState.emit(e.message ?: "Could not load videos")
            }
        }
    }

    // Fetch the videos of one category for the given country
    fun loadVideosByCategory(category: String, country: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getVideosByCategory(category, country)
        }
    }


    fun loadVideosByCountry(country: String, channelName: String = "") {

        viewModelScope.launch {
            Log.d("getVideosByCategories", "view model: $country")
            // Reset the state

            _selectedCountry.value = ResetState
            // Fetch videos based on the selected country
            try {

                // The six requests start together and are awaited below. A request that throws
                // reaches the catch, which shows OfflineState instead of partial content.
                val result = coroutineScope {
                val videos1 =
                    async {
                        //get categoryVideos by category and country
                        repository.getVideosByCategory(VideoCategory.SHORTFILMS, country)
                    }
                val videos2 =
                    async {
                        repository.getVideosByCategory(VideoCategory.FUN, country)
                    }
                val videos3 =
                    async {
                        repository.getVideosByCategory(VideoCategory.NEWS, country)
                    }
                val videos4 = async {
                    repository.getVideosByCategory(VideoCategory.TV, country)
                }
                val videos5 =
                    async {
                        repository.getVideosByCategory(VideoCategory.TECH, country)
                    }
                val videos6 =
                    async {
                        repository.getVideosByCategory(VideoCategory.VIDEOGAMES, country)
                    }
                // Wait for all requests to finish
                mapOf(
                    VideoCategory.SHORTFILMS to videos1.await(),
                    VideoCategory.FUN to videos2.await(),
                    VideoCategory.NEWS to videos3.await(),
                    VideoCategory.TV to videos4.await(),
                    VideoCategory.TECH to videos5.await(),
                    VideoCategory.VIDEOGAMES to videos6.await()
                )
                }

                // Fills only while the list is still empty, so later country loads leave it
                // unchanged. Categories are sorted by list size, largest first, and the first
                // video of up to five of the six is taken. Empty lists add nothing, so sizes 8, 5,
                // 0, 3, 2, 1 give five videos.
                if (videos.isEmpty()) {
                    // take the first video of up to 5 categories
                    val limitedVideos = result.entries.sortedWith(
                        compareByDescending { it.value?.list?.size }
                    ).take(5)
                        .mapNotNull { it.value.list.firstOrNull() }
                    videos.addAll(limitedVideos)
                }
                if (result.isNotEmpty()) {
                    Log.d("getVideosByCategories", "getVideosByCategories: success")
                    // Update the state flow with the fetched videos
                    _selectedCountry.value =
                        ContentState(
                            videoResponses = result
                        )
                } else {
                    Log.d("getVideosByCategories", "getVideosByCategories: error")
                    _selectedCountry.value = OfflineState
                }

            } catch (e: Exception) {
                Log.d("getVideosByCategories", "getVideosByCategories: error00")
                _selectedCountry.value =
                    OfflineState


            }
        }

    }


}
