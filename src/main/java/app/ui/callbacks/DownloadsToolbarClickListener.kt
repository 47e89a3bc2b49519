/*
 * Handles the downloads toolbar buttons, with type picking the action: dismiss the bottom sheet,
 * switch to the trending tab, share the selected files, toggle select-all, or leave selection
 * mode. The share and select-all actions read and change downloadsAdapter.selectedDownloads, the
 * shared selection state. After select-all changes that state, the adapter redraws every row and
 * the count label is rewritten.
 */
package app.ui.callbacks

import android.view.View
import app.downloader.MediaUtils
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment

class DownloadsToolbarClickListener(
    private val fragment: DownloadsFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> fragment.bottomSheet?.dismiss()
            1 -> {
                fragment.activity?.run {
                    (this as MainActivity).binding.mainBottomNav.selectedItemId = R.id.trending_screen
                }
            }

            2 -> {
                // With nothing selected, a snackbar anchored to downloadToolbar is shown and
                // nothing is shared.
                if (fragment.downloadsAdapter.selectedDownloads.isEmpty()) {
                    fragment.showSnackBar(
                        fragment.getString(R.string.select_a_file_to_share),
                        fragment.binding.downloadToolbar
                    )
                } else {
                    // Only the filePath of each selected item is handed to shareFiles.
                    fragment.activity?.let { MediaUtils.shareFiles(it,
                        fragment.downloadsAdapter.selectedDownloads
                            .map { video -> video.filePath }) }
                }
            }

            3 -> {
                fragment.downloadsAdapter.apply {
                    // The selected state of toolbarAction works as a select-all toggle. Selected clears
                    // everything; otherwise all completed items are selected.
                    if (fragment.binding.toolbarAction.isSelected) {
                        selectedDownloads.clear()
                        notifyDataSetChanged()
                        fragment.binding.toolbarAction.isSelected = false
                        // The label becomes the count, a space and the files string, for example
                        // "0 " followed by that string after clearing.
                        fragment.binding.scrollToTop.text =
                            selectedDownloads.size.toString() + " " + fragment.getString(R.string.files)
                    } else {
                        selectedDownloads.apply {
                            clear()
                            // The selection is replaced by completedItems, so items that are not
                            // completed are never selected by this toggle.
                            addAll(completedItems)
                        }
                        notifyDataSetChanged()
                        fragment.binding.toolbarAction.isSelected = true
                        fragment.binding.scrollToTop.text =
                            selectedDownloads.size.toString() + " " + fragment.getString(R.string.files)
                    }
                }
            }

            else -> fragment.downloadsAdapter.setSelectionMode(false)
        }
    }
}
