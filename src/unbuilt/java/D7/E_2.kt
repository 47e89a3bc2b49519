package D7

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.s1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.browser.BrowserData
import app.shorts.BrowserDataViewModel
import app.callbacks3.ViewActionHandler
import app.dispatch.ActionHolder
import app.dispatch.DispatchHandler
import app.dispatch.TaggedHolder
import app.model.VideosState
import app.shorts.DownloadsViewModel
import app.shorts.LinkHistoryViewModel
import app.shorts.PauseViewModel
import app.shorts.VideoLinkViewModel
import app.shorts.VideoViewModel
import app.state.HubError
import app.state.HubIdle
import app.state.HubReady
import app.state.SavedLoaded
import app.state.SavedUnavailable
import app.state.WatchLaterIdle
import app.state.WatchLaterLoaded
import app.state.WatchLaterLoading
import app.state.WhatsappError
import app.state.WhatsappIdle
import app.state.WhatsappLoaded
import app.state.WhatsappLoading
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.FragmentActionHandler
import app.whatsapp.ui.PagerNavigationClickListener
import app.whatsapp.ui.ViewPagerNavClickListener
import com.example.videodownloader.domain.model.CompletedDownload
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
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * One collector type serves many targets; d picks the branch and fixes what e and each emitted
 * value must be.
 */
class E_2(
    @JvmField val e: Any,
    @JvmField val d: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch casts e and value without checking; a d paired with the wrong target or value
     * type throws ClassCastException into the collecting coroutine.
     */
    override suspend fun emit(value: Any?) {
        when (d) {
            // stores the first emitted value and aborts the flow
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (e as Ref.ObjectRef<Any?>).element = value
                // The value is stored before the throw, so it survives the abort, and collection
                // stops here; only the first emitted value is ever kept.
                throw E7.a_2(this)
            }

            // reads again unless the cached state is already a app.config.H_2
            1 -> {
                val store = e as app.config.G_2
                // The store is re-read only while its current value is not an H_2; further emits
                // leave it untouched once it is.
                if (store.h.b() !is app.config.H_2) {
                    app.config.G_2.e(store, true)
                }
            }

            // GalleryViewerFragment: setUpViewPager with collected paths
            2 -> {
                val paths = value as List<*>
                com.google.android.gms.internal.measurement.a_2.r(paths.size, "onCreate: ", "gallery_tag")
                val frag = e as GalleryViewerFragment
                // toMutableList gives the fragment its own mutable copy of the paths.
                frag.setUpViewPager("private", paths.toMutableList())
            }

            // LinkHistoryFragment: bind recycler with collected history list
            3 -> {
                val list = value as List<*>
                val frag = e as LinkHistoryFragment
                if (list.isNotEmpty()) {
                    with(frag.binding) {
                        emptyView.visibility = View.GONE
                        contentView.visibility = View.VISIBLE
                        recyclerView.visibility = View.VISIBLE
                    }
                    val activity = frag.activity
                    // The visibility switch above runs even when this check fails, so the recycler
                    // is then shown with whatever items it already held.
                    if (activity != null && activity is MainActivity) {
                        val binding = frag.binding
                        binding.recyclerView.adapter = frag.linkHistoryAdapter
                        val adapter = frag.linkHistoryAdapter
                        // Items are replaced in place and every row is redrawn, since there is no
                        // diff.
                        adapter.items.clear()
                        adapter.items.addAll(list)
                        adapter.notifyDataSetChanged()
                        // The click handler is rebuilt on every emit, so it always captures the
                        // latest binding and activity.
                        frag.linkHistoryAdapter.onItemClick = s1_2(binding, activity, frag, 9)
                    }
                } else {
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
                    com.google.android.gms.internal.measurement.a_2.r(list.size, "onCreate: ", "PROGRESS_FRAGMENT")
                    // The shared pause flag follows the list: a non-empty list clears it, an empty
                    // one sets it.
                    MainActivity.Companion.isPaused = false
                    frag.updateProgressList(list.toMutableList())
                    frag.binding.progressRv.visibility = View.VISIBLE
                    frag.binding.emptyState.root.visibility = View.GONE
                } else {
                    MainActivity.Companion.isPaused = true
                    // An empty list is still passed on so old progress rows are cleared.
                    frag.updateProgressList(arrayListOf())
                    // The recycler is hidden only when the empty state is not already showing, so
                    // repeated empty emits change nothing.
                    if (frag.binding.emptyState.root.visibility != View.VISIBLE) {
                        frag.binding.progressRv.visibility = View.GONE
                        frag.binding.emptyState.root.visibility = View.VISIBLE
                    }
                }
            }

            // SearchEngine: show the collected list's size
            5 -> {
                val list = value as List<*>
                val se = e as SearchEngine
                // The text is just the size, for example 3 items gives "3".
                se.binding.countText.text = list.size.toString()
                com.google.android.gms.internal.measurement.a_2.r(list.size, "size : ", "on_create_tag")
            }

            // TabsListFragment: bind tabs list and tab count
            6 -> {
                val list = value as List<*>
                val frag = e as TabsListFragment
                val binding = frag.bindingLazy
                Log.d(frag.logTag, "onCreate: ${list.size}")
                // An empty list changes nothing, so the old tabs and the old count text stay on
                // screen.
                if (list.isNotEmpty()) {
                    if (frag.activity != null) {
                        with(binding.value) {
                            tabsRecycler.adapter = frag.getTabsAdapter()
                            val adapter = frag.getTabsAdapter()
                            @Suppress("UNCHECKED_CAST")
                            val items = adapter.items as ArrayList<Any?>
                            items.clear()
                            items.addAll(list)
                            adapter.notifyDataSetChanged()
                            frag.getTabsAdapter().tag = ActionDispatcher(frag, 7)
                        }
                    }
                    // The count is written even while detached, for example 3 items gives "3
                    // Tabs".
                    binding.value.tabsCount.text = "${list.size} Tabs"
                }
            }

            // VideosHubFragment: react to UI event
            7 -> {
                val event = value
                val frag = e as VideosHubFragment
                Log.d("event_tag", "onCreate: $event")
                when (event) {
                    is HubIdle -> Unit

                    is HubError -> {
                        frag.binding.errorLayout.root.visibility = View.VISIBLE
                        frag.binding.contentLayout.root.visibility = View.GONE
                    }

                    is HubReady -> {
                        frag.binding.errorLayout.root.visibility = View.GONE
                        // Both layouts stay hidden until videos arrive; if the fragment has no
                        // view or no MainActivity host, nothing is requested and both stay hidden.
                        frag.binding.contentLayout.root.visibility = View.GONE
                        val activity = frag.activity
                        if (activity != null && activity is MainActivity && frag.view != null) {
                            frag.viewModel.getVideos(frag.regionCode)
                        }
                    }
                }
            }

            // WatchLaterFragment: bind watch-later list
            8 -> {
                val event = value
                val frag = e as WatchLaterFragment
                // Only Loaded hides the progress bar, and d is shown only for an empty list;
                // Loading only shows the bar and Idle does nothing.
                when (event) {
                    is WatchLaterLoaded -> {
                        (frag.binding.f as ProgressBar).visibility = View.GONE
                        (frag.binding.d as ConstraintLayout).visibility =
                            if (event.items.isEmpty()) View.VISIBLE else View.GONE
                        // The items are copied before going into the adapter's data.
                        val list = event.items.toMutableList()
                        // dataSource must be an ArrayList or this cast throws.
                        with(frag.watchLaterAdapter) {
                            @Suppress("UNCHECKED_CAST")
                            val items = dataSource as ArrayList<Any?>
                            items.clear()
                            items.addAll(list)
                            notifyDataSetChanged()
                        }
                        (frag.binding.g as RecyclerView).adapter = frag.watchLaterAdapter
                        frag.watchLaterAdapter.tag = FragmentActionHandler(frag, 6)
                    }

                    is WatchLaterLoading -> (frag.binding.f as ProgressBar).visibility = View.VISIBLE
                    is WatchLaterIdle -> Unit
                }
            }

            // AudioFragment: bind whatsapp audio list
            9 -> {
                val event = value
                when (event) {
                    is WhatsappLoading -> Log.d("WHATSAPP_AUDIO_FRAGMENT", "onCreate: Loading whatsapp audios")
                    is WhatsappError -> Log.d(
                        "WHATSAPP_AUDIO_FRAGMENT",
                        "onCreate: Failed to fetch whatsapp audios with error : ${event.message}"
                    )

                    is WhatsappLoaded -> {
                        val files = event.files
                        Log.d(
                            "WHATSAPP_AUDIO_FRAGMENT",
                            "onCreate: Fetched ${files.size} whatsapp audios"
                        )
                        val audios = CollectionsKt.h(files)
                        val frag = e as AudioFragment
                        val fragActivity = frag.activity
                        // A detached fragment ignores the loaded files entirely, after logging the
                        // count.
                        if (fragActivity != null) {
                            // On an empty list only the empty state changes; the recycler and its
                            // adapter are left as they were.
                            if (audios.isEmpty()) {
                                frag.binding.emptyState.root.visibility = View.VISIBLE
                            } else {
                                frag.binding.emptyState.root.visibility = View.GONE
                                with(frag.audioAdapter) {
                                    dataSource = audios.toMutableList()
                                    notifyDataSetChanged()
                                }
                                frag.binding.recycler.adapter = frag.audioAdapter
                                // The tag is replaced per emission and holds the current activity.
                                frag.audioAdapter.tag = DispatchHandler(25, frag, fragActivity)
                            }
                        }
                    }

                    is WhatsappIdle -> Log.d(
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

                    is WhatsappLoaded -> {
                        val files = event.files
                        Log.d(
                            "WHATSAPP_IMAGES_FRAGMENT",
                            "onCreate: Fetched ${files.size} whatsapp images"
                        )
                        val images = CollectionsKt.h(files)
                        val frag = e as ImagesFragment
                        val fragActivity = frag.activity
                        if (fragActivity != null) {
                            if (images.isEmpty()) {
                                // If the condition below fails, the tutorial's visibility is not
                                // touched, so the recycler and the tutorial may both end up
                                // hidden.
                                frag.binding.recycler.visibility = View.GONE
                                // the tutorial is shown unless the chosen permission is still missing
                                if ((frag.preferences.getPermissionType() != "whatsapp permission" || WhatsappBaseFragment.Companion.isWhatsappInstalled) &&
                                    (frag.preferences.getPermissionType() != "whatsapp business permission" || WhatsappBaseFragment.Companion.isBusinessInstalled)
                                ) {
                                    // The pager and indicator are bound again on every empty emit,
                                    // with a single tutorial page.
                                    with(frag.binding.tutorial) {
                                        root.visibility = View.VISIBLE
                                        pager.adapter = frag.tutorialAdapter
                                        val t = frag.tutorialAdapter
                                        val context = frag.requireContext()
                                        t.dataSource = listOf(
                                            WsTutorial(
                                                context.getString(2132017431),
                                                2131231692
                                            )
                                        )
                                        t.notifyDataSetChanged()
                                        indicator.attachPager(pager)
                                        next.setOnClickListener(ViewPagerNavClickListener(this, 0))
                                        prev.setOnClickListener(ViewPagerNavClickListener(this, 1))
                                    }
                                }
                            } else {
                                // Content and tutorial are mutually exclusive: showing images
                                // always hides the tutorial.
                                frag.binding.recycler.visibility = View.VISIBLE
                                frag.binding.tutorial.root.visibility = View.GONE
                                with(frag.imagesAdapter) {
                                    dataSource = images.toMutableList()
                                    notifyDataSetChanged()
                                }
                                frag.binding.recycler.adapter = frag.imagesAdapter
                                frag.imagesAdapter.tag = ViewActionHandler(25, frag, fragActivity)
                            }
                        }
                    }

                    is WhatsappIdle -> Log.d(
                        "WHATSAPP_IMAGES_FRAGMENT",
                        "onCreate: Whatsapp images idle state"
                    )
                }
            }

            // SavedFragment: bind saved items list
            11 -> {
                val event = value
                val frag = e as SavedFragment
                when (event) {
                    is SavedLoaded -> {
                        // The progress bar is hidden for both Loaded and Unavailable; Unavailable
                        // leaves the adapter's old items in place.
                        frag.binding.savedProgress.visibility = View.GONE
                        val items = event.items
                        if (items.isNotEmpty()) {
                            frag.binding.emptyState.root.visibility = View.GONE
                        } else {
                            frag.binding.emptyState.root.visibility = View.VISIBLE
                        }
                        // The adapter is filled even with an empty list, so stale rows are
                        // cleared.
                        with(frag.savedAdapter) {
                            dataSource = items.toMutableList()
                            notifyDataSetChanged()
                        }
                        frag.binding.recycler.adapter = frag.savedAdapter
                        // The tag captures the items of this emission, not later ones.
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

                    is WhatsappLoaded -> {
                        val files = event.files
                        Log.d(
                            "WHATSAPP_VIDEOS_FRAGMENT",
                            "onCreate: Fetched ${files.size} whatsapp videos"
                        )
                        val videos = CollectionsKt.h(files)
                        val frag = e as VideosFragment
                        val fragActivity = frag.activity
                        if (fragActivity != null) {
                            // Unlike the images list, the tutorial is shown on an empty list with
                            // no permission check.
                            if (videos.isEmpty()) {
                                frag.binding.recycler.visibility = View.GONE
                                with(frag.binding.tutorial) {
                                    root.visibility = View.VISIBLE
                                    pager.adapter = frag.tutorialAdapter
                                    val t = frag.tutorialAdapter
                                    val context = frag.requireContext()
                                    t.dataSource = listOf(
                                        WsTutorial(
                                            context.getString(2132017431), 2131231692
                                        )
                                    )
                                    t.notifyDataSetChanged()
                                    indicator.attachPager(pager)
                                    next.setOnClickListener(PagerNavigationClickListener(this, 0))
                                    prev.setOnClickListener(PagerNavigationClickListener(this, 1))
                                }
                            } else {
                                frag.binding.recycler.visibility = View.VISIBLE
                                frag.binding.tutorial.root.visibility = View.GONE
                                with(frag.videosAdapter) {
                                    dataSource = videos.toMutableList()
                                    notifyDataSetChanged()
                                }
                                frag.binding.recycler.adapter = frag.videosAdapter
                                frag.videosAdapter.tag = ActionHolder(22, frag, fragActivity)
                            }
                        }
                    }

                    is WhatsappIdle -> Log.d(
                        "WHATSAPP_VIDEOS_FRAGMENT",
                        "onCreate: Whatsapp videos idle state"
                    )
                }
            }

            // DownloadsViewModel: publish private downloads
            13 -> {
                // Every element must be a CompletedDownload or the cast throws.
                val downloads = value as Iterable<*>
                val vm = e as DownloadsViewModel
                // A fresh list is built on each emit, so observers get an empty list when nothing
                // is private.
                val elements = ArrayList<CompletedDownload>()
                for (element in downloads) {
                    if ((element as CompletedDownload).isPrivate) {
                        elements.add(element)
                    }
                }
                vm.privateDownloads.value = elements
            }

            // VideoViewModel: replace the videos state
            14 -> {
                val state = value as VideosState
                val vm = e as VideoViewModel
                // The current value is ignored; this is a plain replacement.
                vm.videosState.update { state }
            }

            // LinkHistoryViewModel: publish link history
            15 -> {
                // The list is passed on as is, without the copy made for pending downloads.
                val list = value as List<*>
                (e as LinkHistoryViewModel).linkHistory.j(list)
            }

            // PauseViewModel: publish pending downloads
            16 -> {
                val list = value as List<*>
                val vm = e as PauseViewModel
                // toList hands observers a snapshot, so later changes to the source list do not
                // reach them.
                vm.pendingDownloads.j(list.toList())
                Log.i("PROGRESS_VIEWMODEL", "getPendingDownloads: ${list.size}")
            }

            // VideoLinkViewModel: publish the collected list
            17 -> {
                // The list is passed on without a copy.
                val list = value as List<*>
                (e as VideoLinkViewModel).videoLinks.j(list)
            }

            // BrowserDataViewModel: store the latest browser data
            else -> {
                // Every d outside 0 to 17 lands here, so an unknown d must be paired with a
                // BrowserDataViewModel or the cast throws.
                val data = value as BrowserData
                (e as BrowserDataViewModel).current.set(data)
            }
        }
    }
}
