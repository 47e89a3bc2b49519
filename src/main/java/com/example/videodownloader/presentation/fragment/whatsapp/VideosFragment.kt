/*
 * Builds the videos tab by hand. The container's indicator, image container, pager and toggle go
 * into ScreenBinding. The list, progress bar, swipe-to-refresh layout and empty-state text are
 * taken from root. All of them are wrapped in FragmentVideosBinding. onCreate starts
 * VideosFragmentCoroutine in the fragment's lifecycleScope. onViewCreated subscribes to the shared
 * permissionGrantedState with a FunctionObserver around a CallbackDispatcher for this fragment.
 * Two injected adapters are held, and this class attaches neither of them to a view.
 */
package com.example.videodownloader.presentation.fragment.whatsapp

import kotlinx.coroutines.launch
import app.adapter.MixedListAdapter
import app.adapter.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.CallbackDispatcher
import com.example.videodownloader.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.ScreenBinding
import app.whatsapp.ui.VideosFragmentCoroutine
import javax.inject.Inject
import app.ui.callbacks.FunctionObserver
import app.dispatch.TaggedHolder
import databinding.FragmentVideosBinding
import androidx.viewbinding.ViewBindings

class VideosFragment : VideosBaseFragment() {

    /**
     * Reassigned on every view creation, so it never points at a destroyed view after a rebuild.
     * Reading it before the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentVideosBinding

    @Inject
    lateinit var videosAdapter: @JvmSuppressWildcards MultiViewTypeAdapter

    /**
     * Injected like videosAdapter. Either one throws UninitializedPropertyAccessException if read
     * before injection.
     */
    @Inject
    lateinit var pagerAdapter: @JvmSuppressWildcards MixedListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideosFragmentCoroutine(this, 1).also {
            // Launched once per fragment instance, not once per view. The object's run method is
            // called without the launching scope.
            lifecycleScope.launch { it.run() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_videos, null, false)
        // Every required view must be present, otherwise binding fails with the missing id's name
        val containerView = ViewBindings.findChildViewById<View>(root, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.container))
        val viewPagerIndicator = ViewBindings.findChildViewById<View>(containerView, R.id.viewPagerIndicator) as DotsIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.viewPagerIndicator))
        // ivPermission, tvPermissionTitle and tvPermissionDescription are checked only so that a
        // missing one fails here. None of them is passed to ScreenBinding.
        ViewBindings.findChildViewById<View>(containerView, R.id.ivPermission) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivPermission))
        val ivImageContainer = ViewBindings.findChildViewById<View>(containerView, R.id.ivImageContainer) as ImageFilterView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivImageContainer))
        // The viewPager id must be a ViewPager2. A view of another type fails the cast with
        // ClassCastException before the null check.
        val videoViewPager = ViewBindings.findChildViewById<View>(containerView, R.id.viewPager) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.viewPager))
        val ivToggle = ViewBindings.findChildViewById<View>(containerView, R.id.ivToggle) as ImageFilterView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivToggle))
        ViewBindings.findChildViewById<View>(containerView, R.id.tvPermissionTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.tvPermissionTitle))
        ViewBindings.findChildViewById<View>(containerView, R.id.tvPermissionDescription) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.tvPermissionDescription))
        // Arguments follow ScreenBinding's constructor order: container, indicator, image
        // container, pager, toggle. The two ImageFilterView arguments have the same type, so
        // swapping them would compile and bind the wrong views.
        val screenBinding = ScreenBinding(
            containerView as ConstraintLayout,
            viewPagerIndicator,
            ivImageContainer,
            videoViewPager,
            ivToggle
        )
        // This view and the three after it are looked up from root, so they must lie outside the
        // preview container.
        val rvVideos = ViewBindings.findChildViewById<View>(root, R.id.rvStatus) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rvStatus))
        val progressBar = ViewBindings.findChildViewById<View>(root, R.id.progressBar) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.progressBar))
        // The swipeRefresh id must resolve to a SwipeRefreshLayout. Any other type throws
        // ClassCastException.
        val swipeRefresh = ViewBindings.findChildViewById<View>(root, R.id.swipeRefresh) as SwipeRefreshLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.swipeRefresh))
        val tvNoFiles = ViewBindings.findChildViewById<View>(root, R.id.tvNoFiles) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNoFiles))
        // Positional arguments: root, preview block, list, progress bar, refresh layout,
        // empty-state text. A root that is not a ConstraintLayout throws ClassCastException.
        binding = FragmentVideosBinding(root as ConstraintLayout, screenBinding, rvVideos, progressBar, swipeRefresh, tvNoFiles)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same shared state as the audio and images tabs, with its own dispatcher code.
        // This FunctionObserver takes two Byte arguments. Because the observer is scoped to
        // viewLifecycleOwner, it is dropped when the view is destroyed.
        WhatsappBaseFragment.permissionGrantedState.observe(
            viewLifecycleOwner,
            FunctionObserver(CallbackDispatcher(this, 17), 0.toByte(), 0.toByte())
        )
    }
}
