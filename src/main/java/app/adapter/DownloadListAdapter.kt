package app.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdHelper
import app.ads.ClickDispatcher
import app.databinding.CompletedItemBinding
import app.databinding.DownloadItemBinding
import app.download.UiCallback
import app.downloader.DownloadStateReader
import app.downloader.MediaUtils
import app.downloader.db.DownloaderDao
import app.model.DownloadModel
import coil.load
import com.arialyy.aria.core.inf.IEntity
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import java.io.File

/**
 * The Downloads screen's list (DownloadsFragment): heading rows ("In Progress", "Downloaded"),
 * rows of downloads still running and rows of finished ones, all given as DownloadModel. Finished
 * rows can be selected (a long press starts selection mode); the screen follows the selection
 * through [actionHandler].
 */
class DownloadListAdapter(
    val dao: DownloaderDao,
    val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Aria state of HLS rows; set by the injector before the list is shown. */
    lateinit var stateReader: DownloadStateReader

    var actionHandler: ActionHandler? = null

    var downloadList: MutableList<DownloadModel> = ArrayList()

    val selectedDownloads: MutableSet<CompletedDownload> = LinkedHashSet()

    private var inSelection = false

    val selectionMode: Boolean get() = inSelection

    /** Finished rows on a grid show no info line; other rows look the same in both modes. */
    var isGridMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The finished downloads, in list order (headings and running downloads left out). */
    val completedItems: List<CompletedDownload>
        get() = downloadList.filter { it.heading == null && it.inProgress != true }.map { toCompletedDownload(it) }

    fun updateList(list: MutableList<DownloadModel>) {
        downloadList = list
        notifyDataSetChanged()
    }

    /** Leaving selection mode clears the selection; the screen's toolbar is told either way. */
    fun setSelectionMode(enabled: Boolean) {
        inSelection = enabled
        if (!enabled) selectedDownloads.clear()
        notifyDataSetChanged()
        actionHandler?.setSelectionMode(enabled, enabled && selectedDownloads.size == completedItems.size)
    }

    /** Drops the finished download's row (matched by id) and its selection. */
    fun removeDownload(download: CompletedDownload) {
        selectedDownloads.remove(download)
        val index = downloadList.indexOfFirst {
            it.heading == null && it.inProgress != true && it.downloadId == download.downloadId
        }
        if (index != -1) {
            downloadList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = downloadList.size

    /** On a grid, heading and in-progress rows take the whole width; finished rows one cell. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) == TYPE_COMPLETED) 1 else manager.spanCount
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = downloadList[position]
        return when {
            item.heading != null -> TYPE_HEADING
            item.inProgress == true -> TYPE_IN_PROGRESS
            else -> TYPE_COMPLETED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADING -> {
                val title = TextView(parent.context)
                title.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                object : RecyclerView.ViewHolder(title) {}
            }
            TYPE_IN_PROGRESS -> DownloadViewHolder(DownloadItemBinding.inflate(inflater, parent, false))
            else -> DownloadViewHolder(CompletedItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = downloadList[position]
        if (holder !is DownloadViewHolder) {
            (holder.itemView as TextView).text = "${item.heading} (${item.count ?: 0})"
            return
        }
        val binding = holder.binding
        if (binding is DownloadItemBinding) {
            bindInProgress(binding, item)
        } else {
            bindCompleted(binding as CompletedItemBinding, item, holder)
        }
    }

    /** A running download: progress, failed label, cancel (menu button) and play of its web URL. */
    private fun bindInProgress(binding: DownloadItemBinding, item: DownloadModel) {
        val downloadId = item.downloadId ?: 0
        val total = item.total ?: 0L
        val percent = MediaUtils.calculateProgressPercent(total, item.progress ?: 0L)
        binding.holderImage.load(item.thumbnail)
        binding.textView1.text = item.fileName
        binding.progressIndicator.max = 100
        binding.progressIndicator.progress = percent
        binding.textView3.text = "$percent %"
        // HLS downloads run in Aria, the others in FileDownloader.
        val failed = if (item.downloadUrl?.contains("m3u8") == true) {
            stateReader.queryDownloadState(downloadId) == IEntity.STATE_FAIL
        } else {
            FileDownloader.getImpl().getStatus(downloadId, item.filePath ?: "").toInt() == FileDownloadStatus.error.toInt()
        }
        binding.textView2.text =
            if (failed) binding.root.context.getString(R.string.failed) else MediaUtils.formatSize(total)
        binding.holderProgressPlayPause.isSelected = item.isPaused == true
        binding.holderMenu.setOnClickListener(ShortItemClickListener(this, item, 0))
        binding.root.setOnClickListener(ShortItemClickListener(item, this))
    }

    /** A finished download: check box while selecting, click, long press, menu and play button. */
    private fun bindCompleted(binding: CompletedItemBinding, item: DownloadModel, holder: RecyclerView.ViewHolder) {
        val download = toCompletedDownload(item)
        binding.holderImage.load(item.thumbnail)
        binding.fileNameText.text = item.fileName
        binding.fileInfoText.text = item.duration
        binding.fileInfoText.visibility = if (isGridMode) View.GONE else View.VISIBLE
        binding.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.checkBox.isChecked = selectedDownloads.contains(download)
        binding.checkBox.setOnClickListener(ClickDispatcher(binding, this, download, 4))
        binding.root.setOnClickListener(MultiClickListener(0, this, download, binding, holder))
        binding.root.setOnLongClickListener(MultiLongClickListener(this, download, 0))
        binding.holderMenu.setOnClickListener(ShortItemClickListener(this, item, 2))
        binding.downloadButton.setOnClickListener { UiCallback(2, item, this).invoke() }
    }

    /** The Downloads screen's side of the list: its toolbar follows the selection; rows play. */
    class ActionHandler(val fragment: DownloadsFragment, val activity: FragmentActivity) {

        /** Shows the selected count while selecting; the select-all button is on when all are. */
        fun setSelectionMode(selecting: Boolean, allSelected: Boolean) {
            val binding = fragment.binding
            binding.toolbarAction.isSelected = allSelected
            binding.scrollToTop.visibility = if (selecting) View.VISIBLE else View.GONE
            binding.scrollToTop.text =
                fragment.downloadsAdapter.selectedDownloads.size.toString() + " " + fragment.getString(R.string.files)
        }

        /** Streams the URL in the player (URL mode, a playlist of this one URL). */
        fun playVideo(url: String) {
            resetPlayer()
            VideoPlayerActivity.isUrlMode = true
            VideoPlayerActivity.urlList.add(url)
            startPlayer()
        }

        /** Plays the local file at path in the player. */
        fun handle(path: String) {
            resetPlayer()
            VideoPlayerActivity.isUrlMode = false
            VideoPlayerActivity.localVideoFiles.add(File(path))
            startPlayer()
        }

        private fun resetPlayer() {
            VideoPlayerActivity.isLocalMode = false
            VideoPlayerActivity.playlistItems.clear()
            VideoPlayerActivity.isDownloading = false
            VideoPlayerActivity.downloadUrl = ""
            VideoPlayerActivity.currentIndex = 0
            VideoPlayerActivity.localVideoFiles.clear()
            VideoPlayerActivity.urlList.clear()
        }

        private fun startPlayer() {
            AdHelper.logEvent(activity, "video_played")
            activity.startActivity(Intent(activity, VideoPlayerActivity::class.java))
        }
    }

    companion object {
        private const val TYPE_HEADING = 0
        private const val TYPE_IN_PROGRESS = 1
        private const val TYPE_COMPLETED = 2

        /** The stored pending download a row stands for (missing numbers become 0, texts ""). */
        @JvmStatic
        fun toPendingDownload(item: DownloadModel): PendingDownload = PendingDownload(
            item.downloadId ?: 0, item.fileName ?: "", item.downloadUrl ?: "", item.progress ?: 0L,
            item.total ?: 0L, item.timeStamp ?: 0L, item.thumbnail ?: "", item.filePath ?: "",
            item.isPaused ?: false, item.webUrl ?: "", item.tag
        )

        /** The stored finished download a row stands for (missing numbers become 0, texts ""). */
        @JvmStatic
        fun toCompletedDownload(item: DownloadModel): CompletedDownload = CompletedDownload(
            item.downloadId ?: 0, item.fileName ?: "", item.downloadUrl ?: "", item.timeStamp ?: 0L,
            item.thumbnail ?: "", item.filePath ?: "", item.tag ?: "", item.webUrl ?: "",
            item.duration ?: "", item.isPrivate ?: false
        )
    }
}
