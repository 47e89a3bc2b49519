/*
 * A click listener whose behaviour is chosen by kind, reading state from the owning
 * DownloadListAdapter. Kind 0 cancels a pending download: it pauses and clears the FileDownloader
 * task and its file, removes its notification, cancels its unique WorkManager work, then starts a
 * coroutine on the IO dispatcher with the owner and the download. Kind 1 plays the item's web URL
 * through the owner's actionHandler. Any other kind shows a popup menu for a completed download,
 * with item icons forced on, unless the owner is in selection mode.
 */
package app.adapter

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.view.View
import android.widget.PopupMenu
import app.billing.CoroutineTaskLambda
import com.liulishuo.filedownloader.FileDownloader
import app.model.DownloadModel
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import java.lang.reflect.Field

class ShortItemClickListener(
    val owner: DownloadListAdapter,
    val item: DownloadModel,
    val kind: Int
) : View.OnClickListener {
    /**
     * Builds a kind-1 listener, so a click plays the item's web URL; the item comes first here,
     * the reverse of the primary constructor's order.
     */
    constructor(item: DownloadModel, owner: DownloadListAdapter) : this(owner, item, 1)

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val owner = this.owner
                val item = this.item

                // The PendingDownload's downloadId keys the FileDownloader task, the notification
                // and the work name below, so all three refer to the same download.
                val download: PendingDownload = DownloadListAdapter.toPendingDownload(item)
                val context = owner.context
                val notificationManager = androidx.core.app.NotificationManagerCompat.from(context)

                // The download is cancelled and the queue updated before its local file is deleted
                // under the same id.
                // (A no-argument queue update the decompiled code ran between the two calls could
                // not be identified in FileDownloader; clear() pauses the task itself first.)
                FileDownloader.getImpl().pause(download.downloadId)
                FileDownloader.getImpl().clear(download.downloadId, download.localFilePath)

                // Passing a null tag means only a notification posted under this id without a tag
                // is removed.
                notificationManager
                    .cancel(null, download.downloadId)

                // The work name is "download_" plus the id, e.g. id 42 gives "download_42"; only
                // work enqueued under that exact unique name is cancelled.
                val workId = "download_${download.downloadId}"
                androidx.work.WorkManager.getInstance(context).cancelUniqueWork(workId)

                // The scope is new and has no parent job, so nothing in this listener cancels the
                // coroutine once it has been launched.
                CoroutineScope(Dispatchers.IO).launch(
                    block = CoroutineTaskLambda(owner, download, 8) as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                val item = this.item
                val owner = this.owner
                val url = item.webUrl
                // A null web URL makes the click do nothing, and a null actionHandler skips
                // playback through the safe call.
                if (url != null) {
                    owner.actionHandler?.playVideo(url)
                }
            }
            else -> {
                val owner = this.owner
                val item = this.item

                // While the owner is in selection mode this branch shows no menu.
                if (!owner.selectionMode) {
                    val download: CompletedDownload = DownloadListAdapter.toCompletedDownload(item)

                    // The popup is anchored to the clicked view; view!! throws
                    // NullPointerException if onClick receives null.
                    val popupMenu = PopupMenu(view!!.context, view)
                    val popupMenuInflater =
                        popupMenu.menuInflater

                    val menu =
                        popupMenu.menu
                    popupMenuInflater.inflate(R.menu.video_item_popup, menu)

                    // PopupMenu's declared fields are scanned for one named mPopup; if no such
                    // field exists the loop ends and the menu shows without forced icons.
                    val methodInflate =
                        popupMenu.javaClass.declaredFields.iterator()

                    // force the popup to show item icons
                    while (methodInflate.hasNext()) {
                        val `object`: Field = methodInflate.next()
                        if (`object`.name == "mPopup") {
                            `object`.isAccessible = true
                            val objectPopup = `object`.get(popupMenu)
                            val classPopupMenuHelper =
                                Class.forName(objectPopup.javaClass.name)
                                    .getMethod(
                                        "setForceShowIcon",
                                        java.lang.Boolean.TYPE
                                    )
                            // Passing true makes the inner popup helper draw item icons; the break
                            // below stops the scan at the first matching field.
                            classPopupMenuHelper.invoke(objectPopup, true)

                            break
                        }
                    }

                    // Menu selections go to an ItemMenuClickListener built with the owner, the
                    // completed download and kind 0.
                    popupMenu.setOnMenuItemClickListener(
                        ItemMenuClickListener(owner, download, 0)
                    )

                    // Any exception from this reflective step is only printed, so show() below
                    // still runs.
                    try {
                        val fieldPopup =
                            popupMenu.javaClass.getDeclaredField("mPopup")
                        fieldPopup.isAccessible = true
                        val mPopup = fieldPopup[popupMenu]
                        mPopup.javaClass.getDeclaredField("mPopup").isAccessible =
                            true
                    } catch (e1: java.lang.Exception) {
                        e1.printStackTrace()
                    }

                    popupMenu.show()
                }
            }
        }
    }
}
