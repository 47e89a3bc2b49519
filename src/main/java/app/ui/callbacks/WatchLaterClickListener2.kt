/*
 * Runs the option picked from a watch later item's bottom sheet. The download branch rebuilds the
 * item as a TrendingVideo. With video access granted it downloads at once. Otherwise it parks a
 * WatchLaterDownloadListener in PermissionFragment's static listener slot and asks MainActivity
 * for the permission dialog, whose callbacks then reach that listener. The copy, share and browser
 * branches work only on the item's source URL. Removal runs on the view model's own scope.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.downloader.MediaUtils
import app.fragment.permission.PermissionFragment
import app.model.VideoFormat
import app.shorts.removeLater
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action 0 downloads, 1 copies the link, 2 shares it, 3 opens it in a browser, and any other value
 * removes the video from watch later. Every branch except the last closes the bottom sheet first.
 */
class WatchLaterClickListener2(
    private val fragment: WatchLaterFragment,
    private val watchLater: WatchLater,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.bottomSheet?.dismiss()
                fragment.activity?.let { activity ->
                    val trendingVideo = Ref.ObjectRef<TrendingVideo>()
                    // A null id becomes 1000. The video sits in a Ref so the waiting permission
                    // listener receives the same object the direct download would use.
                    trendingVideo.element = TrendingVideo(
                        watchLater.id?.toInt() ?: 1000,
                        watchLater.title,
                        watchLater.sourceUrl,
                        watchLater.thumbnailUrl,
                        watchLater.author,
                        watchLater.downloads,
                    )
                    if (fragment.checkVideoAccessPermission()) {
                        Log.d("WATCH_LATER_FRAGMENT", "permission granted")
                        // The source URL serves as both download and web URL. Size -1, ".mp4",
                        // 1080x1920 and the "Shorts" tag are fixed values rather than read from
                        // the item. The title is the name, an underscore and the current epoch
                        // millis, so repeated downloads get distinct names.
                        fragment.helper.download(
                            video = VideoFormat(
                                trendingVideo.element.id,
                                fileSize = -1L,
                                extension = ".mp4",
                                headers = null,
                                downloadUrl = trendingVideo.element.url,
                                width = 1080,
                                height = 1920,
                                thumbnail = trendingVideo.element.thumbnail,
                                tag = "Shorts",
                                webUrl = trendingVideo.element.url
                            ),
                            context = activity,
                            title = "${trendingVideo.element.name}_${System.currentTimeMillis()}"
                        )
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.downloading),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Log.d("WATCH_LATER_FRAGMENT", "permission not granted")
                        // This replaces whatever listener was stored before, so only the latest
                        // pending download is remembered.
                        PermissionFragment.permissionStatusListener =
                            WatchLaterDownloadListener(
                                fragment,
                                activity,
                                trendingVideo
                            )
                        val hostActivity = fragment.activity
                        // If the host is not a MainActivity no dialog appears, though the listener
                        // stays installed.
                        if (hostActivity is MainActivity) {
                            hostActivity.showPermissionDialog()
                        }
                    }
                }
            }

            1 -> {
                fragment.bottomSheet?.dismiss()
                watchLater.sourceUrl.let {
                    // The clipboard service is cast to ClipboardManager and receives a plain-text
                    // clip labelled "Copied Text".
                    val urlLink = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                    val clip = ClipData.newPlainText("Copied Text", it)
                    (urlLink as ClipboardManager).setPrimaryClip(clip)
                }
                // The copy confirmation anchors on the binding root, whereas the browser errors
                // below anchor on the recycler view.
                fragment.showSnackBar(
                    fragment.getString(R.string.copied_link_to_clipboard),
                    fragment.binding.root
                )
            }

            2 -> {
                fragment.bottomSheet?.dismiss()
                // Nothing is shared when the fragment is detached and activity is null. Otherwise
                // the URL string goes out as a one-element list.
                fragment.activity?.let { activity ->
                    MediaUtils.shareFiles(activity, listOf(watchLater.sourceUrl))
                }
            }

            3 -> {
                fragment.bottomSheet?.dismiss()
                watchLater.sourceUrl.let {
                    // ActivityNotFoundException occurs when no app can view the URI. Any other
                    // exception shows the same message, so the tap never crashes.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(it)
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        fragment.showSnackBar(
                            fragment.getString(R.string.can_t_open_browser),
                            fragment.binding.recyclerView
                        )
                    } catch (e: Exception) {
                        fragment.showSnackBar(
                            fragment.getString(R.string.can_t_open_browser),
                            fragment.binding.recyclerView
                        )
                    }
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                // The removal runs on Dispatchers.IO inside the view model's scope, so it outlives
                // this click and stays off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = { viewModel.removeLater(watchLater) })
            }
        }
    }
}
