package app.billing

import android.app.Activity
import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import androidx.room.util.performSuspending
import app.adapter.DownloadAdapter
import app.adapter.DownloadListAdapter
import app.adapter.VideoUrlsAdapter
import app.ads.DialogManager
import app.downloader.db.QueryLambda
import app.shorts.StatusSaveViewModel
import app.ui.callbacks.TrendingCollector2
import app.ui.callbacks.TrendingFragmentCoroutine
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.io.File

/**
 * Several coroutine bodies R8 merged into one class; [kind] selects the body, and [first], [second]
 * and [third] are cast to what that body expects. Launch it as a block
 * (`scope.launch(block = CoroutineTaskLambda(a, b, null, kind))`); the dispatcher is the caller's.
 * - 7: (MainActivity) the message progress dialog is dismissed while the activity is alive;
 * - 8, 9: (DownloadListAdapter / DownloadAdapter, PendingDownload) the removed pending download's row is deleted;
 * - 10: (VideoUrlsAdapter, VideoUrls) the tapped download choice becomes the selected one;
 * - 16: (activity, DownloadsFragment) the file was made private: bar to 100, 1 s, dialog
 *   dismissed, "Set as private";
 * - 18, 19: (TrendingFragment / TrendingFragment2, TrendingVideo, position) the video is already in
 *   Watch Later: nothing is saved and its row is refreshed;
 * - 22, 23: (File?, ImagesFragment / VideosFragment, index) a status was saved (or not): snackbar,
 *   and the row at index is refreshed after a success;
 * - 27: (StatusSaveViewModel, savedPath) the deleted saved status's row is removed.
 */
@Suppress("UNUSED_PARAMETER")
class CoroutineTaskLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(first: Any?, kind: Int) : this(first, null, null, kind)

    constructor(first: Any?, second: Any?, kind: Int) : this(first, second, null, kind)

    /** The decompiled form passed a continuation before the kind; it is unused. */
    constructor(first: Any?, second: Any?, position: Int, completion: Any?, kind: Int) :
        this(first, second, position, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7 -> {
                val activity = first as Activity
                try {
                    // The reference is cleared even when the activity is no longer alive.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        DialogManager.messageProgressDialog?.dismiss()
                    }
                    DialogManager.messageProgressDialog = null
                } catch (e: IllegalArgumentException) {
                    // Dialog already dismissed or not attached
                }
            }
            8, 9 -> {
                // 8 comes from the Downloads list (DownloadListAdapter), 9 from the pending list.
                val dao = if (kind == 8) (first as DownloadListAdapter).dao else (first as DownloadAdapter).dao
                val download = second as PendingDownload
                dao.deletePendingDownload(download.downloadId)
            }
            10 -> {
                val adapter = first as VideoUrlsAdapter
                val urls = second as VideoUrls
                adapter.selectedUrls = urls
                // Both the old and the new selected rows change their look.
                adapter.notifyDataSetChanged()
                adapter.listener?.onUrlsLoaded(urls)
            }
            16 -> {
                val activity = first as Activity
                try {
                    DialogManager.messageProgressDialog?.findViewById<ProgressBar>(R.id.circularProgress)
                        ?.setProgress(100, true)
                } catch (e: Exception) {
                    Log.e("DialogUpdate", "Error updating progress: ${e.message}")
                }
                // Wait a bit to show completion, then hide
                delay(1000)
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        DialogManager.messageProgressDialog?.dismiss()
                    }
                    DialogManager.messageProgressDialog = null
                } catch (e: IllegalArgumentException) {
                }
                Toast.makeText(activity, "Set as private", Toast.LENGTH_SHORT).show()
            }
            18 -> TrendingFragmentCoroutine(first as TrendingFragment, third as Int, 5)()
            19 -> TrendingCollector2(first as TrendingFragment2, third as Int, 5).runTask()
            22 -> {
                val fragment = second as ImagesFragment
                val index = third as Int
                if (first as File? != null) {
                    fragment.showSnackBar(fragment.getString(R.string.downloaded_successfully), fragment.binding.recycler)
                    fragment.imagesAdapter.notifyItemChanged(index)
                } else {
                    fragment.showSnackBar(fragment.getString(R.string.failed_to_download), fragment.binding.recycler)
                }
            }
            23 -> {
                val fragment = second as VideosFragment
                val index = third as Int
                if (first as File? != null) {
                    fragment.showSnackBar(fragment.getString(R.string.downloaded_successfully), fragment.binding.recycler)
                    fragment.videosAdapter.notifyItemChanged(index)
                } else {
                    fragment.showSnackBar(fragment.getString(R.string.failed_to_download), fragment.binding.recycler)
                }
            }
            27 -> {
                val viewModel = first as StatusSaveViewModel
                // DELETE FROM SavedStatus where savedPath=? (QueryLambda kind 2), in a write
                // transaction.
                performSuspending(viewModel.dao.database, false, true, QueryLambda(second as String, 2))
            }
            else -> Log.w("CoroutineTaskLambda", "no body for kind $kind")
        }
    }
}
