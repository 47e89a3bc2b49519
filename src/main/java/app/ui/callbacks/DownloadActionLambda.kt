/*
 * Serves as the callback behind the download dialog, with a mode fixed at construction that
 * decides how the single argument is read. Mode 1 receives the resolution label. It closes the
 * dialog, posts an SD or HD analytics event, then looks up the typed file name off the main thread
 * and hands the boolean answer to a fresh mode 2 instance. Modes 0 and 2 receive a boolean flag.
 * When the flag is false and access permission is granted, they build a VideoFormat from the
 * adapter's selected entry, start the download, record link history and show a snackbar. Without
 * permission they park a DownloadPermissionListener3 on PermissionFragment and ask MainActivity to
 * show its permission dialog.
 */
package app.ui.callbacks

import app.adapter.VideoUrlsAdapter
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.WebViewFragment
import app.databinding.DownloadDialogBinding
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.LinkHistory
import app.model.VideoFormat
import app.fragment.permission.PermissionFragment
import app.ads.contentCheckDownloadExists
import app.utils.AppUtils

/**
 * Callbacks of the download dialog. Modes 0 and 2 take a boolean result and start the
 * download; mode 1 takes the chosen resolution and checks the entered file name.
 */
class DownloadActionLambda(
    val mode: Int,
    val binding: DownloadDialogBinding,
    val formatAdapter: VideoUrlsAdapter,
    val context: FragmentActivity,
    val videoInfo: VideoApiData,
    val fragment: WebViewFragment,
) : (Any?) -> Unit {

    /**
     * Builds the mode 1 callback; the arguments are only reordered into the primary constructor.
     */
    constructor(
        fragment: WebViewFragment,
        context: FragmentActivity,
        videoInfo: VideoApiData,
        binding: DownloadDialogBinding,
        formatAdapter: VideoUrlsAdapter,
    ) : this(mode = 1, binding = binding, formatAdapter = formatAdapter, context = context, videoInfo = videoInfo, fragment = fragment)

    /**
     * The cast of p1 depends on mode: String for mode 1 and Boolean for every other mode. Any
     * other type throws ClassCastException, and a null p1 throws as well because both casts target
     * non-null types.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val fileNameInput = binding.titleText
                // When the flag is true, nothing is downloaded here; PermissionRequestCoroutine with
                // mode 2 is launched instead.
                val isFacebookUrl = p1 as Boolean
                if (!isFacebookUrl) {
                    // Without the access permission nothing is built. The else branch instead
                    // stores a DownloadPermissionListener3 holding this dialog's state, then shows
                    // the permission dialog.
                    if (fragment.checkVideoAccessPermission()) {
                        val selectedUrl = formatAdapter.selectedUrls
                        // When the adapter has no selected format, no download starts, but the
                        // dialog is still dismissed below.
                        if (selectedUrl != null) {
                            // A cookie header is attached only when the video data carries a
                            // non-empty cookie; an empty string leaves the headers null.
                            val headers = if (videoInfo.cookie.isEmpty()) {
                                null
                            } else {
                                mapOf("cookie" to videoInfo.cookie)
                            }
                            // toInt keeps only the low 32 bits of the millisecond clock, so this
                            // first value can be negative.
                            val videoFormat = VideoFormat(
                                System.currentTimeMillis().toInt(),
                                0L,
                                selectedUrl.ext,
                                headers,
                                selectedUrl.url,
                                0,
                                0,
                                videoInfo.thumbnail,
                                videoInfo.extractor,
                                videoInfo.thumbnail,
                            )
                            AppUtils.log(
                                "showDownloadDialogNewUi: ",
                                selectedUrl.url,
                                "FB_WATCH_FRAGMENT",
                            )
                            // The download uses the trimmed title text, while the snackbar message
                            // below uses the untrimmed text.
                            fragment.videoDownloader.startDownload(
                                videoFormat,
                                context,
                                fileNameInput.text.trim().toString(),
                            )
                            // History is saved only after startDownload returns and only when a
                            // format was selected.
                            fragment.linkHistoryViewModel.saveLinkHistory(
                                LinkHistory(
                                    null,
                                    videoInfo.initialUrl,
                                    videoInfo.title,
                                    videoInfo.extractor,
                                ),
                            )
                            val message = context.getString(R.string.download_started) + " " + fileNameInput.text
                            fragment.showSnackBar(message, fragment.binding.root)
                        }
                        // Runs whether or not a format was selected; a null activeDialog makes it
                        // a no-op.
                        fragment.activeDialog?.dismiss()
                    } else {
                        PermissionFragment.permissionStatusListener = DownloadPermissionListener3(
                            1,
                            binding,
                            formatAdapter,
                            context,
                            videoInfo,
                            fragment,
                        )
                        // The prompt appears only when the host is MainActivity; otherwise the
                        // listener is set but nothing is shown.
                        if (context is MainActivity) {
                            context.showPermissionDialog()
                        }
                    }
                } else {
                    // A new scope on the main dispatcher with no parent job runs
                    // PermissionRequestCoroutine with mode 2, so the fragment's lifecycle does not
                    // cancel it.
                    CoroutineScope(Dispatchers.Main).launch(block = PermissionRequestCoroutine(fragment, null, 2))
                }
            }
            1 -> {
                val resolution = p1 as String
                // The dialog closes first, but its binding stays in use: the existence check below
                // reads its title text.
                fragment.activeDialog?.dismiss()
                fragment.postAnalytics(context, "downloading_video_from_" + videoInfo.extractor)
                Log.i("quality_tag", resolution.toString())
                // Numeric labels parse to Int and split at 720. For example, "480" posts
                // download_sd_click, while "720" and "1080" post download_hd_click.
                val parsedResolution = resolution.toIntOrNull()
                Log.i("quality_tag", "reso = $parsedResolution")
                if (parsedResolution != null) {
                    Log.i("quality_tag", "inside if")
                    if (parsedResolution < 720) {
                        fragment.postAnalytics(context, "download_sd_click")
                    } else {
                        fragment.postAnalytics(context, "download_hd_click")
                    }
                } else {
                    Log.i("quality_tag", "inside else")
                    // Non-numeric labels are matched by substring, and each match posts its own
                    // event, so one label can post several. For example, "hd 720-1080" contains
                    // "hd" and "720-" and posts download_hd_click twice.
                    val lowercaseRes = resolution.lowercase(Locale.ROOT)
                    if (lowercaseRes.contains("sd")) fragment.postAnalytics(context, "download_sd_click")
                    if (lowercaseRes.contains("hd")) fragment.postAnalytics(context, "download_hd_click")
                    if (lowercaseRes.contains("480")) fragment.postAnalytics(context, "download_sd_click")
                    if (lowercaseRes.contains("-720")) fragment.postAnalytics(context, "download_sd_click")
                    if (lowercaseRes.contains("720-")) fragment.postAnalytics(context, "download_hd_click")
                    if (lowercaseRes.contains("1080-")) fragment.postAnalytics(context, "download_hd_click")
                }
                // The check runs on the IO dispatcher inside the view model's scope. A mode 2
                // callback receives whether a download with the entered file name exists.
                val localContentViewModel = fragment.localContentViewModel.value
                localContentViewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Each answer goes to a new mode 2 instance that shares this instance's
                    // binding, adapter, context, video data and fragment.
                    localContentViewModel.contentCheckDownloadExists(AppUtils.textOf(binding.titleText)) {
                        DownloadActionLambda(2, binding, formatAdapter, context, videoInfo, fragment)(it)
                    }
                }
            }
            else -> {
                // Every mode other than 0 and 1 lands here. The steps match mode 0, except that
                // the dialog is dismissed before the download starts. The permission listener also
                // gets 0 and the flagged case launches PermissionRequestCoroutine with 1, where
                // mode 0 uses 1 and 2.
                val fileNameInput = binding.titleText
                val isFacebookUrl = p1 as Boolean
                if (!isFacebookUrl) {
                    if (fragment.checkVideoAccessPermission()) {
                        val selectedUrl = formatAdapter.selectedUrls
                        if (selectedUrl != null) {
                            val headers = if (videoInfo.cookie.isEmpty()) {
                                null
                            } else {
                                mapOf("cookie" to videoInfo.cookie)
                            }
                            val videoFormat = VideoFormat(
                                System.currentTimeMillis().toInt(),
                                0L,
                                selectedUrl.ext,
                                headers,
                                selectedUrl.url,
                                0,
                                0,
                                videoInfo.thumbnail,
                                videoInfo.extractor,
                                videoInfo.thumbnail,
                            )
                            // A failure while dismissing is logged and swallowed, so the download
                            // below still starts.
                            try {
                                Log.e("New Logi", "startVideoDownloadingNow: 2.1")
                                fragment.activeDialog?.dismiss()
                            } catch (exception: Exception) {
                                Log.e("New Logi", "startVideoDownloadingNow: xx")
                                exception.printStackTrace()
                            }
                            AppUtils.log(
                                "showDownloadDialogNewUi: ",
                                selectedUrl.url,
                                "FB_WATCH_FRAGMENT",
                            )
                            fragment.videoDownloader.startDownload(
                                videoFormat,
                                context,
                                fileNameInput.text.trim().toString(),
                            )
                            fragment.linkHistoryViewModel.saveLinkHistory(
                                LinkHistory(
                                    null,
                                    videoInfo.initialUrl,
                                    videoInfo.title,
                                    videoInfo.extractor,
                                ),
                            )
                            val message = context.getString(R.string.download_started) + " " + fileNameInput.text
                            fragment.showSnackBar(message, fragment.binding.root)
                        }
                        // Also reached when no format was selected, in which case this is the only
                        // step that runs.
                        fragment.activeDialog?.dismiss()
                    } else {
                        PermissionFragment.permissionStatusListener = DownloadPermissionListener3(
                            0,
                            binding,
                            formatAdapter,
                            context,
                            videoInfo,
                            fragment,
                        )
                        if (context is MainActivity) {
                            context.showPermissionDialog()
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch(block = PermissionRequestCoroutine(fragment, null, 1))
                }
            }
        }
    }
}
