/*
 * Shows a swipeable pager over the shared status list and acts on whichever page is showing. The
 * companion's mediaList and selectedPosition live beyond any one fragment instance: onViewCreated
 * picks the current item from them, gives the injected adapter a copy of the list, and keeps
 * selectedPosition and currentItem in step through the page-change callback. The "saved" argument
 * switches the second tab between saving and deleting. Share, save and delete all act on
 * currentItem, so each does nothing until a page has set it.
 */
package com.example.videodownloader.presentation.fragment.whatsapp

import app.adapter.MultiViewTypeAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.widget.Toast
import app.coroutines2.VideoDownloadCoroutine
import app.downloader.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import databinding.FragmentWhatsappGalleryBinding
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.Whatsapp
import java.io.File
import javax.inject.Inject
import app.shorts.StatusSaveViewModel
import androidx.appcompat.app.AlertDialog
import app.ui.callbacks.DialogActionListener

class WhatsappGalleryFragment : WhatsappGalleryBaseFragment() {

    val viewModel: StatusSaveViewModel by viewModels()

    /**
     * Stays null only when the fragment has no arguments; in that case the second tab's click
     * falls to the empty else branch.
     */
    private var savedFlag: Boolean? = null
    /**
     * The item on the visible page, or null while the list is empty; every action checks it before
     * running.
     */
    var currentItem: Whatsapp? = null

    lateinit var binding: FragmentWhatsappGalleryBinding

    @Inject
    lateinit var whatsappAdapter: MultiViewTypeAdapter

    companion object {
        /**
         * Shared by every instance; after items are removed it can point past the end, which is
         * why each read of mediaList by index is guarded.
         */
        var selectedPosition = 0
        val mediaList = ArrayList<Whatsapp>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWhatsappGalleryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getBoolean returns false for a missing key, so null means no arguments at all,
        // not a missing "saved" entry.
        savedFlag = arguments?.getBoolean("saved")

        if (savedFlag == true) {
            binding.secondTab.text = getString(R.string.delete)
            binding.statusTab.text = getString(R.string.saved)
            binding.statusTab.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.saved_images_2, 0, 0
            )
        } else {
            binding.statusTab.text = getString(R.string.status)
            binding.statusTab.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.image_icon_5, 0, 0
            )
        }

        // With 3 items and selectedPosition 5, the read throws, the trace is printed and
        // currentItem keeps its previous value.
        try {
            if (mediaList.isNotEmpty()) {
                currentItem = mediaList[selectedPosition]
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        binding.wsViewpager.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectedPosition = position
                    try {
                        this@WhatsappGalleryFragment.currentItem = mediaList[position]
                    } catch (e: IndexOutOfBoundsException) {
                    }
                }
            })
        }

        // The adapter gets a copy, so later changes to mediaList reach the pager only through
        // setData, as the refresh button does.
        whatsappAdapter.setData(mediaList.toMutableList())
        binding.wsViewpager.adapter = whatsappAdapter
        // Passing false jumps straight to the stored page without a scroll animation.
        binding.wsViewpager.setCurrentItem(selectedPosition, false)

        // Clicks from inside a page always save, whatever savedFlag says.
        whatsappAdapter.listener = {
            try {
                if (currentItem != null) saveCurrentStatus()
            } catch (e: Exception) {
            }
        }

        binding.firstTab.setOnClickListener {
            try {
                // The local copy lets the when below use a non-null item even if the property
                // changes.
                val currentItem = currentItem ?: return@setOnClickListener
                // Images and videos are shared; types other than image and video share nothing.
                when (currentItem.docFile?.let { MediaUtils.getMediaType(binding.root.context, it) }) {
                    "Image" -> shareStatus(currentItem, "image/jpg")
                    "Video" -> shareStatus(currentItem, "video/*")
                }
            } catch (e: IndexOutOfBoundsException) {
            }
        }

        binding.secondTab.setOnClickListener {
            try {
                // true deletes, false saves, and null does nothing.
                when (savedFlag) {
                    true -> {
                        try {
                            // A saved status is offered for deletion instead.
                            if (currentItem != null) deleteCurrentStatus()
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(binding.root.context, binding.root.context.getString(R.string.unable_to_process_image), Toast.LENGTH_SHORT).show()
                        }
                    }
                    false -> {
                        if (currentItem != null) saveCurrentStatus()
                    }
                    else -> {}
                }
            } catch (e: IndexOutOfBoundsException) {
            }
        }

        // Clicked after a saved status is deleted: the pager keeps the statuses whose file is left.
        binding.refreshButton.setOnClickListener {
            mediaList.removeAll { it.file?.exists() == false }
            whatsappAdapter.setData(mediaList.toMutableList())
            currentItem = mediaList.getOrNull(binding.wsViewpager.currentItem)
        }

        binding.statusTab.setOnClickListener {
            findNavController().navigate(R.id.WhatsappFragment)
        }

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Saves the shown status into the app's status folder: VideoDownloadCoroutine kind 11 checks
     * the saved table and then saves it (WhatsappGalleryCoroutine), off the main thread.
     */
    fun saveCurrentStatus() {
        // lifecycleScope cancels this job when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = VideoDownloadCoroutine(this, 11))
    }

    /**
     * Asks before deleting the shown saved status; the positive button (DialogActionListener kind 2)
     * deletes its file and saved-status row, then clicks the refresh button.
     */
    fun deleteCurrentStatus() {
        // The file is read when the dialog is built, so it is null if no item is shown.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_saved_status)
            .setPositiveButton(R.string.delete, DialogActionListener(2, currentItem?.file, this))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Shares the shown status: its saved file through shareFile, else its status uri. */
    fun shareStatus(item: Whatsapp, mimeType: String) {
        // An image with a local file goes through shareFile. Otherwise the docFile uri is
        // preferred, then a FileProvider uri for the file, and the method returns silently when
        // both are null.
        val file = item.file
        if (file != null && mimeType.startsWith("image")) {
            shareFile(file)
            return
        }
        val uri = item.docFile?.uri ?: file?.let {
            FileProvider.getUriForFile(
                binding.root.context,
                "com.downloadvideos.allvideodownloader.hdvideosaver.videoplayer.provider",
                it
            )
        } ?: return
        shareUri(uri, mimeType)
    }

    fun shareFile(file: File) {
        try {
            val itemUri = FileProvider.getUriForFile(
                binding.root.context,
                "com.downloadvideos.allvideodownloader.hdvideosaver.videoplayer.provider",
                file
            )
            // The type is fixed here, whatever type the caller passed to shareStatus.
            shareUri(itemUri, "image/jpg")
        } catch (e: Exception) {
        }
    }

    private fun shareUri(itemUri: android.net.Uri, mimeType: String) {
        try {

            // Only the exact stored value "whatsapp permission" picks the first package; any other
            // value, including null, picks the second.
            if (preferences.getWhatsappAccess() == "whatsapp permission") {
                Intent(Intent.ACTION_SEND).apply {
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_STREAM, itemUri)
                    type = mimeType
                    // setPackage limits the chooser to that one app. If it is not installed, the
                    // thrown exception is swallowed and nothing is shown.
                    binding.root.context.startActivity(Intent.createChooser(this, null))
                }
            } else {
                Intent(Intent.ACTION_SEND).apply {
                    setPackage("com.whatsapp.w4b")
                    putExtra(Intent.EXTRA_STREAM, itemUri)
                    type = mimeType
                    binding.root.context.startActivity(Intent.createChooser(this, null))
                }
            }
        } catch (e: Exception) {
        }
    }
}
