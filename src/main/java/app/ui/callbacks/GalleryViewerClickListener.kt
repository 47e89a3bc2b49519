/*
 * Handles three click actions on a gallery viewer screen, chosen by the action value given at
 * construction. Action 0 goes back, possibly after an interstitial ad, and action 1 asks for
 * confirmation before deleting the media on the current page. Any other value shares that media
 * file. The delete and share paths both read the current page from fragment.binding.viewPager and
 * look it up in fragment.galleryAdapter.items, expecting each item to be a CompletedDownload.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.ads.AdHelper
import config.AppConfig
import androidx.appcompat.app.AlertDialog
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import java.io.File
import androidx.navigation.fragment.NavHostFragment

class GalleryViewerClickListener(
    private val fragment: GalleryViewerFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * When showInterAllAppAd is set, the interstitial is shown with ActionDispatcher(fragment, 0)
     * as its callbacks and nothing is navigated here; if the host activity is not a MainActivity,
     * the click does nothing. Without the flag, the fragment navigates up only when the current
     * back stack destination id equals the fixed id compared below.
     */
    private fun onClickDeleteAdOrDelete(view: View) {
        if (AppConfig.showInterAllAppAd) {
            val callbacks = ActionDispatcher(fragment, 0)
            if (AppConfig.showInterAllAppAd) {
                val activity = fragment.activity
                if (activity is MainActivity) {
                    AdHelper.showInterstitial(
                        activity,
                        AppConfig.interAllAppId,
                        true,
                        "gallery_viewer_fragment",
                        callbacks
                    )
                }
            }
        } else {
            if (NavHostFragment.findNavController(fragment).currentBackStackEntry?.destination?.id == 2131362450) {
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }

    private fun onClickDeleteDeleteOrShare(view: View) {
        val context = fragment.getActivity() ?: return
        val currentPosition = fragment.binding.viewPager.currentItem
        // Guards against an empty adapter or a stale page index by returning before any dialog is
        // built.
        if (currentPosition < 0 || currentPosition >= fragment.galleryAdapter.items.size) {
            return
        }
        val download = fragment.galleryAdapter.items[currentPosition] as CompletedDownload
        // The file extension picks the wording: .mp4 uses the video strings, .mp3 the audio
        // strings, and any other path, for example .jpg, falls to the image strings; the same
        // three-way test repeats for the message and the confirmation text.
        val videoTitle = if (download.filePath.endsWith(".mp4")) {
            fragment.getString(R.string.delete) + " " + fragment.getString(R.string.video) + "?"
        } else if (download.filePath.endsWith(".mp3")) {
            fragment.getString(R.string.delete) + " " + fragment.getString(R.string.audio) + "?"
        } else {
            fragment.getString(R.string.delete) + " " + fragment.getString(R.string.image) + "?"
        }
        AlertDialog.Builder(context)
            .setTitle(videoTitle)
            .setMessage(
                if (download.filePath.endsWith(".mp4")) {
                    fragment.getString(R.string.are_you_sure_you_want_to_delete_the_selected_video)
                } else if (download.filePath.endsWith(".mp3")) {
                    fragment.getString(R.string.are_you_sure_you_want_to_delete_audio)
                } else {
                    fragment.getString(R.string.are_you_sure_you_want_to_delete_image)
                }
            )
            .setNegativeButton(
                fragment.resources.getString(R.string.cancel),
                DismissClickListener(2)
            )
            .setPositiveButton(
                fragment.resources.getString(R.string.delete),
                ConfirmationClickListener(
                    kind = 1,
                    download = download,
                    host = fragment,
                    confirmationText = if (download.filePath.endsWith(".mp4")) {
                        fragment.getString(R.string.video_type)
                    } else if (download.filePath.endsWith(".mp3")) {
                        fragment.getString(R.string.audio_type)
                    } else {
                        fragment.getString(R.string.image_type)
                    }
                )
            )
            .show()
    }

    private fun onClickDeleteDeleteOrAd(view: View) {
        val currentPosition = fragment.binding.viewPager.currentItem
        // An out-of-range page shows a snackbar and returns before any intent is built.
        val file = if (currentPosition in fragment.galleryAdapter.items.indices) {
            File((fragment.galleryAdapter.items[currentPosition] as CompletedDownload).filePath)
        } else {
            val msg = fragment.getString(R.string.please_select_any_video_for_sharing)
            fragment.showSnackBar(msg, fragment.binding.viewPager)
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*"
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the FileProvider content
            // Uri, which it could not do with a plain file path.
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            putExtra(Intent.EXTRA_SUBJECT, "Video Downloader")
            val playStoreUrl = "https://play.google.com/store/apps/details?id="
            val packageName = fragment.requireActivity().packageName
            val messageBody = "Download any video you want using: $playStoreUrl$packageName"
            putExtra(Intent.EXTRA_TEXT, messageBody)
            // The authority is the application package plus ".provider"; getUriForFile throws
            // IllegalArgumentException if no FileProvider with that authority covers the file's
            // directory.
            putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    fragment.requireContext(),
                    fragment.requireContext().applicationContext.packageName + ".provider",
                    file
                )
            )
        }
        fragment.startActivity(Intent.createChooser(shareIntent, "Share Video"))
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> onClickDeleteAdOrDelete(view)
            1 -> onClickDeleteDeleteOrShare(view)
            else -> onClickDeleteDeleteOrAd(view)
        }
    }
}
