/*
 * Deletes a completed download once the user confirms a dialog, with kind choosing the screen that
 * hosts the list. The host fragment is cast to that screen's type, so a kind that does not match
 * the host throws ClassCastException. The downloads and private-folder branches delete the file on
 * disk first, and update the view model, the list and a snackbar only when that delete succeeds.
 * The gallery branch hands the deletion to GalleryViewerFragment.deleteDownload once the matching
 * media permission is held.
 */
package app.ui.callbacks

import android.content.DialogInterface
import app.fragment.permission.PermissionFragment
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import java.io.File

/**
 * ConfirmationClickListener - Consolidated click listener for confirmation dialogs
 * 
 * Action types:
 * - 0: deletes a download from DownloadsFragment
 * - 1: deletes media from GalleryViewerFragment, requesting the matching media permission first when needed
 * - other: deletes a download from PrivateFragment
 */
class ConfirmationClickListener(
    private val download: CompletedDownload,
    private val host: PermissionFragment,
    private val confirmationText: String,
    private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * The clicked button index is ignored, so any button wired to this listener runs the branch
     * chosen by kind.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> {
                val selectedData = host as DownloadsFragment
                
                // A failed delete leaves the view model and adapter untouched, so the item stays
                // listed and only the error snackbar appears.
                if (File(download.filePath).delete()) {
                    selectedData.viewModel.cancelDownload(download)
                    selectedData.downloadsAdapter.removeDownload(download)
                    selectedData.showSnackBar(confirmationText, selectedData.binding.root)
                } else {
                    selectedData.showSnackBar(selectedData.getString(R.string.delete_error), selectedData.binding.root)
                }
            }
            1 -> {
                val selectedData = host as GalleryViewerFragment
                
                // The extension match is case-sensitive, and any path not ending in .mp4 or .mp3,
                // such as photo.jpg, takes the image branch.
                if (download.filePath.endsWith(".mp4", false)) {
                    if (selectedData.checkVideoAccessPermission()) {
                        GalleryViewerFragment.deleteDownload(selectedData, download, confirmationText)
                    } else {
                        // The listener goes into the shared PermissionFragment field before the
                        // request is made; 0, 1 and 2 match the video, audio and image branches.
                        PermissionFragment.permissionStatusListener = GalleryPermissionListener(download, confirmationText, selectedData, 0)
                        selectedData.requestVideoAccessPermission()
                    }
                } else if (download.filePath.endsWith(".mp3", false)) {
                    if (selectedData.checkAudioAccessPermission()) {
                        GalleryViewerFragment.deleteDownload(selectedData, download, confirmationText)
                    } else {
                        PermissionFragment.permissionStatusListener = GalleryPermissionListener(download, confirmationText, selectedData, 1)
                        selectedData.requestAudioAccessPermission()
                    }
                } else {
                    if (selectedData.checkImageAccessPermission()) {
                        GalleryViewerFragment.deleteDownload(selectedData, download, confirmationText)
                    } else {
                        PermissionFragment.permissionStatusListener = GalleryPermissionListener(download, confirmationText, selectedData, 2)
                        selectedData.requestImageAccessPermission()
                    }
                }
            }
            else -> {
                val selectedHashtag = host as PrivateFragment
                if (java.io.File(download.filePath).delete()) {
                    selectedHashtag.viewModel.cancelDownload(download)
                    val privateFolderAdapter = selectedHashtag.privateFolderAdapter
                    // The index is read before removal because notifyItemRemoved needs the
                    // position the item held.
                    val index = privateFolderAdapter.items.indexOf(download)
                    privateFolderAdapter.items.removeAt(index)
                    privateFolderAdapter.notifyItemRemoved(index)
                    selectedHashtag.showSnackBar(confirmationText, selectedHashtag.binding.root)
                } else {
                    selectedHashtag.showSnackBar(selectedHashtag.getString(R.string.delete_error), selectedHashtag.binding.root)
                }
            }
        }
    }
}
