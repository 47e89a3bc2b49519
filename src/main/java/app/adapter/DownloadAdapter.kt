/*
 * Shows pending downloads and, in their place, optional ad rows. A row whose fileName and url mark
 * it as an ad becomes an ad holder, but only while AdManager has a native ad or is loading one.
 * Every other row is bound as a download. Its status comes from the Aria-backed reader for m3u8
 * URLs and from FileDownloader for all others. Its percent, size and age come from MediaUtils.
 * Taps on the pause icon write the flipped state to the dao and report it to menuHelper.
 * ariaHelper must be set before any m3u8 row is bound.
 */
package app.adapter

import app.ads.ClickDispatcher
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.nativead.AdItemBinding
import app.databinding.AdItemSecondaryBinding
import app.databinding.DownloadItemBinding
import app.downloader.DownloadStateReader
import app.downloader.MediaUtils
import app.downloader.db.DownloaderDao
import app.downloader.setThrottledClickListener
import com.billing.videoplayer.ViewUtils.Companion.hide
import com.billing.videoplayer.ViewUtils.Companion.show
import coil.load
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.PendingDownload
import app.callbacks.SharedCallback
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.arialyy.aria.core.inf.IEntity
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

class DownloadAdapter(
    val dao: DownloaderDao,
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are read by position, so any change needs a matching notify call. The play/pause tap
     * changes these items in place.
     */
    var downloads: MutableList<PendingDownload> = ArrayList()
    /**
     * lateinit, so binding an m3u8 row before it is assigned throws.
     */
    lateinit var ariaHelper: DownloadStateReader

    var menuHelper: SharedCallback? = null

    /**
     * Applies to the whole adapter, so every download row shows the waiting line at once. The rows
     * only change after a rebind.
     */
    var isWaitingForNetwork:Boolean=false

    companion object {
        /** The stored pending download a list row stands for (missing numbers become 0, texts ""). */
        fun toPendingDownload(item: app.model.DownloadModel): PendingDownload = PendingDownload(
            item.downloadId ?: 0, item.fileName ?: "", item.downloadUrl ?: "", item.progress ?: 0L,
            item.total ?: 0L, item.timeStamp ?: 0L, item.thumbnail ?: "", item.filePath ?: "",
            item.isPaused ?: false, item.webUrl ?: "", item.tag
        )
    }

    override fun getItemCount(): Int = downloads.size

    override fun getItemViewType(position: Int): Int {
        // The url is lowercased before the compare, so "3A" also matches. An ad marker with no ad
        // loaded falls through to type 0 and is bound like a download.
        if (downloads[position].fileName=="ad"&&downloads[position].url.lowercase(Locale.ROOT)=="3a"&&(AdManager.nativeAd!=null|| AdManager.isLoading)){
            return 3
        } else if(downloads[position].fileName=="ad"&&downloads[position].url.lowercase(Locale.ROOT)=="4a"&&(AdManager.nativeAd!=null|| AdManager.isLoading)){
            return 4
        }else {
            return 0
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.i("view_tpye_tag", "onCreateViewHolder: $viewType")
        // Ad holders get only their inflated layout. onBindViewHolder fills in nothing for them.
        if (viewType==3){
            return ConstraintLayoutViewHolder(AdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        }else  if (viewType==4){
            return ConstraintLayoutViewHolder(AdItemSecondaryBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        }
        return DownloadViewHolder(
            DownloadItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val download = downloads[position]
        if (holder is DownloadViewHolder) {
            val itemBinding = holder.binding as DownloadItemBinding


            (itemBinding.holderImage as ImageFilterView).load(download.thumbnail)
            Log.i("ADAPTER_TAG", "onBindViewHolder: ${download.thumbnail}")
            (itemBinding.textView1 as TextView).text=download.fileName
            var dialogTag:Any? =null
            // The URL picks the status source: Aria state by id for m3u8, or FileDownloader status
            // by id and local path for anything else.
            if (download.url.contains("m3u8")){
                dialogTag=ariaHelper.queryDownloadState(download.downloadId)
            }else{

                dialogTag=FileDownloader.getImpl().getStatus(
                    download.downloadId,
                    download.localFilePath
                )
            }


            // Both sources are compared as text. A null result becomes "null", which never equals
            // the failed state.
            val statusStr=dialogTag.toString()
            val total = download.total
            val progress = download.progress
            Log.i("ADAPTER_TAG", "onBindViewHolder: $statusStr  $total  $progress")
            // The same percent drives the bar, whose max is set to 100, and the "% " label.
            var realPercent = MediaUtils.calculateProgressPercent(download.total, download.progress)


            (itemBinding.progressIndicator as LinearProgressIndicator).max=100
            (itemBinding.progressIndicator as LinearProgressIndicator).setProgress(realPercent)

            (itemBinding.textView2 as TextView).text =MediaUtils.formatSize(download.total) +"  |  "+MediaUtils.formatTimeAgo(download.time)

            (itemBinding.textView3 as TextView).text= "$realPercent %"

            // A status text equal to the failed state of the row's source, compared ignoring case, replaces the size line with the failed
            // label.
            val failedState = if (download.url.contains("m3u8")) IEntity.STATE_FAIL else FileDownloadStatus.error.toInt()
            if (statusStr.equals(failedState.toString(),true)){


                (itemBinding.textView2 as TextView).text=holder.itemView.context.getString(R.string.failed)

            }




            // While waiting, the size line is hidden and the waiting line shows the age instead.
            // Otherwise the waiting line is hidden, so a recycled row doesn't keep it.
            if (isWaitingForNetwork){

                (itemBinding.textView2 as TextView).hide()
                (itemBinding.textViewWaiting as TextView).text =("Waiting for Network  |  "+MediaUtils.formatTimeAgo(download.time))
                (itemBinding.textViewWaiting as TextView).show()

            }else{
                (itemBinding.textView2 as TextView).show()
                (itemBinding.textViewWaiting as TextView).hide()

            }


            (itemBinding.holderProgressPlayPause as ImageFilterView).isSelected=download.isPaused

            (itemBinding.holderProgressPlayPause as ImageFilterView).setThrottledClickListener {

                // Flips the in-memory item first, so the icon and the stored copy both get the new
                // state.
                download.isPaused=!download.isPaused
                // A copy is written on the IO dispatcher, so the database write does not run on
                // the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    dao.insertPendingDownload(download.copy())

                }
                (itemBinding.holderProgressPlayPause as ImageFilterView).isSelected=download.isPaused
                // The download itself is paused or resumed, as the row menu's Pause and Resume do.
                if (download.isPaused) FileDownloader.getImpl().pause(download.downloadId)
                // Only pausing is sent to FileDownloader here. Resuming is left to menuHelper, so
                // with no menuHelper set, a resume tap changes only the flag and icon.
                menuHelper?.playPause(download, download.isPaused)

        }
            // The row's pause/resume/remove popup (ClickDispatcher kind 7); with no menuHelper set,
            // tapping the menu does nothing.
            (itemBinding.holderMenu as ImageButton).setOnClickListener(ClickDispatcher(this, itemBinding, download, 7))
        }
    }

}
