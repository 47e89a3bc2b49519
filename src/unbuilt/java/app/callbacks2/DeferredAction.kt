package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.f_2
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.adapter.BindingViewHolder2
import app.adapter.DownloadAdapter
import app.adapter.MultiViewTypeAdapter
import app.adapter.PagerImageHolder
import app.adapter.VideoListAdapter
import app.bridge.DelegatingHolder
import app.databinding.DownloadItemBinding
import app.db.DbConnection
import app.db.DbDriver
import app.dialogs.SearchDialogFragment
import app.dispatch.TaggedHolder
import app.fragment.permission.PermissionFragment
import app.sql.AppConfig
import app.ui.callbacks.FragmentActionHandler
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.activity.MainActivity
import java.io.File

/**
 * Deferred actions, selected by [kind]:
 *   0 = open and initialize a database connection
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

    override fun invoke(): Any? = when (kind) {
        0 -> openDatabase(owner as DatabaseConfig, holder as TaggedHolder, item as String)
        1 -> {
            val adapter = owner as VideoListAdapter
            val viewHolder = holder as PagerImageHolder
            val item = item as CompletedDownload
            // Without a listener the click is ignored and b() is not called.
            val handler = adapter.listener as FragmentActionHandler?
            if (handler != null) {
                viewHolder.b()
                handler.onItemClick(item)
            }
            Unit
        }
        2 -> {
            val binding = owner as DownloadItemBinding
            val download = holder as PendingDownload
            val adapter = item as DownloadAdapter
            (binding.playPauseIcon as ImageFilterView).isSelected = !download.isPaused
            adapter.menuHelper?.l(download, !download.isPaused)
            Unit
        }
        3 -> {
            val adapter = owner as MultiViewTypeAdapter
            val viewHolder = holder as BindingViewHolder2
            val item = item as CompletedDownload
            val fragment = adapter.data as DelegatingHolder?
            if (fragment != null) {
                viewHolder.b()
                // Clears every other source mode, list and index on the player's shared state,
                // then queues only this one local file.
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
                // Outside MainActivity the player state is still reset, but no activity is
                // started.
                if (searchDialog.activity is MainActivity) {
                    val intent = Intent(searchDialog.activity, VideoPlayerActivity::class.java)
                    searchDialog.startActivity(intent)
                }
            }
            Unit
        }
        else -> {
            val dialog = owner as f_2?
            val callback = holder as () -> Unit
            val fragment = item as PermissionFragment
            // Every step runs only while the dialog is showing, so a second dismiss does nothing.
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
                callback()
                // With a detached fragment the callback still runs, but the settings screen is not
                // opened.
                fragment.activity?.let { activity ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI points the settings screen at this app's own details
                        // page.
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    fragment.startActivity(intent)
                }
            }
            Unit
        }
    }

    private fun openDatabase(database: DatabaseConfig, holder: TaggedHolder, name: String): DbConnection {
        // The flag is true only while runInitializer runs, so opening again from inside
        // initialization fails here.
        check(!database.initializing) { "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?" }
        val connection = (holder.primary as DbDriver).open(name)
        if (!database.initialized) {
            try {
                database.initializing = true
                DatabaseConfig.runInitializer(database, connection)
            } finally {
                database.initializing = false
            }
        } else {
            // Synchronous mode follows the journal mode: NORMAL with write-ahead logging, FULL
            // otherwise. The first open skips this branch.
            if (database.config.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                AppConfig.setPragma(connection, "PRAGMA synchronous = NORMAL")
            } else {
                AppConfig.setPragma(connection, "PRAGMA synchronous = FULL")
            }
            DatabaseConfig.finish(connection)
            // onOpen runs after finish, on every open after initialization.
            database.callback.onOpen(connection)
        }
        return connection
    }
}
