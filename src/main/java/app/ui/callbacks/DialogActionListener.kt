/*
 * Runs one of three confirmed dialog actions picked by actionType, with owner and data cast to the
 * types that action expects, so a mismatched pair throws ClassCastException. The multi-delete
 * action hands the work to deleteFiles on the downloads view model's scope. Watch-later removal
 * updates storage in the background and the adapter at once. The WhatsApp action deletes a single
 * file and then triggers the gallery's refresh.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.viewModelScope
import app.billing.CoroutineTaskLambda
import app.downloader.db.ActionLambda
import app.shorts.deleteFiles
import app.shorts.removeLater
import app.shorts.saveLater
import com.google.android.material.snackbar.Snackbar
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * DialogActionListener - Consolidated click listener for dialog actions
 * 
 * Action types:
 * - 0: deletes the given downloads from DownloadsFragment
 * - 1: removes a watch later entry and offers an undo action
 * - other: deletes a WhatsApp gallery file and clicks the gallery's refresh button
 */
class DialogActionListener(
    private val actionType: Int,
    private val owner: Any?,
    private val data: Any
) : DialogInterface.OnClickListener {
    
    override fun onClick(di: DialogInterface, i: Int) {
        when (actionType) {
            0 -> {
                val selectedData = owner as DownloadsFragment
                val statusesVideos = data as List<CompletedDownload>
                
                // The loading view is shown before deletion starts, and this branch does not hide
                // it again.
                selectedData.binding.loadingView.visibility = View.VISIBLE
                
                selectedData.viewModel.let { downloadsViewModel ->
                    val coroutineScope = downloadsViewModel.viewModelScope
                    // The lambda passes whatever deleteFiles reports to ActionLambda kind 3,
                    // together with the fragment and this dialog.
                    deleteFiles(statusesVideos, downloadsViewModel, coroutineScope) { ActionLambda(3, selectedData, di)(it) }
                }
            }
            1 -> {
                val createInfoCard = owner as WatchLaterFragment
                val watchLaterWithTrendingVideo = data as WatchLater
                
                createInfoCard.viewModel.let { watchLaterViewModel ->
                    watchLaterViewModel.viewModelScope.launch(Dispatchers.IO) { watchLaterViewModel.removeLater(watchLaterWithTrendingVideo) }
                }

                val wrapUp = createInfoCard.watchLaterAdapter
                // removeLater runs on the IO dispatcher and is not awaited, so the list changes
                // right away. An index of -1 means the entry is not in the adapter, and the list
                // is then left alone.
                val fetchFolders = (wrapUp.dataSource as ArrayList<Any?>).indexOf(watchLaterWithTrendingVideo)
                if (fetchFolders >= 0) {
                    (wrapUp.dataSource as ArrayList<Any?>).remove(watchLaterWithTrendingVideo)
                    wrapUp.notifyItemRemoved(fetchFolders)
                }

                // Undo only saves the entry again through saveLater on the IO dispatcher; it does
                // not put the item back into the adapter list.
                Snackbar.make(createInfoCard.binding.recyclerView, createInfoCard.getString(R.string.watch_later_removed), Snackbar.LENGTH_LONG).setAction(createInfoCard.getString(R.string.undo), { createInfoCard.viewModel.viewModelScope.launch(Dispatchers.IO) { createInfoCard.viewModel.saveLater(watchLaterWithTrendingVideo) } }).show()
            }
            else -> {
                val file = owner as File?
                val statusesFragment = data as WhatsappGalleryFragment
                
                // The dialog is dismissed before any check, so a null file or a failed delete
                // still closes it with no further feedback.
                di.dismiss()
                
                if (file != null) {
                    val filePath = file.absolutePath.toString()
                    if (file.delete()) {
                        statusesFragment.viewModel.let { StatusSaveViewModel ->
                            StatusSaveViewModel.viewModelScope.launch(Dispatchers.IO, block = CoroutineTaskLambda(StatusSaveViewModel, filePath, null, 27))
                        }
                        // The refresh click follows the launch at once and does not wait for the
                        // coroutine to finish.
                        statusesFragment.binding.refreshButton.performClick()
                    }
                }
            }
        }
    }
}
