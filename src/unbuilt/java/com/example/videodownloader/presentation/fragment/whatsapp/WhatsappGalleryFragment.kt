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
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import base.WhatsappBaseFragment
import app.callbacks.ProgressBinding
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.Whatsapp
import java.io.File
import javax.inject.Inject
import app.shorts.StatusSaveViewModel

class WhatsappGalleryFragment : WhatsappBaseFragment() {

    private val viewModel: StatusSaveViewModel by viewModels()

    private var savedFlag: Boolean? = null
    private var currentItem: Whatsapp? = null

    private lateinit var binding: ProgressBinding

    @Inject
    lateinit var whatsappAdapter: MultiViewTypeAdapter

    /**
     * Shared by every instance of this fragment. The page listener writes the position back, so
     * the next gallery opened starts on the last page viewed.
     */
    companion object {
        var selectedPosition = 0
        val mediaList = ArrayList<Whatsapp>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null only when there are no arguments. A missing "saved" key gives false.
        savedFlag = arguments?.getBoolean("saved")

        if (savedFlag == true) {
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

        // If selectedPosition is outside mediaList, currentItem stays null and the share and
        // action handlers that check it for null do nothing.
        try {
            if (mediaList.isNotEmpty()) {
                currentItem = mediaList[selectedPosition]
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        binding.pager.apply {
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

        // toMutableList hands the adapter a new list, so later changes to mediaList do not reach
        // it until update is called again.
        whatsappAdapter.update(mediaList.toMutableList())
        binding.pager.adapter = whatsappAdapter
        // This must come after the adapter is set, because ViewPager2 has no items to select
        // before that. Passing false jumps there without a smooth scroll.
        binding.pager.setCurrentItem(selectedPosition, false)

        whatsappAdapter.onActionListener = {
            try {
                currentItem?.let { (binding.root.context as Activity).saveImage(it, false, it.path) }
            } catch (e: Exception) {
            }
        }

        binding.firstTab.setOnClickListener {
            try {
                val currentItem = currentItem ?: return@setOnClickListener
                binding.root.context.launchRateScreen(
                    currentItem,
                    {
                        // Both callbacks of launchRateScreen run the same share, so the item is
                        // shared whichever path is taken. Types other than image and video share
                        // nothing.
                        when (currentItem.type) {
                            Constants.TYPE_IMAGE -> shareFile(File(currentItem.path))
                            Constants.TYPE_VIDEO -> (binding.root.context as Activity).handleVideoShare(currentItem.path)
                        }
                    },
                    {
                        when (currentItem.type) {
                            Constants.TYPE_IMAGE -> shareFile(File(currentItem.path))
                            Constants.TYPE_VIDEO -> (binding.root.context as Activity).handleVideoShare(currentItem.path)
                        }
                    }
                )
            } catch (e: IndexOutOfBoundsException) {
            }
        }

        binding.secondTab.setOnClickListener {
            try {
                // A null flag, with no arguments, makes the save button do nothing.
                when (savedFlag) {
                    true -> {
                        try {
                            // The path is derived from the item's uri. A null result skips the
                            // save.
                            val path = currentItem!!.uri.toString().isMediaFile
                            if (path != null) { (binding.root.context as Activity).saveImage(currentItem!!, true, path) }
                        } catch (e: java.lang.Exception) {
                            toast(binding.root.context.getString(R.string.unable_to_process_image))
                        }
                    }
                    false -> {
                        (binding.root.context as Activity).saveImage(currentItem!!, false, currentItem!!.path)
                    }
                    else -> {}
                }
            } catch (e: IndexOutOfBoundsException) {
            }
        }

        binding.statusTab.setOnClickListener {
            findNavController().navigate(R.id.WhatsappFragment)
        }

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    fun shareFile(file: File) {
        try {
            // The authority must match the one declared for the FileProvider, or getUriForFile
            // throws and the share is dropped silently.
            val itemUri = FileProvider.getUriForFile(
                binding.root.context,
                "com.downloadvideos.allvideodownloader.hdvideosaver.videoplayer.provider",
                file
            )

            // Only this exact source value targets com.whatsapp. Any other value sends to
            // com.whatsapp.w4b.
            if (getPreferences().source == "whatsapp permission") {
                Intent(Intent.ACTION_SEND).apply {
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_STREAM, itemUri)
                    // The MIME type is fixed for every file passed in.
                    type = "image/jpg"
                    binding.root.context.startActivity(Intent.createChooser(this, null))
                }
            } else {
                Intent(Intent.ACTION_SEND).apply {
                    setPackage("com.whatsapp.w4b")
                    putExtra(Intent.EXTRA_STREAM, itemUri)
                    type = "image/jpg"
                    binding.root.context.startActivity(Intent.createChooser(this, null))
                }
            }
        } catch (e: Exception) {
        }
    }
}
