/*
 * Packs one of several adapter clicks or dialog dismissals into a no-argument function object,
 * picked by an integer kind and given three untyped slots whose meaning depends on that kind. Each
 * branch casts the slots to the types it expects, so a kind paired with the wrong arguments fails
 * with a cast exception when invoked. Every branch returns Unit.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.adapter.BindingViewHolder2
import app.adapter.DownloadAdapter
import app.adapter.MultiViewTypeAdapter
import app.adapter.PagerImageHolder
import app.adapter.VideoListAdapter
import app.bridge.DelegatingHolder
import app.databinding.DownloadItemBinding
import app.dialogs.SearchDialogFragment
import app.fragment.permission.PermissionFragment
import app.ui.callbacks.Holder
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.activity.MainActivity
import java.io.File

/**
 * Deferred actions, selected by [kind]:
 *   0 = nothing (was Room's connection opening)
 *   1 = VideoListAdapter completed item click
 *   2 = DownloadAdapter play/pause toggle
 *   3 = MultiViewTypeAdapter video item click
 *   else = permission dialog dismiss, then open the app settings
 */
class DeferredAction(
    private val owner: Any?,
    private val holder: Any?,
    private val item: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * The Any? return type only satisfies the function type. Each branch yields Unit, and none of
     * them reads a result back.
     */
    override fun invoke(): Any? = when (kind) {
        // Kind 0 opened a connection inside Room's connection manager; the real Room library does
        // that itself.
        0 -> Unit
        1 -> {
            val adapter = owner as VideoListAdapter
            val viewHolder = holder as PagerImageHolder
            // This local shadows the constructor property. A null item fails this non-null cast
            // before the listener is checked.
            val item = item as CompletedDownload
            // Without a listener the click is ignored and the position is not read.
            val handler = adapter.listener as Holder?
            if (handler != null) {
                viewHolder.bindingAdapterPosition
                handler.onGalleryMediaClick(item)
            }
            Unit
        }
        2 -> {
            val binding = owner as DownloadItemBinding
            val download = holder as PendingDownload
            val adapter = item as DownloadAdapter
            // Both the button's selected state and the helper call use the same value, read before
            // the helper runs. For example, a paused download gets selected = false and
            // playPause(download, false). A null menuHelper skips the call, but the button still
            // changes.
            binding.holderProgressPlayPause.isSelected = !download.isPaused
            adapter.menuHelper?.playPause(download, !download.isPaused)
            Unit
        }
        3 -> {
            val adapter = owner as MultiViewTypeAdapter
            val viewHolder = holder as BindingViewHolder2
            val item = item as CompletedDownload
            val fragment = adapter.data as DelegatingHolder?
            if (fragment != null) {
                viewHolder.bindingAdapterPosition
                // The player reads these shared static fields, and the intent below carries no
                // extras. So the fields must all be set before the launch: modes off, lists
                // cleared, index 0, and one local file taken from the item's path.
                VideoPlayerActivity.isLocalMode = false
                VideoPlayerActivity.playlistItems.clear()
                VideoPlayerActivity.isUrlMode = false
                VideoPlayerActivity.urlList.clear()
                VideoPlayerActivity.isDownloading = false
                VideoPlayerActivity.downloadUrl = ""
                VideoPlayerActivity.currentIndex = 0
                VideoPlayerActivity.localVideoFiles.apply {
                    clear()
                    add(File(item.filePath))
                }
                val searchDialog = fragment.delegate as SearchDialogFragment
                // If the dialog's activity is not MainActivity, the static fields above stay
                // changed but nothing is launched.
                if (searchDialog.activity is MainActivity) {
                    val intent = Intent(searchDialog.activity, VideoPlayerActivity::class.java)
                    searchDialog.startActivity(intent)
                }
            }
            Unit
        }
        else -> {
            // A null dialog, or one that is no longer showing, makes the whole branch do nothing.
            val dialog = owner as AlertDialog?
            val callback = holder as () -> Unit
            val fragment = item as PermissionFragment
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
                // The callback runs after the dismiss and before the settings launch. It runs even
                // when the fragment has no activity to launch from.
                callback()
                fragment.activity?.let { activity ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI makes the details screen open for this app's own
                        // package.
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    fragment.startActivity(intent)
                }
            }
            Unit
        }
    }
}
