package com.example.videodownloader.presentation.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.F1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.domain.model.TrendingVideo
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.g_2
import app.download.VideoDownloader
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import state.LoadingState
import app.ui.callbacks.HiltWatchLaterFragment
import app.ui.callbacks.WatchLaterClickListener
import app.shorts.WatchLaterViewModel
import views.ViewLookup

/**
 * Shows the locally stored watch-later videos. It has a back button and a clear button.
 */
class WatchLaterFragment : HiltWatchLaterFragment() {

    val viewModel: WatchLaterViewModel by viewModels()

    lateinit var binding: F1_2
    lateinit var adapter: ItemAdapter
    lateinit var helper: VideoDownloader
    lateinit var bottomSheet: g_2

    companion object {
        /**
         * Shared by all instances and kept past this fragment's life. It holds the last list the
         * view model emitted.
         */
        var cachedVideos: List<TrendingVideo> = emptyList()
        var currentVideo: TrendingVideo? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observe video updates
        lifecycleScope.launch {
            // Collected from onCreate, so the cache updates even while no view exists, for as long
            // as the fragment's lifecycle scope runs.
            viewModel.videos.collect { videos -> cachedVideos = videos }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the view is the layout root itself.
        val view = layoutInflater.inflate(2131558554, null, false)
        // id of the required child that is checked at the moment; reported if it is missing
        var missingId = 2131362280
        if ((ViewLookup.findChildViewById(view, 2131362280) as MaterialToolbar?) != null) {
            missingId = 2131362287
            if ((ViewLookup.findChildViewById(view, 2131362287) as TextView?) != null) {
                missingId = 2131362378
                val clearButton = ViewLookup.findChildViewById(view, 2131362378) as Button?
                if (clearButton != null) {
                    missingId = 2131362568
                    if ((ViewLookup.findChildViewById(view, 2131362568) as ImageView?) != null) {
                        // Cast before the remaining checks run, so a root that is not a
                        // CoordinatorLayout fails here with ClassCastException.
                        val root = view as CoordinatorLayout
                        missingId = 2131362911
                        val contentLayout = ViewLookup.findChildViewById(view, 2131362911) as ConstraintLayout?
                        if (contentLayout != null) {
                            missingId = 2131363286
                            if ((ViewLookup.findChildViewById(view, 2131363286) as TextView?) != null) {
                                missingId = 2131363495
                                val backButton = ViewLookup.findChildViewById(view, 2131363495) as ImageButton?
                                if (backButton != null) {
                                    missingId = 2131363496
                                    val progressBar = ViewLookup.findChildViewById(view, 2131363496) as ProgressBar?
                                    if (progressBar != null) {
                                        missingId = 2131363497
                                        val recyclerView = ViewLookup.findChildViewById(view, 2131363497) as RecyclerView?
                                        if (recyclerView != null) {
                                            // The root view is passed to two of the constructor's
                                            // parameters.
                                            binding = F1_2(
                                                root, clearButton, root, contentLayout,
                                                backButton, progressBar, recyclerView
                                            )
                                            // Runs only once all required views are found, and is
                                            // skipped when there is no activity or window. The
                                            // flag is not set back here, so the window keeps this
                                            // setting after leaving the screen.
                                            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                            return binding.a as CoordinatorLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reports the first missing child, in the order checked above.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup click handlers
        (binding.e as ImageButton).setOnClickListener(WatchLaterClickListener(this, 0))
        (binding.b as Button).setOnClickListener(WatchLaterClickListener(this, 1))

        // load local watch later videos
        val watchLaterViewModel = viewModel
        // Reset on every view creation, before the stored list is requested again.
        watchLaterViewModel.loadingState.value = LoadingState.IDLE
        // Collection runs in the view model's scope, so it outlives this view. Each onViewCreated
        // starts another collector on the same source.
        watchLaterViewModel.repository.getWatchLaterVideos()
            .onEach { watchLaterViewModel.onWatchLaterLoaded(it) }
            .launchIn(watchLaterViewModel.viewModelScope)
    }
}
