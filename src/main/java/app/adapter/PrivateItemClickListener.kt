/*
 * Handles clicks on a private-folder row in one of two modes chosen at construction. Mode 0
 * inflates a popup menu, forces its icons on by reflection and hands the selection to
 * ItemMenuClickListener. Any other mode opens the item. Paths not ending in .mp4 or .mp3 navigate
 * to the gallery with the download id. Those files instead build a playlist by scanning the
 * PrivateMedia directory, find the clicked file in it, load VideoPlayerActivity's static playlist
 * state and start that activity, optionally behind an interstitial ad. Row clicks do nothing
 * without the adapter's fragmentHolder, and playback also needs a MainActivity host.
 */
package app.adapter

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupMenu
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import config.AppConfig
import app.ads.AdHelper
import app.player.Utils
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import app.model.MediaFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class PrivateItemClickListener(
    private val adapter: PrivateFolderAdapter,
    private val item: CompletedDownload,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context

        // Mode 0 is the menu button; every other value is treated as a row click.
        if (mode == 0) {
            // 👇 Show popup menu
            val popupMenu = PopupMenu(context, v)
            popupMenu.menuInflater.inflate(R.menu.private_item_menu, popupMenu.getMenu())

            // Force the popup to show the menu item icons
            val fields = popupMenu.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.setAccessible(true)
                    val menuPopupHelper = field.get(popupMenu)
                    val classPopupHelper =
                        Class.forName(menuPopupHelper.javaClass.getName())
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }

            popupMenu.setOnMenuItemClickListener(
                ItemMenuClickListener(
                    adapter,
                    item,
                    2
                )
            )
            popupMenu.show()
        } else {
            // Row clicks require the holder, since the fragment and its navigation come from it.
            val holder = adapter.fragmentHolder ?: return
            val privateFragment = holder.fragment as PrivateFragment
            Log.d("onItemClicked", "onItemClicked: " + item.filePath)

            // The check is case-sensitive, so "clip.MP4" goes to the gallery branch.
            if (!item.filePath.endsWith(".mp4") && !item.filePath.endsWith(".mp3")) {
                // Open the gallery viewer only while the private folder is the current destination
                if (privateFragment.findNavController().currentDestination?.id == R.id.privateFragment) {
                    val bundle = Bundle()
                    Log.d("gallery_tag", "onItemClicked: " + holder.items.indexOf(item))
                    Log.d("gallery_tag", "item: " + item)
                    // The gallery receives the download id under a position key; the indexOf value
                    // above is only logged.
                    bundle.putInt("bundle_gallery_position", item.downloadId)
                    bundle.putString("origin", "private_folder")
                    // Popping up to privateFragment with inclusive false removes destinations
                    // above it and keeps the private folder beneath the gallery.
                    privateFragment.findNavController().navigate(
                        R.id.action_privateFragment_to_galleryFragment,
                        bundle,
                        NavOptions.Builder().setPopUpTo(R.id.privateFragment, false).build()
                    )
                }
            } else {
                val tag = privateFragment.folderTag
                val activity = privateFragment.activity
                if (activity is MainActivity) {
                    val allMediaFiles = ArrayList<MediaFile>()
                    // mediaFiles aliases allMediaFiles, so files added below are visible through
                    // it; only the missing-directory branch replaces it with an empty list.
                    var mediaFiles: List<MediaFile> = allMediaFiles
                    val externalFilesDir = activity.getExternalFilesDir(null)
                    // Scans baseDir/PrivateMedia, where baseDir is the app-specific external files
                    // directory or, when that is unavailable, the internal files directory.
                    val baseDir = externalFilesDir ?: activity.filesDir
                    val privateDir = File(baseDir, "PrivateMedia")
                    if (privateDir.exists() && privateDir.isDirectory) {
                        // listFiles returns null on an I/O error, which leaves the playlist empty.
                        val files = privateDir.listFiles()
                        if (files != null) {
                            for (file in files) {
                                // Only regular files are added and subdirectories are not scanned,
                                // but every file type counts, not just .mp4 or .mp3.
                                if (file.isFile) {
                                    Log.i("file_name", "getAllMediaFiles: " + file.name)
                                    val name = file.name
                                    val absolutePath = file.absolutePath
                                    val uri = Uri.fromFile(file)
                                    // The extension is lowercased and is empty when the name has
                                    // no dot.
                                    val extension =
                                        file.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                                    val lastModified = file.lastModified()
                                    // A formatting failure yields an empty date rather than
                                    // skipping the file.
                                    val date = try {
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                            .format(lastModified)
                                    } catch (e: Exception) {
                                        Log.w(
                                            "Utility",
                                            "Failed to format date for " + file.name + ": " + e.message
                                        )
                                        ""
                                    }
                                    // Any failure while reading metadata yields an empty duration,
                                    // and the retriever is released in finally even when
                                    // setDataSource throws. Example: 125000 ms gives "02:05".
                                    // Minutes are not capped, so 3725000 ms gives "62:05".
                                    val duration = try {
                                        val retriever = MediaMetadataRetriever()
                                        val durationMs = try {
                                            retriever.setDataSource(activity, Uri.fromFile(file))
                                            retriever.extractMetadata(
                                                MediaMetadataRetriever.METADATA_KEY_DURATION
                                            )?.toLongOrNull()
                                        } finally {
                                            retriever.release()
                                        }
                                        if (durationMs != null) {
                                            String.format(
                                                "%02d:%02d",
                                                durationMs / 1000 / 60,
                                                durationMs / 1000 % 60
                                            )
                                        } else {
                                            ""
                                        }
                                    } catch (e: Exception) {
                                        Log.w(
                                            "Utility",
                                            "Failed to get duration for " + file.name + ": " + e.message
                                        )
                                        ""
                                    }
                                    val size = Utils.formatFileSize(file.length())
                                    allMediaFiles.add(
                                        MediaFile(name = name, path = absolutePath, uri = uri, ext = extension, dateAdded = date, duration = duration, file_size = size)
                                    )
                                }
                            }
                        }
                        Log.d(
                            "Utility",
                            "Retrieved " + allMediaFiles.size + " media files from " + privateDir.absolutePath
                        )
                    } else {
                        Log.w("Utility", "Private directory does not exist: " + privateDir.absolutePath)
                        mediaFiles = emptyList()
                    }

                    // File equality compares path strings, so item.filePath must match the scanned
                    // absolute path exactly; otherwise position is -1 and nothing plays. Order
                    // follows listFiles, which is unspecified, but the same list goes to the
                    // player, so the index stays consistent with it.
                    val mediaPaths = mediaFiles.map { File(it.path) }
                    val position = mediaPaths.indexOf(File(item.filePath))
                    Log.d(tag, "onMediaClick: Video Position: " + position)
                    Log.d(tag, "onMediaClick: MediaPath : " + item.filePath)
                    // Player state is touched only when the clicked file was found in the scan.
                    if (position >= 0) {
                        // Resets the player's shared static mode flags and URL state before
                        // loading this local playlist; currentIndex refers to the order of
                        // mediaPaths added next.
                        VideoPlayerActivity.isLocalMode = false
                        VideoPlayerActivity.playlistItems.clear()
                        VideoPlayerActivity.isUrlMode = false
                        VideoPlayerActivity.urlList.clear()
                        VideoPlayerActivity.isDownloading = false
                        VideoPlayerActivity.downloadUrl = ""
                        VideoPlayerActivity.currentIndex = position
                        // localVideoFiles is cleared and refilled in place rather than replaced.
                        val videoList = VideoPlayerActivity.localVideoFiles
                        videoList.clear()
                        videoList.addAll(mediaPaths)
                        val hostActivity = privateFragment.activity
                        if (hostActivity is MainActivity) {
                            // With the ad flag on, the player is started inside the callback
                            // passed to AdHelper.showInterstitial; otherwise it starts at once.
                            if (AppConfig.showInterAllAppAd) {
                                AdHelper.showInterstitial(
                                    hostActivity,
                                    AppConfig.interAllAppId,
                                    true,
                                    "Gallery_Viewer"
                                ) {
                                    privateFragment.startActivity(
                                        Intent(hostActivity, VideoPlayerActivity::class.java)
                                    )
                                }
                            } else {
                                privateFragment.startActivity(
                                    Intent(privateFragment.activity, VideoPlayerActivity::class.java)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
