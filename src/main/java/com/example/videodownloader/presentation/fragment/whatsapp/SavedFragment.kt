/*
 * Builds the saved-files tab. It inflates fragment_download and checks the permission container's
 * children. The loader, the downloads list and the empty-state text are then bound into
 * FragmentDownloadBinding. Unlike the other tabs, it does not observe permissionGrantedState.
 * Instead, onViewCreated asks the parent fragment's storiesViewModel to load saved statuses.
 * onCreate starts SavedFragmentCoroutine in the fragment's lifecycleScope through its run method.
 */
package com.example.videodownloader.presentation.fragment.whatsapp

import kotlinx.coroutines.launch
import app.adapter.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import app.whatsapp.ui.SavedFragmentCoroutine
import javax.inject.Inject
import databinding.FragmentDownloadBinding
import databinding.LayoutPermissionBinding
import androidx.viewbinding.ViewBindings

class SavedFragment :  SavedBaseFragment() {

    /**
     * Set anew on each onCreateView. Reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentDownloadBinding

    /**
     * Filled by injection. It is not attached to any view in this class.
     */
    @Inject
    lateinit var savedAdapter: MultiViewTypeAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SavedFragmentCoroutine(this, 1).also {
            // Unlike the audio and images tabs, the launching scope is not passed in; run is
            // called with no arguments.
            lifecycleScope.launch { it.run() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_download, null, false)
        // Every required view must be present, otherwise binding fails with the missing id's name
        val containerView = ViewBindings.findChildViewById<View>(root, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.container))
        // The icon and title are only checked for presence. LayoutPermissionBinding receives just
        // the container.
        ViewBindings.findChildViewById<View>(containerView, R.id.ivPermission) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivPermission))
        ViewBindings.findChildViewById<View>(containerView, R.id.tvPermissionTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.tvPermissionTitle))
        val permissionBinding = LayoutPermissionBinding(containerView as ConstraintLayout)
        // The loader, the downloads list and the empty-state text are looked up from root, so they
        // must be direct parts of the fragment layout, outside the permission container.
        val pbLoader = ViewBindings.findChildViewById<View>(root, R.id.pbLoader) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.pbLoader))
        val rvDownloads = ViewBindings.findChildViewById<View>(root, R.id.rvDownloads) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rvDownloads))
        val tvNoFiles = ViewBindings.findChildViewById<View>(root, R.id.tvNoFiles) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNoFiles))
        // The arguments are positional: root, permission block, loader, list, empty-state text. A
        // root that is not a ConstraintLayout throws ClassCastException here.
        binding = FragmentDownloadBinding(
            root as ConstraintLayout,
            permissionBinding,
            pbLoader,
            rvDownloads,
            tvNoFiles
        )
        return root
    }

    /**
     * Throws if this fragment is not nested in a WhatsappBaseFragment. loadSavedStatuses runs again each
     * time the view is recreated, not once per fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as WhatsappBaseFragment)
            .storiesViewModel.loadSavedStatuses()

    }
}
