/*
 * Runs the action for a row's popup menu choice, picking a branch by the type it was built with,
 * then by menu id. Each branch casts the adapter and row item to the classes it expects, so a
 * mismatched pairing throws ClassCastException before any id is checked. Most actions reach their
 * fragment through a holder on the adapter and do nothing when it is null, while the id still
 * counts as handled. branded_download and the private delete_item confirm in a dialog whose
 * ConfirmationClickListener does the removal. Longer tasks run as Main-dispatcher coroutines whose
 * Job is stored on the fragment or adapter.
 */
package app.adapter

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.PrivateBinding
import app.databinding.RenameDialogBinding
import app.download.DownloadCoroutine
import app.downloader.MediaUtils
import app.model.LinkHistory
import app.shorts.LinkHistoryViewModel
import app.ui.callbacks.CompletedDownloadCoroutine
import app.ui.callbacks.ConfirmationClickListener
import app.ui.callbacks.DialogDismissListener
import app.ui.callbacks.DismissClickListener
import app.ui.callbacks.DownloadsFragmentLambda
import app.utils.AppUtils

import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment

/**
 * Popup menu handler shared by the list adapters:
 * type 0 = completed downloads, 1 = link history, anything else = private folder.
 */
class ItemMenuClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val item: Any,
    private val type: Int
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Returns true for every id a branch recognises, even when its holder is null and nothing
     * runs. It returns false otherwise, leaving the click unconsumed by the popup menu.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (type) {
            0 -> {
                // Both casts run before the id is looked at, so even an unrecognised id throws if
                // the adapter or item is of another class.
                val downloadAdapter = adapter as DownloadListAdapter
                val download = item as CompletedDownload
                when (menuItem.itemId) {
                    R.id.remove_download -> {
                        // removeDownload runs at once with no dialog, unlike branded_download
                        // below, which asks for confirmation first.
                        downloadAdapter.removeDownload(download)
                        true
                    }

                    R.id.share_download -> {
                        // The share list always holds exactly one path, the download's filePath,
                        // because MediaUtils.shareFiles takes a list.
                        downloadAdapter.actionHandler?.let { handler ->
                            val list = listOf(download.filePath)
                            // handler.fragment is cast to DownloadsFragment here and in every
                            // later branch of this type, so any other fragment throws.
                            val fragment = handler.fragment as DownloadsFragment
                            fragment.activity?.let { activity ->
                                if (activity is MainActivity) {
                                    // The analytics event needs a MainActivity host, but the share
                                    // itself goes ahead for any attached activity.
                                    fragment.postAnalytics(activity, "share_click")
                                }
                                MediaUtils.shareFiles(activity, list)
                            }
                        }
                        true
                    }

                    R.id.branded_download -> {
                        // The row is removed by ConfirmationClickListener once the file is deleted.
                        downloadAdapter.actionHandler?.let { handler ->
                            val fragment = handler.fragment as DownloadsFragment
                            // The delete event is posted before the dialog appears, so it is sent
                            // whether or not the user later confirms.
                            fragment.postAnalytics(handler.activity as FragmentActivity, "delete_click")
                            fragment.activity?.let { activity ->
                                val deleteLabel: String
                                val typeLabel: String
                                // The file type is picked by suffix: .mp4 first, then .mp3, and
                                // any other path takes the third set. endsWith is case-sensitive
                                // here, so a path ending in .MP4 falls to the third set.
                                if (download.filePath.endsWith(".mp4")) {
                                    // deleteLabel reads the same string in all three branches;
                                    // only typeLabel changes with the suffix.
                                    deleteLabel = fragment.getString(2132017293)
                                    typeLabel = fragment.getString(2132017832)
                                } else if (download.filePath.endsWith(".mp3")) {
                                    deleteLabel = fragment.getString(2132017293)
                                    typeLabel = fragment.getString(2132017209)
                                } else {
                                    deleteLabel = fragment.getString(2132017293)
                                    typeLabel = fragment.getString(2132017452)
                                }
                                // For a path ending in .mp3 the title becomes the delete label, a
                                // space, the mp3 type label and a question mark.
                                val title = AppUtils.concat(deleteLabel, " ", typeLabel, "?")
                                // message and deletedMessage repeat the same three-way suffix
                                // test, so title, body and the text handed to the confirm listener
                                // agree on the file type.
                                val message: String = if (download.filePath.endsWith(".mp4")) {
                                    fragment.getString(2132017835)
                                } else if (download.filePath.endsWith(".mp3")) {
                                    fragment.getString(2132017211)
                                } else {
                                    fragment.getString(2132017454)
                                }
                                val deletedMessage: String = if (download.filePath.endsWith(".mp4")) {
                                    fragment.getString(2132017834)
                                } else if (download.filePath.endsWith(".mp3")) {
                                    fragment.getString(2132017210)
                                } else {
                                    fragment.getString(2132017453)
                                }
                                // This uses the appcompat AlertDialog builder, while the rename
                                // branch below uses the platform android.app.AlertDialog.
                                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title)
                                dialogBuilder.setMessage(message)
                                // The negative and positive button texts come from
                                // fragment.resources; the positive button reuses the same string
                                // as deleteLabel.
                                dialogBuilder.setNegativeButton(
                                    fragment.resources.getString(2132017234),
                                    DismissClickListener(1)
                                )
                                // ConfirmationClickListener receives the download, the fragment,
                                // deletedMessage and 0; the private-folder delete passes 2 to the
                                // same listener.
                                dialogBuilder.setPositiveButton(
                                    fragment.resources.getString(2132017293),
                                    ConfirmationClickListener(download, fragment, deletedMessage, 0)
                                )
                                dialogBuilder.show()
                            }
                        }
                        true
                    }

                    R.id.progress_item_rename -> {
                        downloadAdapter.actionHandler?.let { handler ->
                            val fragment = handler.fragment as DownloadsFragment
                            fragment.activity?.let { activity ->
                                val renameBinding = lazy(DownloadsFragmentLambda(fragment, 6))
                                val builder = AlertDialog.Builder(activity)
                                builder.setView((renameBinding.value as RenameDialogBinding).root)
                                // The dialog is created before any button is wired, because both
                                // button listeners take the dialog.
                                val dialog = builder.create()
                                dialog.window?.let { window ->
                                    AppUtils.setWindowBackground(0, window)
                                }
                                // Back presses and outside touches do not close this dialog.
                                dialog.setCancelable(false)
                                (renameBinding.value as RenameDialogBinding).nameInputLayout.editText?.let { editText ->
                                    editText.setText(download.fileName)
                                    editText.requestFocus()
                                    editText.selectAll()
                                }
                                (renameBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(DialogDismissListener(dialog, 1))
                                (renameBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(
                                    MultiClickListener(renameBinding, fragment, download, dialog)
                                )
                                dialog.show()
                            }
                        }
                        true
                    }

                    // This id copies the download's webUrl to the clipboard and confirms with a
                    // snackbar on the root view.
                    R.id.visit_download -> {
                        downloadAdapter.actionHandler?.let { handler ->
                            val url = download.webUrl
                            val fragment = handler.fragment as DownloadsFragment
                            // requireContext throws when the fragment is detached, unlike the
                            // activity?.let guard that the other branches use.
                            val clipboardManager =
                                fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The clip label is fixed text; the copied content is webUrl alone.
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", url))
                            val copiedMessage = fragment.getString(2132017277)
                            fragment.showSnackBar(copiedMessage, fragment.binding.root)
                        }
                        true
                    }

                    // This id opens webUrl with ACTION_VIEW. A missing handler or any other
                    // failure shows the same snackbar on downloadsRecycler.
                    R.id.copy_download -> {
                        downloadAdapter.actionHandler?.let { handler ->
                            val url = download.webUrl
                            val fragment = handler.fragment as DownloadsFragment
                            // Uri.parse does not validate its input, so a malformed webUrl only
                            // fails at startActivity and lands in one of the catches.
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                                fragment.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val errorMessage = fragment.getString(2132017826)
                                fragment.showSnackBar(errorMessage, fragment.binding.downloadsRecycler)
                            } catch (e: Exception) {
                                val errorMessage = fragment.getString(2132017826)
                                fragment.showSnackBar(errorMessage, fragment.binding.downloadsRecycler)
                            }
                        }
                        true
                    }

                    R.id.open_download -> {
                        downloadAdapter.actionHandler?.let { handler ->
                            val fragment = handler.fragment as DownloadsFragment
                            // The launched job is kept in pendingDialogA on the fragment, where its
                            // progress dialog cancels it. Nothing starts
                            // when the fragment is detached.
                            fragment.activity?.let { activity ->
                                fragment.pendingDialogA = CoroutineScope(Dispatchers.Main).launch {
                                    // Passes 1 as the last argument; move_to_private builds the
                                    // same class with 0.
                                    CompletedDownloadCoroutine(activity, download, fragment, 1).run()
                                }
                            }
                        }
                        true
                    }

                    R.id.move_to_private -> {
                        downloadAdapter.actionHandler?.let { handler ->
                            val fragment = handler.fragment as DownloadsFragment
                            // The analytics event is posted before the host and PIN checks, so it
                            // is sent even when nothing else happens.
                            fragment.postAnalytics(handler.activity as FragmentActivity, "moved_to_private")
                            val activity = fragment.activity
                            // Nothing happens unless the host is MainActivity, since the no-PIN
                            // path calls showPinDialog on it.
                            if (activity != null && activity is MainActivity) {
                                // Only a non-empty stored value under private_folder_pin sends the
                                // file to the coroutine; any other value goes to showPinDialog.
                                val pin = fragment.preferences.sharedPreferences.getString("private_folder_pin", "")
                                if (pin != null && pin.length > 0) {
                                    // The job is stored in pendingDialogB, separate from
                                    // open_download's pendingDialogA, so the fragment can hold
                                    // both at once.
                                    fragment.pendingDialogB = CoroutineScope(Dispatchers.Main).launch {
                                        CompletedDownloadCoroutine(activity, download, fragment, 0).run()
                                    }
                                } else {
                                    // No PIN yet: let the activity set up the private folder first
                                    activity.showPinDialog(download.downloadId, download.filePath, "downloads")
                                }
                            }
                        }
                        true
                    }

                    else -> false
                }
            }
            1 -> {
                // In this branch the item must be a LinkHistory and the adapter a
                // LinkHistoryAdapter. The link is read once for all three actions.
                val historyItem = item as LinkHistory
                val items = adapter as LinkHistoryAdapter
                val link = historyItem.link
                when (menuItem.itemId) {
                    R.id.menu_item_share -> {
                        // onItemClick holds the fragment and activity; when it is null, share does
                        // nothing, yet the id is still consumed.
                        items.onItemClick?.let {
                            val linkHistoryFragment = it.fragment
                            val navigationActivity: Context = it.activity

                            linkHistoryFragment.postAnalytics(navigationActivity, "share_click")

                            // This is a plain-text ACTION_SEND wrapped in a chooser, so the user
                            // picks the target app each time.
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(
                                Intent.EXTRA_TEXT,
                                link
                            )
                            navigationActivity.startActivity(
                                Intent.createChooser(
                                    intent,
                                    "Share link via"
                                )
                            )
                        }
                        true
                    }

                    R.id.delete_item -> {
                        // historyList is the adapter's own items list. The removal below sits
                        // outside the onItemClick block, so it runs whether or not the view-model
                        // delete was called.
                        val historyList = items.items
                        items.onItemClick?.let {
                            val fragment = it.fragment

                            fragment.postAnalytics(it.activity, "delete_click")

                            val viewModel2: LinkHistoryViewModel = fragment.viewModel

                            // The stored record is deleted through the fragment's view model,
                            // while the adapter's list is edited by hand below.
                            viewModel2.deleteLinkHistory(historyItem)
                        }
                        // The position is read before removeAt so notifyItemRemoved gets the row's old
                        // index. indexOf compares with equals.
                        val position = historyList.indexOf(historyItem)
                        historyList.removeAt(position)
                        // notifyItemRemoved changes only that row, and later rows move up by one.
                        // For example, removing index 2 of 5 leaves 4 rows, and old rows 3 and 4
                        // become 2 and 3.
                        items.notifyItemRemoved(position)
                        // A deleted link leaves the selection too, so the count stays a true count.
                        if (items.selectedItems.remove(historyItem)) items.onItemClick?.onSelectionChanged(items.selectedItems.size.toString(), items.selectedItems.size == historyList.size)
                        true
                    }

                    // Unlike the downloads copy action, this one confirms with a fixed-text Toast
                    // rather than a snackbar.
                    R.id.history_item_copy -> {
                        items.onItemClick?.let {
                            val context: Context = it.activity
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                            val clip: ClipData = ClipData.newPlainText("label", link)

                            clipboardManager.setPrimaryClip(clip)

                            Toast.makeText(
                                context,
                                "Link copied to clipboard",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        true
                    }

                    else -> false
                }
            }
            else -> {
                // Any type other than 0 or 1 ends up here, so the adapter must be a
                // PrivateFolderAdapter and the item a CompletedDownload.
                val privateAdapter: PrivateFolderAdapter = adapter as PrivateFolderAdapter

                val download = item as CompletedDownload
                when (menuItem.itemId) {
                    R.id.delete_item -> {
                        privateAdapter.fragmentHolder?.let {
                            val itemBinding = it.binding
                            val fragment = it.fragment
                            fragment.activity?.let { activity ->
                                val deleteLabel: String
                                val typeLabel: String
                                // This uses the same suffix rules and strings as the downloads
                                // delete. Here the cancel listener gets 6 and the confirm listener
                                // gets 2.
                                if (download.filePath.endsWith(".mp4")) {
                                    deleteLabel = fragment.getString(2132017293)
                                    typeLabel = fragment.getString(2132017832)
                                } else if (download.filePath.endsWith(".mp3")) {
                                    deleteLabel = fragment.getString(2132017293)
                                    typeLabel = fragment.getString(2132017209)
                                } else {
                                    deleteLabel = fragment.getString(2132017293)
                                    typeLabel = fragment.getString(2132017452)
                                }
                                val title = AppUtils.concat(deleteLabel, " ", typeLabel, "?")
                                val message: String = if (download.filePath.endsWith(".mp4")) {
                                    fragment.getString(2132017835)
                                } else if (download.filePath.endsWith(".mp3")) {
                                    fragment.getString(2132017211)
                                } else {
                                    fragment.getString(2132017454)
                                }
                                val deletedMessage: String = if (download.filePath.endsWith(".mp4")) {
                                    fragment.getString(2132017834)
                                } else if (download.filePath.endsWith(".mp3")) {
                                    fragment.getString(2132017210)
                                } else {
                                    fragment.getString(2132017453)
                                }
                                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title)
                                dialogBuilder.setMessage(message)
                                dialogBuilder.setNegativeButton(
                                    fragment.resources.getString(2132017234),
                                    DismissClickListener(6)
                                )
                                dialogBuilder.setPositiveButton(
                                    fragment.resources.getString(2132017293),
                                    ConfirmationClickListener(download, fragment, deletedMessage, 2)
                                )
                                dialogBuilder.show()
                            }

                            if (fragment.privateFolderAdapter.items.isEmpty()) {
                                itemBinding.emptyVideosMessage.visibility =
                                    View.GONE
                                itemBinding.recyclerGrid.visibility =
                                    View.GONE
                                fragment.binding.privateContainer.visibility =
                                    View.VISIBLE
                            }
                        }
                        true
                    }

                    // This is the same single-file share as the downloads list, reached through
                    // fragmentHolder instead of actionHandler.
                    R.id.menu_item_share -> {
                        privateAdapter.fragmentHolder?.let {
                            val list = listOf(download.filePath)
                            val fragment = it.fragment
                            fragment.activity?.let { activity ->
                                if (activity is MainActivity) {
                                    fragment.postAnalytics(activity, "share_click")
                                }
                                MediaUtils.shareFiles(activity, list)
                            }
                        }
                        true
                    }

                    R.id.branded_private -> {
                        val privateItems = privateAdapter.items
                        // Logs the item count under the adapter's tag before the coroutine runs.
                        Log.i(privateAdapter.tag, "items size before = " + privateItems.size)
                        // The position is read before the launch, so DownloadCoroutine gets the
                        // index the row had when the menu was used. indexOf compares with equals
                        // and gives -1 when the item is absent.
                        val position = privateItems.indexOf(download)
                        // The Job is kept in the adapter's pendingDialog. DownloadCoroutine is
                        // invoked with the launch's own scope and 2 as its last argument.
                        privateAdapter.pendingDialog = CoroutineScope(Dispatchers.Main).launch {
                            DownloadCoroutine(privateAdapter, download, position, 2).invoke(this)
                        }
                        true
                    }

                    else -> false
                }
            }

        }
    }
}
