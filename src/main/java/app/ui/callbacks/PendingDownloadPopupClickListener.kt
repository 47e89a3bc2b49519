package app.ui.callbacks

import android.view.View
import android.widget.PopupWindow
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.CoroutineTaskLambda

/**
 * Popup actions for one pending download. The first constructor always sets kind 0, and the second
 * takes kind from the caller.
 */
class PendingDownloadPopupClickListener : View.OnClickListener {

    private val kind: Int
    private var download: PendingDownload? = null
    private var fragment: ProgressFragment? = null
    private var window: PopupWindow? = null

    /**
     * Both constructors set every field from non-null parameters, so the !! reads in onClick
     * cannot throw.
     */
    constructor(download: PendingDownload, fragment: ProgressFragment, window: PopupWindow) {
        kind = 0
        this.download = download
        this.fragment = fragment
        this.window = window
    }

    constructor(fragment: ProgressFragment, download: PendingDownload, window: PopupWindow, kind: Int) {
        this.kind = kind
        this.fragment = fragment
        this.download = download
        this.window = window
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Pauses the FileDownloader task, then reports the flipped paused state to the
                // adapter's listener if one is set.
                FileDownloader.getImpl().pause(download!!.downloadId)
                fragment!!.progressAdapter.menuHelper?.playPause(download!!, !download!!.isPaused)
                window!!.dismiss()
            }
            1 -> {
                // Restarts the download through the fragment's downloader.
                fragment!!.clickHandler.download(download!!)
                fragment!!.progressAdapter.menuHelper?.playPause(download!!, !download!!.isPaused)
                window!!.dismiss()
            }
            else -> {
                val adapter = fragment!!.progressAdapter
                var downloadId = download!!.downloadId
                // Other kinds pause the task, clear it together with its file at the stored
                // localFilePath, and then delete the pending row in an IO coroutine.
                // (As in ShortItemClickListener, a no-argument queue update the decompiled code
                // ran after these calls could not be identified in FileDownloader.)
                FileDownloader.getImpl().pause(downloadId)
                FileDownloader.getImpl().clear(download!!.downloadId, download!!.localFilePath)
                CoroutineScope(Dispatchers.IO).launch(
                    block = CoroutineTaskLambda(adapter, download!!, null, 9)
                )
                window!!.dismiss()
            }
        }
    }
}
