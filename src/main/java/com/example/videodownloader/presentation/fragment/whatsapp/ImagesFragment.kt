/*
 * Builds the images tab by hand. It inflates fragment_images, collects the preview block's
 * indicator, image container, pager and toggle into ScreenBinding, and wraps that block together
 * with the rvStatus list in FragmentImagesBinding. Two injected adapters are held here, but this
 * class attaches neither of them to a view. onCreate launches ImagesFragmentCoroutine in the
 * fragment's lifecycleScope, and onViewCreated subscribes to the shared permissionGrantedState
 * with a FunctionObserver.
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
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.CallbackDispatcher
import com.example.videodownloader.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.ScreenBinding
import app.whatsapp.ui.ImagesFragmentCoroutine
import databinding.FragmentImagesBinding
import javax.inject.Inject
import app.ui.callbacks.FunctionObserver
import androidx.viewbinding.ViewBindings

class ImagesFragment : ImagesBaseFragment() {

    /**
     * Reassigned each time the view is recreated. Reading it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentImagesBinding
    @Inject
    lateinit var imagesAdapter: @JvmSuppressWildcards MultiViewTypeAdapter

    /**
     * Injected alongside imagesAdapter. Reading either adapter before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pagerAdapter: @JvmSuppressWildcards MixedListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImagesFragmentCoroutine(this, 1).also {
            // The job is bound to the fragment, not its view, so a view rebuild does not restart
            // it. The launching coroutine's scope is handed to the object.
            lifecycleScope.launch { it(this) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_images, null, false)
        // Every required view must be present, otherwise binding fails with the missing id's name
        val containerView = ViewBindings.findChildViewById<View>(root, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.container))
        val viewPagerIndicator = ViewBindings.findChildViewById<View>(containerView, R.id.viewPagerIndicator) as DotsIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.viewPagerIndicator))
        // ivPermission, tvPermissionTitle and tvPermissionDescription are only checked and never
        // kept. ScreenBinding takes the container plus just four of its children.
        ViewBindings.findChildViewById<View>(containerView, R.id.ivPermission) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivPermission))
        val ivImageContainer = ViewBindings.findChildViewById<View>(containerView, R.id.ivImageContainer) as ImageFilterView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivImageContainer))
        // The viewPager id must resolve to a ViewPager2. Any other view type throws
        // ClassCastException rather than the missing-view exception.
        val imgViewPager = ViewBindings.findChildViewById<View>(containerView, R.id.viewPager) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.viewPager))
        val ivToggle = ViewBindings.findChildViewById<View>(containerView, R.id.ivToggle) as ImageFilterView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivToggle))
        ViewBindings.findChildViewById<View>(containerView, R.id.tvPermissionTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.tvPermissionTitle))
        ViewBindings.findChildViewById<View>(containerView, R.id.tvPermissionDescription) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.tvPermissionDescription))
        // Arguments are positional and must follow ScreenBinding's constructor order: container,
        // indicator, image container, pager, toggle. ivImageContainer and ivToggle are both
        // ImageFilterView, so swapping them would still compile but bind the wrong views.
        val screenBinding = ScreenBinding(
            containerView as ConstraintLayout,
            viewPagerIndicator,
            ivImageContainer,
            imgViewPager,
            ivToggle
        )
        // rvStatus is looked up from root, not from the container, so it must sit outside the
        // preview block.
        val rvImages = ViewBindings.findChildViewById<View>(root, R.id.rvStatus) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rvStatus))
        binding = FragmentImagesBinding(root as ConstraintLayout, screenBinding, rvImages)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes to the same shared state as the other tabs, but with a different dispatcher
        // code. This FunctionObserver also takes a Byte and a Boolean, where the audio tab passes
        // a Short.
        WhatsappBaseFragment.permissionGrantedState.observe(
            viewLifecycleOwner,
            FunctionObserver(CallbackDispatcher(this, 16), 0.toByte(), false)
        )
    }
}
