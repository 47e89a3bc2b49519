/*
 * Shows completed downloads one per page in a full-screen ViewPager2, with back, share, delete and
 * close controls. onCreate starts a file load in DownloadsViewModel and launches two coroutines on
 * the fragment's lifecycle scope, and onViewCreated asks the view model to sort using the saved
 * preferences, then installs the click listeners. setUpViewPager fills galleryAdapter with a given
 * list, picks the starting page from the "origin" and "bundle_gallery_position" arguments, and
 * re-registers the page-change callback. deleteDownload removes a file and then its page, and
 * returns to the previous screen once no pages are left. The back-press callback and the
 * full-screen window flag last from onCreateView until onDestroyView.
 */
package com.example.videodownloader.presentation.fragment

import kotlinx.coroutines.launch
import app.adapter.VideoListAdapter
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.fragment.BackPressCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.callbacks.FunctionObserver
import app.ui.callbacks.Holder
import app.ui.callbacks.GalleryViewerClickListener
import app.ui.callbacks.GalleryViewerCoroutine
import app.ui.callbacks.BaseHiltFragment
import app.ui.callbacks.GalleryViewerStoreProvider
import com.example.videodownloader.domain.model.CompletedDownload
import gallerybinding.DownloadItemBinding
import app.callbacks2.CallbackDispatcher
import java.io.File
import app.ads.ClickNoOpListener
import androidx.navigation.fragment.NavHostFragment
import app.ui.callbacks.PagerCallback
import settings.DownloadFilter
import settings.SortOrder
import app.shorts.DownloadsViewModel
import androidx.viewbinding.ViewBindings

class GalleryViewerFragment : BaseHiltFragment() {
    /**
     * Set only in onCreateView after all lookups succeed; setUpViewPager and deleteDownload both
     * read it, so they need a live view.
     */
    lateinit var binding: DownloadItemBinding
    var viewLifecycleObserver: BackPressCallback? = null
    lateinit var galleryAdapter: VideoListAdapter
    /**
     * Remembered so each setUpViewPager call can unregister the previous callback before
     * registering a new one; without this, repeated calls would stack callbacks on the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /** The injector's name for galleryAdapter. */
    var videoListAdapter: VideoListAdapter
        get() = galleryAdapter
        set(value) {
            galleryAdapter = value
        }
    /**
     * The store, creation extras and factory each come from GalleryViewerStoreProvider with
     * indexes 0, 1 and 2; the view model is looked up on first access and the same instance is
     * returned afterwards.
     */
    val viewModel: DownloadsViewModel by createViewModelLazy(
        DownloadsViewModel::class,
        { GalleryViewerStoreProvider(this, 0).invoke() as ViewModelStore },
        { GalleryViewerStoreProvider(this, 1).invoke() as CreationExtras },
        { GalleryViewerStoreProvider(this, 2).invoke() as ViewModelProvider.Factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("VIDEO_PLAYER_ACTIVITY", "onCreate: Gallery")
        val downloadsViewModel = viewModel
        // This one runs in the view model's scope on the background dispatcher (the private list).
        downloadsViewModel.loadFiles()
        // Both coroutines run in the fragment's lifecycleScope rather than the view's, so they
        // outlive view recreation and are cancelled only when the fragment is destroyed.
        lifecycleScope.launch { GalleryViewerCoroutine(this@GalleryViewerFragment, 1).run() }
        lifecycleScope.launch { GalleryViewerCoroutine(this@GalleryViewerFragment, 3).run() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewLifecycleObserver = BackPressCallback(this, 5)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, viewLifecycleObserver!!)
        val hostActivity: Activity? = activity
        if (hostActivity != null) {
            // The navigation bar colour comes from a colour resource, and the full-screen flag
            // added next is cleared again in onDestroyView.
            hostActivity.window?.navigationBarColor = ContextCompat.getColor(hostActivity, 2131099698)
            hostActivity.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Every required child view must be present in the inflated layout
        val view = layoutInflater.inflate(2131558519, null, false)
        // As each lookup is made, id is updated to that view's ID, so the exception after the
        // chain names the first view that was missing.
        var id = 2131362058
        val shareButton = ViewBindings.findChildViewById(view, id) as TextView?
        if (shareButton != null) {
            id = 2131362059
            val closeButton = ViewBindings.findChildViewById(view, id) as TextView?
            if (closeButton != null) {
                id = 2131362060
                val deleteButton = ViewBindings.findChildViewById(view, id) as TextView?
                if (deleteButton != null) {
                    id = 2131362451
                    val titleText = ViewBindings.findChildViewById(view, id) as TextView?
                    if (titleText != null) {
                        id = 2131362452
                        val headerLayout = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
                        if (headerLayout != null) {
                            id = 2131362453
                            val backButton = ViewBindings.findChildViewById(view, id) as ImageButton?
                            if (backButton != null) {
                                id = 2131362581
                                val previewImage = ViewBindings.findChildViewById(view, id) as ImageView?
                                if (previewImage != null) {
                                    id = 2131362869
                                    val bottomLayout = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
                                    if (bottomLayout != null) {
                                        id = 2131363481
                                        val viewPager = ViewBindings.findChildViewById(view, id) as ViewPager2?
                                        if (viewPager != null) {
                                            // Assumes the layout root is a ConstraintLayout; any
                                            // other root type throws ClassCastException.
                                            val root = view as ConstraintLayout
                                            val newBinding = DownloadItemBinding(
                                                root, shareButton, closeButton, deleteButton, titleText,
                                                headerLayout, backButton, previewImage, bottomLayout, viewPager
                                            )
                                            binding = newBinding
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val message = "Missing required view with ID: " + view.resources.getResourceName(id)
        throw NullPointerException(message)
    }

    override fun onDestroyView() {
        // Runs before super so the activity's window flag is cleared while the fragment is still
        // attached.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onDestroyView()
        viewLifecycleObserver?.remove()
        viewLifecycleObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Logs -1 only when there are no arguments at all; a Bundle without the key gives 0.
        Log.i("POS_TAG", "onItemClicked: RECEIVED: " + (args?.getInt("bundle_gallery_position") ?: -1))
        val downloadsViewModel = viewModel
        // Preferences that return null fall back to DATE_LATEST and ALL.
        val sortOrder = preferences.getSortOrder() ?: SortOrder.DATE_LATEST
        val downloadFilter = preferences.getDownloadFilter() ?: DownloadFilter.ALL
        downloadsViewModel.sortDownloads(sortOrder, downloadFilter)
        // sharedFlag belongs to the companion, so every instance observes the same value; using
        // viewLifecycleOwner stops delivery once this view is destroyed.
        sharedFlag.observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(this, 8)))
        binding.backButton.setOnClickListener(GalleryViewerClickListener(this, 0))
        binding.shareButton.setOnClickListener(GalleryViewerClickListener(this, 1))
        binding.deleteButton.setOnClickListener(GalleryViewerClickListener(this, 2))
        // The close button gets ClickNoOpListener, which is not given this fragment, unlike the
        // other three buttons.
        binding.closeButton.setOnClickListener(ClickNoOpListener(2))
    }

    /**
     * Fills the pager and chooses its first page. In the private branch, an argument of 42 with
     * item downloadIds [17, 42, 8] matches the second item, so index is 1 and the pager opens
     * there. With no match, firstOrNull gives null, indexOf(null) gives -1, and the screen shows a
     * toast and navigates up.
     */
    fun setUpViewPager(originName: String, downloads: List<CompletedDownload>) {
        // When origin is "private_folder", the list is loaded only if originName is "private"; any
        // other originName leaves the pager unchanged and continues straight to the callback setup
        // below.
        if (arguments?.getString("origin") != null && arguments?.getString("origin") == "private_folder") {
            if (originName == "private") {
                Log.d("gallery_tag", "setUpViewPager: private")
                galleryAdapter.items.clear()
                galleryAdapter.items.addAll(downloads)
                galleryAdapter.notifyDataSetChanged()
                binding.viewPager.adapter = galleryAdapter
                val item = galleryAdapter.items.firstOrNull { download ->
                    val args = arguments
                    args != null && (download as CompletedDownload).downloadId == args.getInt("bundle_gallery_position")
                }
                // Uses equals on the matched item, so the index is that item's position in the
                // freshly filled list.
                val index = galleryAdapter.items.indexOf(item)
                Log.d("gallery_tag", "index: " + index)
                Log.d("gallery_tag", "item: " + item)
                if (index == -1) {
                    Toast.makeText(requireContext(), getString(2132017826), Toast.LENGTH_SHORT).show()
                    NavHostFragment.findNavController(this).navigateUp()
                } else {
                    // Passing false jumps straight to the page without a smooth scroll.
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
        } else if (originName != "private") {
            galleryAdapter.items.clear()
            galleryAdapter.items.addAll(downloads)
            galleryAdapter.notifyDataSetChanged()
            binding.viewPager.adapter = galleryAdapter
            // The start page is the position of DownloadsFragment.emptyDownload in the view
            // model's current downloadsFlow value, not a search of the adapter's items; -1 means
            // that object is not in the list.
            val index = viewModel.downloadsFlow.value.indexOf(DownloadsFragment.emptyDownload)
            if (index == -1) {
                Toast.makeText(requireContext(), getString(2132017826), Toast.LENGTH_SHORT).show()
                NavHostFragment.findNavController(this).navigateUp()
            } else {
                binding.viewPager.setCurrentItem(index, false)
            }
        }
        // Drops the callback from any earlier call so only one PagerCallback is registered at a
        // time.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = PagerCallback(this, 3).also { binding.viewPager.registerOnPageChangeCallback(it) }
        // The listener is set again after each fill, and it holds this fragment.
        galleryAdapter.listener = Holder(this, 0)
    }

    companion object {
        @JvmField
        val sharedFlag = MutableLiveData(false)

        // Removes the file from disk and, on success, from the list and the pager
        @JvmStatic
        fun deleteDownload(fragment: GalleryViewerFragment, download: CompletedDownload, message: String) {
            // File.delete returns false when the file is missing or cannot be removed; in that
            // case the list is left as it was and only the error snackbar is shown.
            if (File(download.filePath).delete()) {
                // The view model is told about the removal before the pager changes.
                fragment.viewModel.cancelDownload(download)
                val adapter = fragment.galleryAdapter
                val items = adapter.items
                // If the download is not among the items, index is -1, so no page is removed, but
                // the success snackbar below is still shown.
                val index = items.indexOf(download)
                if (index >= 0) {
                    items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                    // The page that takes its place is the one shown now, so the list's refresh stays on it.
                    if (items.isNotEmpty()) PagerCallback(fragment, 3).onPageSelected(minOf(index, items.size - 1))
                }
                fragment.showSnackBar(message, fragment.binding.viewPager)
                // Runs after the snackbar, so removing the last page leaves the gallery entirely.
                if (fragment.galleryAdapter.items.isEmpty()) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
                return
            }
            val errorMessage = fragment.getString(2132017821)
            fragment.showSnackBar(errorMessage, fragment.binding.viewPager)
        }
    }
}
