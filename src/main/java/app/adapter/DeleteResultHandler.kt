/*
 * Callback run with the outcome of deleting one private-folder item, holding the adapter, the item
 * and that item's list position. On success it removes the row from the adapter's shared items
 * list. When a path is also given, it updates the host fragment's empty state and view model. On
 * failure it shows a toast. Each invocation first launches a Main-dispatcher coroutine built from
 * TaskContinuation.
 */
package app.adapter

import android.util.Log
import android.view.View
import android.widget.Toast
import app.coroutines2.TaskContinuation
import app.callbacks2.DeferredInitializer
import app.ads.DialogManager
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteResultHandler(
    private val adapter: PrivateFolderAdapter,
    private val position: Int,
    private val item: CompletedDownload
) : (Boolean, String?) ->
Unit {
    override fun invoke(success: Boolean, filePath: String?) {
        CoroutineScope(Dispatchers.Main).launch(block = TaskContinuation(adapter, null, 7))

        if (success) {
            // position was captured when the handler was built, so it must still index this item
            // in adapter.items when the callback runs.
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)

            Log.i(adapter.tag, "items size after = " + adapter.items.size)

            if (filePath != null) {
                // Without a fragment holder the row is still removed, but the empty state and the
                // view model are not updated.
                adapter.fragmentHolder?.let { it ->
                    val fragment = it.fragment as PrivateFragment
                    if (fragment.privateFolderAdapter.items.isEmpty()) {
                        it.binding.recyclerGrid.setVisibility(View.GONE)
                        fragment.binding.emptyVideosMessage.setVisibility(View.VISIBLE)
                    }
                    fragment.viewModel.updateCompletedDownload(
                        item.downloadId, filePath, false
                    )
                }
            }
        } else {
            // Launching on Dispatchers.Main keeps the toast on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                showErrorToast(adapter)
            }
        }
    }

    suspend fun showDeleteDialog(adapter: PrivateFolderAdapter) {
        val title = adapter.activity.getString(R.string.deleting)
        val msg = adapter.activity.getString(R.string.wait_while_deleting)

        DialogManager.showMessageProgressDialog(
            adapter.activity, title, msg, { DeferredInitializer(adapter, 7).invoke() }
        )
    }

    private suspend fun showErrorToast(adapter: PrivateFolderAdapter) {
        Toast.makeText(
            adapter.activity,
            "An unexpected error occured",
            Toast.LENGTH_SHORT
        ).show()
    }
}
