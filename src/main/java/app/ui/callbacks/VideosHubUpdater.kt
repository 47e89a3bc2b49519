/*
 * Turns values collected for the videos hub into view changes on a VideosHubFragment's binding.
 * Each instance is fixed to one kind of input by its mode: 0 casts every value to HubEvent, any
 * other number casts it to HubState, and a value of the other type throws ClassCastException.
 * Events switch between the plain video list, the empty view and the error layout. States drive
 * the page layout: a scroll reset with placeholders, the offline or no-content screens, or a full
 * render that checks connectivity and then rebuilds the tag strip, each category section and the
 * pager. Every branch touches views, so the collector that invokes it has to run on the main
 * thread.
 */
package app.ui.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewTypeAdapter
import app.adapter.VideoListAdapter
import app.dispatch.DispatchHandler
import app.state.AdShownState
import app.state.ContentState
import app.state.EmptyEvent
import app.state.HubEvent
import app.state.HubState
import app.state.IdleEvent
import app.state.LoadingState
import app.state.OfflineState
import app.state.ResetState
import app.state.VideoCategory
import app.state.VideosLoadedEvent
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import java.util.Locale

/**
 * Works as a suspend function value, so it can be passed straight to a flow collector; mode picks
 * the branch in invoke and is never changed after construction.
 */
class VideosHubUpdater(private val fragment: VideosHubFragment, private val mode: Int) : suspend (Any) -> Unit {
    /**
     * No suspension happens inside; both handlers are plain functions that only set adapters, data
     * and visibilities.
     */
    override suspend operator fun invoke(value: Any) {
        when(mode) {
            0 -> {
                // event mode
                onHubEvent(value as HubEvent)
            }
            else -> {
                // state mode
                onHubState(value as HubState)
            }
        }
    }
    /**
     * Each event overwrites only the views it names, so a view left out of a branch keeps whatever
     * the previous event or state set on it.
     */
    private fun onHubEvent(event: HubEvent) {
        Log.d("videos_event", "event: $event")
        when (event) {
            is VideosLoadedEvent -> {
                // Only the first 15 videos are shown: an event carrying 40 videos yields 15 rows,
                // and one carrying 6 yields all 6.
                val data = event.videos
                Log.d("videos_event", "onCreate: $data")
                val popularVideos = VideosHubFragment.cachedVideos
                val activity =fragment.activity
                // When the fragment is detached its activity is null, so no adapter is built, but
                // the visibility changes after this block still run.
                if (activity is MainActivity) {
                    with(fragment.binding) {
                        videoRecycler.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        // A fresh adapter and callback are made on every load event and stored on
                        // the fragment, replacing any earlier list adapter.
                        val callback = VideosHubCallback(fragment, activity, 3)
                        fragment.videoAdapter = VideoListAdapter(callback)
                        fragment.videoAdapter.setData(data.take(15))
                        videoRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        videoRecycler.adapter = fragment.videoAdapter
                        // Tells the RecyclerView that adapter changes don't alter its own size,
                        // which lets it skip a full re-layout when rows change.
                        videoRecycler.setHasFixedSize(true)
                    }
                }
                // Repeated outside the activity check so the list is shown and the empty and error
                // views hidden even when no adapter was attached.
                fragment.binding.emptyView.visibility = View.GONE
                fragment.binding.videoRecycler.visibility = View.VISIBLE
                fragment.binding.errorLayout.root.visibility = View.GONE
            }
            is EmptyEvent -> {
                val popularVideos = VideosHubFragment.cachedVideos
                // Only the empty and error views change; the recycler keeps its previous
                // visibility and data.
                fragment.binding.emptyView.visibility = View.VISIBLE
                fragment.binding.errorLayout.root.visibility = View.GONE
            }
            is AdShownState -> {

                val popularVideos = VideosHubFragment.cachedVideos
                // This branch shows the error layout and hides the empty view, leaving the
                // recycler untouched.
                fragment.binding.errorLayout.root.visibility = View.VISIBLE
                fragment.binding.emptyView.visibility = View.GONE
            }
            is IdleEvent -> {
            }
        }
    }
    /**
     * Each branch sets the visibility of a set of top-level containers; views not named in a
     * branch keep their last value, so the order in which states arrive decides what ends up
     * visible.
     */
    private fun onHubState(state: HubState) {
        when (state) {
            // LOADING: nothing to do.
            is LoadingState -> {
            }

            // RESET: scroll back to the start and show the placeholders.
            is ResetState -> {
                val popularVideos = VideosHubFragment.cachedVideos

                val recycleViews=fragment.binding.scrollView
                // The deltas are the negatives of the current offsets, so a scroll position of (0,
                // 480) becomes smoothScrollBy(0, -480), which animates back to the top-left
                // corner.
                val scrollByX = 0 - recycleViews.scrollX
                val scrollByY = 0 - recycleViews.scrollY
                recycleViews.smoothScrollBy(scrollByX, scrollByY)

                    // Content is swapped for the two placeholder views while the reset is shown.
                    fragment.binding.contentLayout.visibility = View.GONE
                    fragment.binding.placeholderTop.visibility = View.VISIBLE
                    fragment.binding.placeholderBottom.visibility = View.VISIBLE

                    // The swipe-refresh container is hidden too, so no pull-to-refresh is possible
                    // until a later state shows it again.
                    fragment.binding.sectionsLayout.root.visibility = View.GONE
                    fragment.binding.swipeRefresh.visibility = View.GONE
                    fragment.binding.noContentLayout.root.visibility = View.GONE
            }

            // OFFLINE: Render empty state or "No Internet" message
            is OfflineState -> {
                val popularVideos = VideosHubFragment.cachedVideos
                    // Placeholders and sections are hidden first; the no-content layout is the
                    // default screen for this state.
                    fragment.binding.placeholderTop.visibility = View.GONE
                    fragment.binding.placeholderBottom.visibility = View.GONE
                    fragment.binding.sectionsLayout.root.visibility = View.GONE

                fragment.binding.contentLayout.visibility = View.GONE
                fragment.binding.pageIndicator.visibility = View.GONE
                    // Swipe refresh stays visible here, unlike in the reset state.
                    fragment.binding.swipeRefresh.visibility = View.VISIBLE
                    fragment.binding.noContentLayout.root.visibility = View.VISIBLE
                // The default screen is refined by checking the device's network; without a
                // MainActivity the no-content layout stays as set above.
                val activity = fragment.activity
                if (activity is MainActivity) {
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetwork
                    val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                    // Counts as connected only if there is an active network whose capabilities
                    // list Wi-Fi, cellular or Ethernet transport; a network reporting none of
                    // these three is treated as offline.
                    val isConnected = activeNetwork != null && capabilities != null && (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        // When disconnected the no-internet layout replaces no-content; when
                        // connected the no-content layout set above remains.
                        if (!isConnected) {
                            fragment.binding.noContentLayout.root.visibility = View.GONE
                            fragment.binding.noInternetLayout.root.visibility = View.VISIBLE
                            fragment.binding.contentLayout.visibility = View.GONE
                        }

                }

            }

            // CONTENT: render the category sections.
            is ContentState -> {
                // Gate before rendering: the method returns early with the no-internet or
                // no-content screen unless the device is connected and at least one category has
                // videos.
                val activity = fragment.activity
                if (activity is MainActivity) {
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetwork
                    val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                    val isConnected = activeNetwork != null && capabilities != null && (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    if (isConnected) {
                        // True when any category list is non-empty: a map of TV with an empty list
                        // and NEWS with one video gives true, while an empty map or one where
                        // every list is empty gives false.
                        val hasContent = state.videoResponses.any { it.value.list.isNotEmpty() }
                        if (!hasContent) {
                            fragment.binding.noContentLayout.root.visibility = View.VISIBLE
                            fragment.binding.noInternetLayout.root.visibility = View.GONE
                            fragment.binding.contentLayout.visibility = View.GONE
                            fragment.binding.placeholderTop.visibility = View.GONE
                            fragment.binding.placeholderBottom.visibility = View.GONE
                            fragment.binding.sectionsLayout.root.visibility = View.GONE
                            fragment.binding.contentLayout.visibility = View.GONE
                            fragment.binding.pageIndicator.visibility = View.GONE
                            fragment.binding.swipeRefresh.visibility = View.VISIBLE
                            // Returning here skips the tag strip, sections and pager, so they keep
                            // whatever they showed before.
                            return
                        }
                    } else {
                        // Same layout as the empty case except the no-internet layout is shown
                        // instead of no-content.
                        fragment.binding.noContentLayout.root.visibility = View.GONE
                        fragment.binding.noInternetLayout.root.visibility = View.VISIBLE
                        fragment.binding.contentLayout.visibility = View.GONE
                        fragment.binding.placeholderTop.visibility = View.GONE
                        fragment.binding.placeholderBottom.visibility = View.GONE
                        fragment.binding.sectionsLayout.root.visibility = View.GONE
                        fragment.binding.contentLayout.visibility = View.GONE
                        fragment.binding.pageIndicator.visibility = View.GONE
                        fragment.binding.swipeRefresh.visibility = View.VISIBLE
                        return
                    }

                }
                // If the activity was not a MainActivity at the gate, the check is skipped and
                // rendering goes on; this block then also skips the tag strip.
                val activity2 = fragment.activity
                if (activity2 is MainActivity) {
                    // The list order is the order of the horizontal tag strip, with the for_you
                    // string at position 0.
                    val tags = listOf(
                        activity2.getString(R.string.for_you),
                        activity2.getString(R.string.smartphones),
                        activity2.getString(R.string.apps_and_games),
                        activity2.getString(R.string.pc),
                        activity2.getString(R.string.environment),
                        activity2.getString(R.string.finance),
                        activity2.getString(R.string.animation),
                        activity2.getString(R.string.animals),
                        activity2.getString(R.string.technology),
                        activity2.getString(R.string.design),
                        activity2.getString(R.string.photography),
                        activity2.getString(R.string.food),
                        activity2.getString(R.string.stocks),
                        activity2.getString(R.string.auto),
                        activity2.getString(R.string.comics),
                        activity2.getString(R.string.movies),
                        activity2.getString(R.string.cartoons)
                    )
                    // The tags are stored on the fragment and the strip adapter is built from that
                    // stored list, which was just set and so is non-null.
                    fragment.pendingItems=tags
                    fragment.binding.tagsList.layoutManager=LinearLayoutManager(fragment.context,RecyclerView.HORIZONTAL,false)
                    // Scrolling to position 0 brings the first tag back into view on every content
                    // render.
                    fragment.binding.tagsList.scrollToPosition(0)
                    fragment.binding.tagsList.adapter = fragment.pendingItems?.let {
                        MultiViewTypeAdapter(activity2, it, VideosHubCallback(fragment, activity2, 0))
                    }
                    // The For You tab is selected again and hubOpenCount is cleared to 0 on each
                    // content state, before the sections are filled.
                    fragment.defaultTabName = "For You"
                    VideosHubFragment.hubOpenCount = 0
                    fragment.handleTabClick(activity2, "For You")
                    // The plain list filled by load events is hidden in content mode.
                    fragment.binding.videoRecycler.visibility = View.GONE
                }
                val categories = state.videoResponses
                fragment.binding.emptyView.visibility = View.GONE
                fragment.binding.placeholderTop.visibility = View.GONE
                fragment.binding.placeholderBottom.visibility = View.GONE
                fragment.binding.contentLayout.visibility = View.VISIBLE
                fragment.binding.pageIndicator.visibility = View.VISIBLE
                fragment.binding.sectionsLayout.root.visibility = View.VISIBLE
                fragment.binding.swipeRefresh.visibility = View.VISIBLE
                fragment.binding.noContentLayout.root.visibility = View.GONE
                // Stops the refresh spinner that a pull-to-refresh may have started.
                fragment.binding.swipeRefresh.isRefreshing = false
                val activity5 = fragment.activity
                // Every section follows one pattern: if its category key is present and its list
                // non-empty, a new adapter is stored on the fragment, attached to its list, given
                // at most 15 items and a listener, and its See All button gets a listener with its
                // own index.
                if (categories.containsKey(VideoCategory.SHORTFILMS)) {
                    val sectionA = categories[VideoCategory.SHORTFILMS]
                    val caseA = !sectionA?.list.isNullOrEmpty()
                    val categoryA = sectionA?.list
                    if (caseA) {
                        if (activity5 is MainActivity) {
                            fragment.binding.sectionsLayout.shortFilmsList.visibility = View.VISIBLE
                            // The tag is "short_films" here, while the news, TV, tech and games
                            // sections use "other".
                            fragment.shortFilmsAdapter = MultiViewTypeAdapter(6)
                            fragment.shortFilmsAdapter.tag="SHORT_FILMS".lowercase(Locale.ROOT)
                            fragment.binding.sectionsLayout.shortFilmsList.adapter=fragment.shortFilmsAdapter
                            fragment.shortFilmsAdapter.listener = DispatchHandler(21, fragment, activity5)
                            // See All indices by section: short films 0, TV 1, tech 2, news 3, fun
                            // 4, games 5.
                            fragment.binding.sectionsLayout.shortFilmsSeeAll.setOnClickListener(SeeAllClickListener(fragment, activity5, 0))
                            fragment.shortFilmsAdapter.setData(categoryA?.take(15) ?: emptyList())
                        }
                    }
                }
                // This section uses VideoListAdapter. The other sections use MultiViewTypeAdapter;
                // all of them keep their click handler as the listener.
                if (categories.containsKey(VideoCategory.FUN)) {
                    val sectionB = categories[VideoCategory.FUN]
                    val caseB = !sectionB?.list.isNullOrEmpty()
                    val categoryB = sectionB?.list
                    if (caseB) {
                        if (activity5 is MainActivity) {
                            // The fun section's click listener is a HubVideoAnalyticsHandler, as
                            // in the news and games sections.
                            fragment.funVideosAdapter = VideoListAdapter(2)
                            fragment.binding.sectionsLayout.funList.adapter=fragment.funVideosAdapter
                            fragment.funVideosAdapter.setData(categoryB?.take(15) ?: emptyList())
                            fragment.funVideosAdapter.listener = HubVideoAnalyticsHandler(fragment, activity5)
                            fragment.binding.sectionsLayout.funSeeAll.setOnClickListener(SeeAllClickListener(fragment, activity5, 4))

                        }
                    }
                }
                // The news section has no list visibility line, unlike short films, so its list
                // keeps its layout visibility.
                if (categories.containsKey(VideoCategory.NEWS)) {
                    val sectionC = categories[VideoCategory.NEWS]
                    val caseC = !sectionC?.list.isNullOrEmpty()
                    val categoryC = sectionC?.list
                    if (caseC) {
                        if (activity5 is MainActivity) {
                            fragment.newsFilmsAdapter = MultiViewTypeAdapter(6)
                            fragment.newsFilmsAdapter.tag="OTHER".lowercase(Locale.ROOT)
                            fragment.binding.sectionsLayout.newsList.adapter=fragment.newsFilmsAdapter
                            fragment.newsFilmsAdapter.setData(categoryC?.take(15) ?: emptyList())
                            fragment.newsFilmsAdapter.listener = HubVideoAnalyticsHandler(fragment, activity5)
                            fragment.binding.sectionsLayout.newsSeeAll.setOnClickListener(SeeAllClickListener(fragment, activity5, 3))


                        }
                    }
                }
                // The TV section's adapter listener is a SearchResponseCallback rather than an
                // analytics or dispatch handler.
                if (categories.containsKey(VideoCategory.TV)) {
                    val sectionD = categories[VideoCategory.TV]
                    val caseD = !sectionD?.list.isNullOrEmpty()
                    val categoryD = sectionD?.list
                    if (caseD) {
                        if (activity5 is MainActivity) {
                            fragment.tvFilmsAdapter = MultiViewTypeAdapter(6)
                            fragment.tvFilmsAdapter.tag="OTHER".lowercase(Locale.ROOT)
                            fragment.binding.sectionsLayout.tvList.adapter=fragment.tvFilmsAdapter
                            fragment.tvFilmsAdapter.setData(categoryD?.take(15) ?: emptyList())
                            fragment.tvFilmsAdapter.listener = SearchResponseCallback(fragment, activity5)
                            fragment.binding.sectionsLayout.tvSeeAll.setOnClickListener(SeeAllClickListener(fragment, activity5, 1))



                        }
                    }
                }
                // The tech section uses DispatchHandler like short films, but with 22 instead of
                // 21.
                if (categories.containsKey(VideoCategory.TECH)) {
                    val sectionE = categories[VideoCategory.TECH]
                    val caseE = !sectionE?.list.isNullOrEmpty()
                    val categoryE = sectionE?.list
                    if (caseE) {
                        if (activity5 is MainActivity) {
                            fragment.techVideosAdapter = MultiViewTypeAdapter(6)
                            fragment.techVideosAdapter.tag="OTHER".lowercase(Locale.ROOT)
                            fragment.binding.sectionsLayout.techList.adapter=fragment.techVideosAdapter
                            fragment.techVideosAdapter.setData(categoryE?.take(15) ?: emptyList())
                            fragment.techVideosAdapter.listener = DispatchHandler(22, fragment, activity5)
                            fragment.binding.sectionsLayout.techSeeAll.setOnClickListener(SeeAllClickListener(fragment, activity5, 2))


                        }
                    }
                }
                if (categories.containsKey(VideoCategory.VIDEOGAMES)) {
                    val sectionF = categories[VideoCategory.VIDEOGAMES]
                    val caseF = !sectionF?.list.isNullOrEmpty()
                    val categoryF = sectionF?.list
                    if (caseF) {
                        if (activity5 is MainActivity) {
                            fragment.gamesVideosAdapter = MultiViewTypeAdapter(6)
                            fragment.gamesVideosAdapter.tag="OTHER".lowercase(Locale.ROOT)
                            // Data is set before the adapter is attached here; the other sections
                            // attach first, and the adapter shows the same items either way.
                            fragment.gamesVideosAdapter.setData(categoryF?.take(15) ?: emptyList())
                            fragment.binding.sectionsLayout.gamesList.adapter=fragment.gamesVideosAdapter
                            fragment.gamesVideosAdapter.listener = HubVideoAnalyticsHandler(fragment, activity5)
                            fragment.binding.sectionsLayout.gamesSeeAll.setOnClickListener(SeeAllClickListener(fragment, activity5, 5))
                        }
                    }
                }
                // Section visibility depends only on whether the key exists: a key mapped to an
                // empty list still shows its section, with the adapter and items from an earlier
                // render, or none if it was never filled.
                fragment.binding.sectionsLayout.shortFilmsSection.visibility = if (categories.containsKey(VideoCategory.SHORTFILMS)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                fragment.binding.sectionsLayout.funSection.visibility = if (categories.containsKey(VideoCategory.FUN)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                fragment.binding.sectionsLayout.newsSection.visibility = if (categories.containsKey(VideoCategory.NEWS)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                fragment.binding.sectionsLayout.tvSection.visibility = if (categories.containsKey(VideoCategory.TV)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                fragment.binding.sectionsLayout.techSection.visibility = if (categories.containsKey(VideoCategory.TECH)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                fragment.binding.sectionsLayout.gamesSection.visibility = if (categories.containsKey(VideoCategory.VIDEOGAMES)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Pager items come from the view model, not from state.videoResponses.
                val video = fragment.viewModel.videos
                // Without a MainActivity the pager keeps its previous adapter, data and
                // visibility.
                val activity6 = fragment.activity
                if (activity6 is MainActivity) {


                    fragment.binding.viewPager.visibility = View.VISIBLE
                    // The pager adapter is created only on the first content render; later renders
                    // reuse the one in fragment.videoPagerAdapter and replace its data.
                    if(fragment.binding.viewPager.adapter == null) {
                        fragment.videoPagerAdapter = VideoListAdapter(4)
                        fragment.binding.viewPager.adapter = fragment.videoPagerAdapter
                    }
                    // The page indicator is attached to the pager again on each content render,
                    // after an adapter is sure to exist.
                    fragment.binding.pageIndicator.attachTo(fragment.binding.viewPager)

                    // The pager gets the whole view-model list with no 15-item cap, so 20 videos
                    // give 20 pages; the listener is replaced after the data on every render.
                    fragment.videoPagerAdapter.setData(video)
                    fragment.videoPagerAdapter.listener = HubVideoAnalyticsHandler(fragment, activity6)
                }

            }
        }
    }
}
