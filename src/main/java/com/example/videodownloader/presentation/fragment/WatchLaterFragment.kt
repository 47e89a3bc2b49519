/*
 * Presents the watch-later list. Two collectors started in onCreate run as long as the fragment
 * does: one copies each emitted video list into the shared companion field, and the other passes
 * list states to the rows. The view is inflated by hand, with each required child checked in a
 * fixed order. After that, onViewCreated wires the two buttons, resets the view model's state to
 * Idle and starts feeding the stored videos into it for the life of this view.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.MultiViewTypeAdapter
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
import databinding.FragmentWatchLaterBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.domain.model.TrendingVideo
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.download.VideoDownloader
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.shorts.WatchLaterState
import app.ui.callbacks.HiltWatchLaterFragment
import app.ui.callbacks.WatchLaterClickListener
import app.shorts.WatchLaterViewModel
import androidx.viewbinding.ViewBindings

/**
 * Shows the locally stored watch-later videos. It has a back button and a clear button.
 * The one the binding calls clearButton is labelled Home: it goes home and clears nothing.
 */
class WatchLaterFragment : HiltWatchLaterFragment() {

    /**
     * Scoped to this fragment, so the same instance and its state survive view recreation for as
     * long as the fragment lives.
     */
    val viewModel: WatchLaterViewModel by viewModels()

    lateinit var binding: FragmentWatchLaterBinding
    lateinit var adapter: MultiViewTypeAdapter
    /** The watch-later rows: the injected adapter under the name StateCollector kind 8 and DialogActionListener use. */
    val watchLaterAdapter: MultiViewTypeAdapter
        get() = adapter
    lateinit var helper: VideoDownloader
    lateinit var bottomSheet: BottomSheetDialog

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and keeps the last emitted list
         * after this fragment is gone; each emission replaces it whole.
         */
        var cachedVideos: List<TrendingVideo> = emptyList()
        var currentVideo: TrendingVideo? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observe video updates
        lifecycleScope.launch {
            // Runs in the fragment's lifecycle scope, so it starts before any view exists and is
            // cancelled only when the fragment is destroyed.
            viewModel.videos.collect { videos -> cachedVideos = videos }
        }
        // The list's states reach the rows while the screen is started.
        lifecycleScope.launch { app.ui.callbacks.observeState(this@WatchLaterFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached; the framework adds the returned root.
        val view = layoutInflater.inflate(2131558554, null, false)
        // id of the required child that is checked at the moment; reported if it is missing
        var missingId = 2131362280
        // Here and in each lookup below, missingId is set before the check, so a failure reports
        // the first absent child; children that are checked but not kept are still required.
        if ((ViewBindings.findChildViewById<View>(view, 2131362280) as MaterialToolbar?) != null) {
            missingId = 2131362287
            if ((ViewBindings.findChildViewById<View>(view, 2131362287) as TextView?) != null) {
                missingId = 2131362378
                val clearButton = ViewBindings.findChildViewById<View>(view, 2131362378) as Button?
                if (clearButton != null) {
                    missingId = 2131362568
                    if ((ViewBindings.findChildViewById<View>(view, 2131362568) as ImageView?) != null) {
                        // The cast runs before the later checks, so a root that is not a
                        // CoordinatorLayout throws a ClassCastException even when later children
                        // are also missing.
                        val root = view as CoordinatorLayout
                        missingId = 2131362911
                        val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362911) as ConstraintLayout?
                        if (contentLayout != null) {
                            missingId = 2131363286
                            if ((ViewBindings.findChildViewById<View>(view, 2131363286) as TextView?) != null) {
                                missingId = 2131363495
                                val backButton = ViewBindings.findChildViewById<View>(view, 2131363495) as ImageButton?
                                if (backButton != null) {
                                    missingId = 2131363496
                                    val progressBar = ViewBindings.findChildViewById<View>(view, 2131363496) as ProgressBar?
                                    if (progressBar != null) {
                                        missingId = 2131363497
                                        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131363497) as RecyclerView?
                                        if (recyclerView != null) {
                                            binding = FragmentWatchLaterBinding(
                                                root, clearButton, contentLayout,
                                                backButton, progressBar, recyclerView
                                            )
                                            // Clears the no-limits layout flag on the host window
                                            // once the binding exists; with no activity or no
                                            // window, the call is skipped.
                                            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed; the message gives the resource name of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup click handlers
        binding.backButton.setOnClickListener(WatchLaterClickListener(this, 0))
        // Both buttons share one listener type with this fragment as target: kind 0 for back and
        // kind 1 for the button the binding calls clearButton.
        binding.clearButton.setOnClickListener(WatchLaterClickListener(this, 1))

        // load local watch later videos
        val watchLaterViewModel = viewModel
        // Resetting to Idle before the new collector runs means each fresh view starts from Idle,
        // not from whatever state an earlier view left in the shared view model.
        watchLaterViewModel.state.value = WatchLaterState.Idle
        // Collection runs in the view's lifecycle scope, so it ends with this view. Each onViewCreated
        // starts a fresh collector on the same source.
        watchLaterViewModel.localRepository.getWatchLaterVideos()
            .onEach { watchLaterViewModel.onWatchLaterLoaded(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
