/*
 * Turns each value a flow emits into screen or view-model state: the collector is built with a
 * target object e and a selector d, and emit casts e and the value to what the chosen branch
 * expects. Fragment branches show or hide empty, error and content views, copy the emitted list
 * into an adapter and then store a listener object in that adapter's tag. View-model branches
 * write the value, sometimes filtered or copied, into a state holder. A target of the wrong type
 * fails with a ClassCastException at its cast. WhatsappListListener is the row listener the image
 * and video branches install: it either saves a status or fills the shared gallery list and
 * position before navigating.
 */
package app.coroutines2

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.shorts.BrowserDataViewModel
import app.adapter.LinkHistoryAdapter
import app.adapter.WhatsappActionListener
import app.ui.callbacks.AudioConversionTask
import app.whatsapp.ui.MediaLoadCallback
import app.dispatch.DispatchHandler
import app.dispatch.TaggedHolder
import app.state.HubEvent
import app.shorts.DownloadsViewModel
import app.shorts.LinkHistoryViewModel
import app.shorts.PauseViewModel
import app.shorts.VideoViewModel
import app.state.InitialState
import app.state.NetworkAvailable
import app.state.NetworkLost
import states.SavedStatusState
import states.SavedUnavailable
import app.shorts.WatchLaterState
import states.WhatsappError
import states.WhatsappLoading
import states.MediaListState
import states.MediaState
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.Holder
import com.example.videodownloader.domain.model.Whatsapp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.whatsapp.ui.PagerNavigationClickListener
import app.whatsapp.ui.ViewPagerNavClickListener
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.TrendingVideo
import app.model.LinkHistory
import com.example.videodownloader.domain.model.WsTutorial
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.TabsListFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.SavedFragment
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * One instance serves one flow: e is the object the branch writes into and d picks the branch, so
 * the pair must match (for example d = 6 needs a TabsListFragment).
 */
class StateCollector(
    @JvmField val e: Any,
    @JvmField val d: Int,
) : FlowCollector<Any?> {

    /**
     * Runs once per emitted value, in the collecting coroutine; the branches that touch views rely
     * on that coroutine running on the main thread, as Android views require.
     */
    override suspend fun emit(value: Any?) {
        // Kinds 0 and 1, and any kind above 17, reach bodies that do nothing, so their emissions
        // are dropped without error.
        when (d) {
            // stores the first emitted value and aborts the flow
            0 -> {
                // kotlinx-coroutines' first() collector: it throws the library's internal
                // AbortFlowException, which no code outside kotlinx can construct; nothing here
                // builds kind 0.
                // @Suppress("UNCHECKED_CAST")
                // (e as Ref.ObjectRef<Any?>).element = value
                // throw E7.a_2(this)
            }

            // reads again unless the cached state is already a app.config.H_2
            1 -> {
                // DataStore's DataStoreImpl internals (re-read unless the cache is Final); the real
                // DataStore keeps these private, and nothing here builds kind 1.
                // val store = e as app.config.G_2
                // if (store.h.b() !is app.config.H_2) {
                //     app.config.G_2.e(store, true)
                // }
            }

            // GalleryViewerFragment: setUpViewPager with collected paths
            2 -> {
                // The element type is unchecked here, so a list of another type only fails later,
                // when the gallery reads its items.
                @Suppress("UNCHECKED_CAST")
                val paths = value as List<CompletedDownload>
                Log.d("gallery_tag", "onCreate: " + paths.size)
                val frag = e as GalleryViewerFragment
                // A mutable copy is handed over, so the fragment can change its list without
                // touching the emitted one.
                frag.setUpViewPager("private", paths.toMutableList())
            }

            // LinkHistoryFragment: bind recycler with collected history list
            3 -> {
                // Only the outer List type is checked here; the LinkHistory element cast is
                // deferred to the adapter fill below.
                val list = value as List<*>
                val frag = e as LinkHistoryFragment
                // A non-empty list shows the content and recycler; the empty branch below reverses
                // all three views.
                if (list.isNotEmpty()) {
                    with(frag.binding) {
                        emptyView.visibility = View.GONE
                        contentView.visibility = View.VISIBLE
                        recyclerView.visibility = View.VISIBLE
                    }
                    val activity = frag.activity
                    // Views are made visible before this check, so outside a MainActivity the
                    // recycler shows but no adapter or selection listener is set.
                    if (activity != null && activity is MainActivity) {
                        val binding = frag.binding
                        binding.recyclerView.adapter = frag.linkHistoryAdapter
                        val adapter = frag.linkHistoryAdapter
                        // Clearing before adding replaces the rows instead of appending, so a
                        // repeated emission of the same history does not duplicate entries;
                        // notifyDataSetChanged then redraws every row.
                        adapter.items.clear()
                        @Suppress("UNCHECKED_CAST")
                        adapter.items.addAll(list as List<LinkHistory>)
                        adapter.notifyDataSetChanged()
                        // The selection listener is replaced on each non-empty emission and
                        // captures this emission's binding and activity.
                        frag.linkHistoryAdapter.onItemClick = object : LinkHistoryAdapter.SelectionListener {
                            override val fragment = frag
                            override val activity: FragmentActivity = activity
                            // Shows the selection header with the count, and Select all or
                            // Deselect all by whether every entry is selected.
                            override fun onSelectionChanged(count: String, allSelected: Boolean) {
                                // Selection mode hides the edit button and the back button, which
                                // the header's own controls replace.
                                binding.editButton.visibility = View.GONE
                                // The header and Delete show, and the select icon steps aside (back reverses it).
                                binding.llSelectionControls.visibility = View.VISIBLE
                                binding.btnDone.visibility = View.VISIBLE
                                binding.btnBack.visibility = View.GONE
                                binding.selectedCountText.visibility = View.VISIBLE
                                binding.selectAllText.visibility = View.VISIBLE
                                // The header reads the string resource followed by the count in
                                // parentheses, so a count of "3" gives "<text> (3)".
                                binding.selectedCountText.text = activity.getString(2132017295) + " (" + count + ")"
                                // The label flips with allSelected: one resource when every entry
                                // is selected, the other otherwise.
                                binding.selectAllText.text = activity.getString(if (allSelected) 2132017296 else 2132017744)
                            }
                        }
                    }
                } else {
                    // An empty history shows only the empty view; the adapter's items are left as
                    // they were.
                    frag.binding.emptyView.visibility = View.VISIBLE
                    frag.binding.recyclerView.visibility = View.GONE
                    frag.binding.contentView.visibility = View.GONE
                }
            }

            // toggle progress fragment view based on empty list
            4 -> {
                val list = value as List<*>
                val frag = e as ProgressFragment
                Log.i("PROGRESS_TAG", "onCreate: Update Recycler")
                if (list.isNotEmpty()) {
                    Log.d("PROGRESS_FRAGMENT", "onCreate: " + list.size)
                    // The shared pause flag follows the list: false when any pending item exists,
                    // true when there are none.
                    MainActivity.Companion.isPaused = false
                    @Suppress("UNCHECKED_CAST")
                    ProgressFragment.updateProgressList(frag, list.toMutableList() as List<TrendingVideo>)
                    frag.binding.recyclerView.visibility = View.VISIBLE
                    frag.binding.watchSection.root.visibility = View.GONE
                } else {
                    MainActivity.Companion.isPaused = true
                    ProgressFragment.updateProgressList(frag, arrayListOf<TrendingVideo>())
                    // The guard makes repeated empty emissions do nothing further once the watch
                    // section is already visible.
                    if (frag.binding.watchSection.root.visibility != View.VISIBLE) {
                        frag.binding.recyclerView.visibility = View.GONE
                        frag.binding.watchSection.root.visibility = View.VISIBLE
                    }
                }
            }

            // SearchEngine: show the collected list's size
            5 -> {
                val list = value as List<*>
                val se = e as SearchEngine
                // The count text is the list size, so four engines show "4"; an empty list shows
                // "0".
                se.binding.countText.text = list.size.toString()
                Log.d("on_create_tag", "size : " + list.size)
            }

            // TabsListFragment: bind tabs list and tab count
            6 -> {
                val list = value as List<*>
                val frag = e as TabsListFragment
                // A Lazy binding; reading value the first time creates it, and later reads return
                // the same one.
                val binding = frag.bindingLazy
                Log.d(frag.logTag, "onCreate: ${list.size}")
                if (list.isNotEmpty()) {
                    // Rows are bound only while the fragment is attached to an activity, but the
                    // count below is set either way.
                    if (frag.activity != null) {
                        with(binding.value) {
                            tabsRecycler.adapter = frag.tabsAdapter
                            val adapter = frag.tabsAdapter
                            @Suppress("UNCHECKED_CAST")
                            val items = adapter.dataSource as ArrayList<Any?>
                            items.clear()
                            items.addAll(list)
                            adapter.notifyDataSetChanged()
                            // The adapter's tag receives a fresh ActionDispatcher of kind 7 bound
                            // to this fragment on each non-empty emission.
                            frag.tabsAdapter.tag = ActionDispatcher(frag, 7)
                        }
                    }
                    // For three tabs the text reads "3 Tabs"; an empty list skips the whole block,
                    // leaving the earlier rows and count shown.
                    binding.value.tabsCount.text = "${list.size} Tabs"
                }
            }

            // VideosHubFragment: react to UI event
            7 -> {
                val event = value
                val frag = e as VideosHubFragment
                Log.d("event_tag", "onCreate: $event")
                // Events of any other type fall through this when without effect.
                when (event) {
                    is InitialState -> Unit

                    is NetworkLost -> {
                        // Losing the network shows the error layout and hides the content.
                        frag.binding.errorLayout.root.visibility = View.VISIBLE
                        frag.binding.contentLayout.visibility = View.GONE
                    }

                    is NetworkAvailable -> {
                        // Both layouts are hidden while the reload starts; this branch shows
                        // neither of them.
                        frag.binding.errorLayout.root.visibility = View.GONE
                        frag.binding.contentLayout.visibility = View.GONE
                        val activity = frag.activity
                        // Videos are loaded for the fragment's region code only while it sits in a
                        // MainActivity and still has a view.
                        if (activity != null && activity is MainActivity && frag.view != null) {
                            frag.viewModel.loadVideosByCountry(frag.regionCode)
                        }
                    }
                }
            }

            // WatchLaterFragment: bind watch-later list
            8 -> {
                val event = value
                val frag = e as WatchLaterFragment
                // Only a loaded list (a state other than Idle and Loading) hides the progress bar,
                // and contentLayout is shown only for an empty list;
                // Loading only shows the bar and Idle does nothing.
                val items = (event as WatchLaterState).watchLater
                // Idle and Loading are matched by identity, so every other WatchLaterState reaches
                // the list branch.
                when {
                    event === WatchLaterState.Idle -> Unit
                    event === WatchLaterState.Loading -> frag.binding.progressBar.visibility = View.VISIBLE
                    else -> {
                        frag.binding.progressBar.visibility = View.GONE
                        frag.binding.contentLayout.visibility =
                            if (items.isEmpty()) View.VISIBLE else View.GONE
                        // The items are copied before they go into the adapter, which is refilled
                        // in place, clear first.
                        val list = items.toMutableList()
                        with(frag.watchLaterAdapter) {
                            @Suppress("UNCHECKED_CAST")
                            val items = dataSource as ArrayList<Any?>
                            items.clear()
                            items.addAll(list)
                            notifyDataSetChanged()
                        }
                        frag.binding.recyclerView.adapter = frag.watchLaterAdapter
                        // The adapter's tag is set to a Holder of kind 6 for this fragment after
                        // each loaded list.
                        frag.watchLaterAdapter.tag = Holder(frag, 6)
                    }
                }
            }

            // AudioFragment: bind whatsapp audio list
            9 -> {
                val event = value
                // Only MediaListState changes the screen; loading, error and idle states are only
                // logged.
                when (event) {
                    is WhatsappLoading -> Log.d("WHATSAPP_AUDIO_FRAGMENT", "onCreate: Loading whatsapp audios")
                    is WhatsappError -> Log.d(
                        "WHATSAPP_AUDIO_FRAGMENT",
                        "onCreate: Failed to fetch whatsapp audios with error : ${event.message}"
                    )

                    is MediaListState -> {
                        val files = event.media
                        Log.d(
                            "WHATSAPP_AUDIO_FRAGMENT",
                            "onCreate: Fetched ${files.size} whatsapp audios"
                        )
                        val audios = files.toList()
                        val frag = e as AudioFragment
                        val fragActivity = frag.activity
                        // A detached fragment skips the whole update, including the empty state.
                        if (fragActivity != null) {
                            // An empty result shows the empty state without changing the adapter's
                            // data.
                            if (audios.isEmpty()) {
                                frag.binding.emptyState.root.visibility = View.VISIBLE
                            } else {
                                frag.binding.emptyState.root.visibility = View.GONE
                                with(frag.audioAdapter) {
                                    // The adapter gets a mutable copy of the files, replacing its
                                    // previous data.
                                    data = audios.toMutableList()
                                    notifyDataSetChanged()
                                }
                                frag.binding.recycler.adapter = frag.audioAdapter
                                // The audio list's tag holds a DispatchHandler of kind 25 with
                                // this fragment and activity.
                                frag.audioAdapter.tag = DispatchHandler(25, frag, fragActivity)
                            }
                        }
                    }

                    is MediaState.Idle -> Log.d(
                        "WHATSAPP_AUDIO_FRAGMENT",
                        "onCreate: Whatsapp audios idle state"
                    )
                }
            }

            // ImagesFragment: bind whatsapp images list
            10 -> {
                val event = value
                when (event) {
                    is WhatsappLoading -> Log.d(
                        "WHATSAPP_IMAGES_FRAGMENT",
                        "onCreate: Loading whatsapp images"
                    )

                    is WhatsappError -> Log.d(
                        "WHATSAPP_IMAGES_FRAGMENT",
                        "onCreate: Failed to fetch whatsapp images with error : ${event.message}"
                    )

                    is MediaListState -> {
                        val files = event.media
                        Log.d(
                            "WHATSAPP_IMAGES_FRAGMENT",
                            "onCreate: Fetched ${files.size} whatsapp images"
                        )
                        val images = files.toList()
                        val frag = e as ImagesFragment
                        val fragActivity = frag.activity
                        if (fragActivity != null) {
                            // An empty result hides the recycler; the tutorial is shown only if
                            // the access check below passes.
                            if (images.isEmpty()) {
                                frag.binding.recycler.visibility = View.GONE
                                // the tutorial is shown unless the chosen permission is still missing
                                if ((frag.preferences.getWhatsappAccess() != "whatsapp permission" || WhatsappBaseFragment.Companion.isWhatsappInstalled) &&
                                    (frag.preferences.getWhatsappAccess() != "whatsapp business permission" || WhatsappBaseFragment.Companion.isBusinessInstalled)
                                ) {
                                    // For example, with access "whatsapp business permission" and
                                    // isBusinessInstalled false, the second clause fails and this
                                    // block is skipped, leaving the tutorial's visibility
                                    // unchanged; any other access value passes both clauses.
                                    with(frag.binding.tutorial) {
                                        root.visibility = View.VISIBLE
                                        viewPager.adapter = frag.pagerAdapter
                                        val t = frag.pagerAdapter
                                        val context = frag.requireContext()
                                        // The tutorial pager gets a one-item list, replacing any
                                        // earlier pages.
                                        t.items = mutableListOf(
                                            WsTutorial(
                                                context.getString(2132017431),
                                                2131231692
                                            )
                                        )
                                        t.notifyDataSetChanged()
                                        viewPagerIndicator.attachTo(viewPager)
                                        // Both tutorial controls receive the tutorial binding,
                                        // kind 0 for the toggle and kind 1 for the image
                                        // container.
                                        ivToggle.setOnClickListener(ViewPagerNavClickListener(this, 0))
                                        ivImageContainer.setOnClickListener(ViewPagerNavClickListener(this, 1))
                                    }
                                }
                            } else {
                                // Files present: the recycler shows and the tutorial hides, then
                                // the adapter data is replaced with a copy.
                                frag.binding.recycler.visibility = View.VISIBLE
                                frag.binding.tutorial.root.visibility = View.GONE
                                with(frag.imagesAdapter) {
                                    data = images.toMutableList()
                                    notifyDataSetChanged()
                                }
                                frag.binding.recycler.adapter = frag.imagesAdapter
                                // Images install listener kind 25, whose taps all go to
                                // AudioConversionTask in onStatusChanged.
                                frag.imagesAdapter.tag = WhatsappListListener(25, frag, fragActivity)
                            }
                        }
                    }

                    is MediaState.Idle -> Log.d(
                        "WHATSAPP_IMAGES_FRAGMENT",
                        "onCreate: Whatsapp images idle state"
                    )
                }
            }

            // SavedFragment: bind saved items list
            11 -> {
                val event = value
                val frag = e as SavedFragment
                // Other event types leave the saved screen unchanged, progress bar included.
                when (event) {
                    is SavedStatusState -> {
                        // The progress bar hides on both outcomes, a loaded list or an unavailable
                        // one.
                        frag.binding.savedProgress.visibility = View.GONE
                        val items = event.statuses
                        // Unlike the audio list, the adapter is refilled even when empty, so
                        // earlier rows are cleared too.
                        if (items.isNotEmpty()) {
                            frag.binding.emptyState.root.visibility = View.GONE
                        } else {
                            frag.binding.emptyState.root.visibility = View.VISIBLE
                        }
                        with(frag.savedAdapter) {
                            data = items.toMutableList()
                            notifyDataSetChanged()
                        }
                        frag.binding.recycler.adapter = frag.savedAdapter
                        // The tag holds a TaggedHolder of kind 23 with this fragment and this
                        // emission's list.
                        frag.savedAdapter.tag = TaggedHolder(23, frag, items)
                    }

                    is SavedUnavailable -> {
                        frag.binding.savedProgress.visibility = View.GONE
                        frag.binding.emptyState.root.visibility = View.VISIBLE
                    }
                }
            }

            // VideosFragment: bind whatsapp videos list
            12 -> {
                val event = value
                when (event) {
                    is WhatsappLoading -> Log.d(
                        "WHATSAPP_VIDEOS_FRAGMENT",
                        "onCreate: Loading whatsapp videos"
                    )

                    is WhatsappError -> Log.d(
                        "WHATSAPP_VIDEOS_FRAGMENT",
                        "onCreate: Failed to fetch whatsapp videos with error : ${event.message}"
                    )

                    is MediaListState -> {
                        val files = event.media
                        Log.d(
                            "WHATSAPP_VIDEOS_FRAGMENT",
                            "onCreate: Fetched ${files.size} whatsapp videos"
                        )
                        val videos = files.toList()
                        val frag = e as VideosFragment
                        val fragActivity = frag.activity
                        if (fragActivity != null) {
                            // Unlike the images branch, an empty video list shows the tutorial
                            // without checking the chosen access.
                            if (videos.isEmpty()) {
                                frag.binding.recycler.visibility = View.GONE
                                with(frag.binding.tutorial) {
                                    root.visibility = View.VISIBLE
                                    viewPager.adapter = frag.pagerAdapter
                                    val t = frag.pagerAdapter
                                    val context = frag.requireContext()
                                    t.items = mutableListOf(
                                        WsTutorial(
                                            context.getString(2132017431), 2131231692
                                        )
                                    )
                                    t.notifyDataSetChanged()
                                    viewPagerIndicator.attachTo(viewPager)
                                    // The video tutorial's controls use
                                    // PagerNavigationClickListener with kinds 0 and 1 on the
                                    // tutorial binding.
                                    ivToggle.setOnClickListener(PagerNavigationClickListener(this, 0))
                                    ivImageContainer.setOnClickListener(PagerNavigationClickListener(this, 1))
                                }
                            } else {
                                frag.binding.recycler.visibility = View.VISIBLE
                                frag.binding.tutorial.root.visibility = View.GONE
                                with(frag.videosAdapter) {
                                    data = videos.toMutableList()
                                    notifyDataSetChanged()
                                }
                                frag.binding.recycler.adapter = frag.videosAdapter
                                // Videos install listener kind 22, which either opens the gallery
                                // or saves the status file.
                                frag.videosAdapter.tag = WhatsappListListener(22, frag, fragActivity)
                            }
                        }
                    }

                    is MediaState.Idle -> Log.d(
                        "WHATSAPP_VIDEOS_FRAGMENT",
                        "onCreate: Whatsapp videos idle state"
                    )
                }
            }

            // DownloadsViewModel: publish private downloads
            13 -> {
                // Each element is cast to CompletedDownload, so any other element type throws
                // before the list is published.
                val downloads = value as Iterable<*>
                val vm = e as DownloadsViewModel
                val elements = ArrayList<CompletedDownload>()
                for (element in downloads) {
                    // Only private downloads are kept: five downloads of which two are private
                    // publish a list of two.
                    if ((element as CompletedDownload).isPrivate) {
                        elements.add(element)
                    }
                }
                // The state receives a new list on each emission, replacing the old one.
                vm.privateDownloads.value = elements
            }

            // VideoViewModel: replace the videos state
            14 -> {
                val state = value as HubEvent
                val vm = e as VideoViewModel
                // The update ignores the previous state and replaces it with the emitted event.
                vm.videosState.update { state }
            }

            // LinkHistoryViewModel: publish link history
            15 -> {
                // The list is published unchanged and unchecked; the holder's consumers meet any
                // element mismatch.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<LinkHistory>
                (e as LinkHistoryViewModel).historyState.value = list
            }

            // PauseViewModel: publish pending downloads
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>
                val vm = e as PauseViewModel
                // A copy is published, so later changes to the emitted list do not reach the
                // state.
                vm.pauseState.value = list.toList()
                Log.i("PROGRESS_VIEWMODEL", "getPendingDownloads: ${list.size}")
            }

            // BrowserDataViewModel: publish the collected search engines (its only caller,
            // VideoDownloadCoroutine, builds kind 17 with a BrowserDataViewModel)
            17 -> {
                // The collected list is published as-is to browserState.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>
                (e as BrowserDataViewModel).browserState.value = list
            }

            // Firebase Sessions' datastore collector (its only caller builds kind 18 with the
            // session datastore s6.G_2): it stores each FirebaseSessionsData in the datastore's
            // AtomicReference. Firebase Sessions is library code the build does not serve.
            else -> {
                // val data = value as FirebaseSessionsData
                // (e as SessionDatastoreImpl).currentSessionFromDatastore.set(data)
            }
        }
    }
}

/**
 * Row listener the WhatsApp images (kind 25) and videos (kind 22) lists keep in their adapter tag:
 * a status tapped as opened shows the gallery at that row, otherwise it is saved to the app's
 * folder (as DispatchHandler does for the audio list).
 */
private class WhatsappListListener(
    val kind: Int,
    val fragment: androidx.fragment.app.Fragment,
    val activity: FragmentActivity,
) : WhatsappActionListener {

    /**
     * Each call starts its work in a new scope on the main dispatcher.
     */
    override fun onStatusChanged(items: Whatsapp, position: Int, isImage: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            when (kind) {
                // For the images list the status, its type flag, fragment, row and activity all go
                // to AudioConversionTask.
                25 -> AudioConversionTask().attachImagesToItem(items, isImage, fragment as ImagesFragment, position, activity)
                else -> {
                    // For the videos list an image status opens the gallery at this row; anything
                    // else is saved.
                    val frag = fragment as VideosFragment
                    if (isImage) {
                        onItemSaved(items, position)
                    } else {
                        // A null docFile skips the save; otherwise the parent fragment's view
                        // model copies the file, reporting back through MediaLoadCallback kind 2
                        // with the row.
                        items.docFile?.let { file ->
                            (frag.parentFragment as WhatsappBaseFragment).chatViewModel
                                .saveMediaToAppDirectory(activity, file, MediaLoadCallback(frag, position, 2))
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the shared gallery state from the list the row came from, then navigates through the
     * parent fragment.
     */
    override fun onItemSaved(items: Whatsapp, position: Int) {
        // The shared gallery list is replaced with this list's items before the gallery opens at
        // the row.
        val adapter = if (kind == 25) (fragment as ImagesFragment).imagesAdapter else (fragment as VideosFragment).videosAdapter
        // The adapter's current data is cast unchecked to Whatsapp items.
        @Suppress("UNCHECKED_CAST")
        val list = adapter.data as List<Whatsapp>
        // Clearing first drops the previously opened list, so the gallery holds exactly this
        // adapter's items.
        com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment.mediaList.clear()
        com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment.mediaList.addAll(list)
        // The gallery position is the tapped row's index, so tapping the fourth row stores 3.
        com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment.selectedPosition = position
        (fragment.parentFragment as WhatsappBaseFragment).navigateToDestination(null)
    }
}
