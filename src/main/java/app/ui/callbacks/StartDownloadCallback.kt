/*
 * Handles the answer of a background check for one of five dialog actions, chosen by an integer
 * kind fixed at construction. Kinds 0 to 2 take a Boolean. False starts a download of the
 * adapter's selected format on the main dispatcher, and true launches DailyMotionToastCoroutine.
 * Kind 3 takes a resolution string and either starts the player's download or asks for permission,
 * while kind 4 renames a finished download's file, its stored record and its visible row. The
 * seven Any-typed fields hold different objects depending on the kind, so each branch casts them
 * back and must read the slot its constructor filled. When permission is missing, a
 * DownloadPermissionListener2 is stored in PermissionFragment's static listener before the
 * permission dialog opens, so the answer can resume the same flow.
 */
package app.ui.callbacks

import android.app.AlertDialog
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import app.databinding.DownloadDialogBinding
import app.fragment.permission.PermissionFragment
import app.model.DownloadModel
import app.model.LinkHistory
import app.model.VideoFormat
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks of the Dailymotion download dialog (kinds 0 to 3) and of the rename
 * dialog in the downloads list (kind 4), selected by [kind].
 */
class StartDownloadCallback : Function1<Any?, Unit> {

    /**
     * Selects the branch of invoke; 0 to 3 pick the download branches and any other value falls to
     * the rename branch.
     */
    val kind: Int
    /**
     * These seven fields are shared slots: for kinds 0 to 3 they hold the objects their names
     * suggest, while the rename constructor stores a TextInputLayout, DownloadsFragment, old File,
     * new File, CompletedDownload and AlertDialog in them instead.
     */
    val player: Any
    val formatAdapter: Any
    val videoInfo: Any
    /**
     * For kind 3 this holds the activity whose download sheet is dismissed.
     */
    val context: Any
    val target: Any
    /**
     * For kind 3 this holds the activity that receives the download and the permission dialog.
     */
    val activity: Any

    /**
     * The caller picks the kind, which must be 0 to 3 here, because the else branch would cast
     * these slots to the rename types.
     */
    constructor(
        kind: Int,
        target: DownloadDialogBinding,
        formatAdapter: VideoUrlsAdapter,
        context: FragmentActivity,
        activity: FragmentActivity,
        videoInfo: VideoApiData,
        player: DailyMotionPlayer
    ) {
        this.kind = kind
        this.player = player
        this.formatAdapter = formatAdapter
        this.videoInfo = videoInfo
        this.context = context
        this.target = target
        this.activity = activity
    }

    /**
     * Fixes kind at 3. mActivity is stored in context and hostContext in activity, matching how
     * branch 3 reads them back.
     */
    constructor(
        target: DownloadDialogBinding,
        formatAdapter: VideoUrlsAdapter,
        mActivity: FragmentActivity,
        hostContext: FragmentActivity,
        videoInfo: VideoApiData,
        player: DailyMotionPlayer
    ) {
        this.kind = 3
        this.context = mActivity
        this.target = target
        this.player = player
        this.formatAdapter = formatAdapter
        this.videoInfo = videoInfo
        this.activity = hostContext
    }

    /**
     * Fixes kind at 4; the else branch reads each object back from the slot it is stored in here.
     */
    constructor(
        dialog: AlertDialog,
        download: CompletedDownload,
        fragment: DownloadsFragment,
        layout: TextInputLayout,
        oldFile: File,
        newFile: File
    ) {
        this.kind = 4
        this.player = layout
        this.formatAdapter = fragment
        this.videoInfo = oldFile
        this.context = newFile
        this.activity = download
        this.target = dialog
    }

    /**
     * p1 must match the kind: a Boolean for kinds 0 to 2 and 4, a String for kind 3; any other
     * type throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            // Kinds 0, 1 and 2 run the same steps and differ only in log text, in the kind given
            // to DownloadPermissionListener2 (2, 3 and 1) and in the kind given to
            // DailyMotionToastCoroutine (1, 2 and 0).
            0 -> {
                val player = this.player as DailyMotionPlayer
                val formatAdapter = this.formatAdapter as VideoUrlsAdapter
                val videoInfo = this.videoInfo as VideoApiData
                val context = this.context as FragmentActivity
                val target = this.target as DownloadDialogBinding
                val activity = this.activity as FragmentActivity
                val isAuth = p1 as Boolean
                if (!isAuth) {
                    // The name check answers on an IO thread; toasts and the sheet need the main one.
                    CoroutineScope(Dispatchers.Main).launch {
                    // Permission is checked inside the coroutine; a download is attempted only
                    // when it is granted, otherwise the flow is handed to the permission dialog.
                    if (player.checkVideoAccessPermission()) {
                        val tag = player.logTag
                        val selectedFormat = formatAdapter.selectedUrls
                        // With no format selected nothing is downloaded, yet the steps after this
                        // block still clear the dialog flag and dismiss the sheet.
                        if (selectedFormat != null) {
                            // An empty cookie gives no header map; otherwise a single header keyed
                            // "cookie" is sent, e.g. cookie "a=1" yields {cookie=a=1}.
                            val headerMap = if (videoInfo.cookie.length == 0) null
                                else mutableMapOf("cookie" to videoInfo.cookie)
                            // The first argument keeps only the low 32 bits of the epoch
                            // milliseconds, so it can be negative; the last one joins the player's
                            // embed prefix with the static video id.
                            val videoFormat = VideoFormat(
                                System.currentTimeMillis().toInt(),
                                0L,
                                selectedFormat.ext,
                                headerMap,
                                selectedFormat.url,
                                0,
                                0,
                                videoInfo.thumbnail,
                                "Dailymotion",
                                player.embedUrlPrefix + DailyMotionPlayer.videoId
                            )
                            try {
                                // The m3u8 engine is chosen when the extension is exactly m3u8 or
                                // the URL contains m3u8 in lower case, since this contains does
                                // not ignore case; e.g. ext mp4 with a URL ending index.m3u8 still
                                // goes to the m3u8 downloader.
                                if (selectedFormat.ext == "m3u8" || selectedFormat.url.contains("m3u8", false)) {
                                    player.videoDownloaderM3u8.startDownload(videoFormat, context, target.titleText.text.trim().toString())
                                } else {
                                    player.videoDownloader.startDownload(videoFormat, context, target.titleText.text.trim().toString())
                                }
                                // History is saved only after startDownload returns normally; a
                                // throw skips both this and the success toast.
                                player.downloadViewModel.saveLinkHistory(LinkHistory(null, videoInfo.initialUrl, videoInfo.title, "Dailymotion"))
                                // A duration of 0 is Toast.LENGTH_SHORT; the message uses the
                                // untrimmed title, unlike the name passed to the downloader.
                                Toast.makeText(context, context.getString(2132017319) + " " + target.titleText.text + ".", 0).show()
                            } catch (e: Exception) {
                                // Any exception from either downloader or from saving history ends
                                // here and shows the failure toast instead.
                                e.printStackTrace()
                                Log.i(tag, "e: $e")
                                Toast.makeText(context, "Failed to download", 0).show()
                            }
                        }
                        // The flag reset and sheet dismissal run whether the download started,
                        // threw or had no format selected, and they need activity to be a
                        // MainActivity for the cast.
                        HomeFragment.isDownloadDialOpen = false
                        Log.e("New Logi", "startVideoDownloadingNow: 2.5")
                        (activity as MainActivity).downloadSheet?.dismiss()
                        Log.i(tag, "Download Started")
                    } else {
                        Log.e("New Logi", "startVideoDownloadingNow: 2.6")
                        (activity as MainActivity).downloadSheet?.dismiss()
                        // The listener is stored before the dialog opens, so the permission answer
                        // reaches a listener that can repeat this download with kind 2.
                        PermissionFragment.permissionStatusListener =
                            DownloadPermissionListener2(2, target, formatAdapter, context, activity, videoInfo, player)
                        // The clipboard is cleared and the dialog shown only when context is a
                        // MainActivity; otherwise the listener stays set and no dialog appears.
                        if (context is MainActivity) {
                            player.clearClipboard()
                            context.showPermissionDialog()
                        }
                    }
                    }
                } else {
                    // A true answer skips permission and download steps and launches
                    // DailyMotionToastCoroutine with kind 1 on the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch(block = DailyMotionToastCoroutine(player, null, 1) as suspend CoroutineScope.() -> Unit)
                }
            }
            // Same steps as kind 0, with listener kind 3 and toast kind 2.
            1 -> {
                val player = this.player as DailyMotionPlayer
                val formatAdapter = this.formatAdapter as VideoUrlsAdapter
                val videoInfo = this.videoInfo as VideoApiData
                val context = this.context as FragmentActivity
                val target = this.target as DownloadDialogBinding
                val activity = this.activity as FragmentActivity
                val isPending = p1 as Boolean
                if (!isPending) {
                    CoroutineScope(Dispatchers.Main).launch {
                    if (player.checkVideoAccessPermission()) {
                        val tag = player.logTag
                        val downloadFormat = formatAdapter.selectedUrls
                        if (downloadFormat != null) {
                            val headerJson = if (videoInfo.cookie.length == 0) null
                                else mutableMapOf("cookie" to videoInfo.cookie)
                            val whichEngine = VideoFormat(
                                System.currentTimeMillis().toInt(),
                                0L,
                                downloadFormat.ext,
                                headerJson,
                                downloadFormat.url,
                                0,
                                0,
                                videoInfo.thumbnail,
                                "Dailymotion",
                                player.embedUrlPrefix + DailyMotionPlayer.videoId
                            )
                            try {
                                if (downloadFormat.ext == "m3u8" || downloadFormat.url.contains("m3u8", false)) {
                                    player.videoDownloaderM3u8.startDownload(whichEngine, context, target.titleText.text.trim().toString())
                                } else {
                                    player.videoDownloader.startDownload(whichEngine, context, target.titleText.text.trim().toString())
                                }
                                player.downloadViewModel.saveLinkHistory(LinkHistory(null, videoInfo.initialUrl, videoInfo.title, "Dailymotion"))
                                Toast.makeText(context, context.getString(2132017319) + " " + target.titleText.text + ".", 0).show()
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                                Log.i(tag, "e: $e2")
                                Toast.makeText(context, "Failed to download", 0).show()
                            }
                        }
                        HomeFragment.isDownloadDialOpen = false
                        Log.e("New Logi", "startVideoDownloadingNow: 2.7")
                        (activity as MainActivity).downloadSheet?.dismiss()
                        Log.i(tag, "Download Started")
                    } else {
                        (activity as MainActivity).downloadSheet?.dismiss()
                        // The listener replays with kind 3 after the permission answer.
                        PermissionFragment.permissionStatusListener =
                            DownloadPermissionListener2(3, target, formatAdapter, context, activity, videoInfo, player)
                        if (context is MainActivity) {
                            player.clearClipboard()
                            context.showPermissionDialog()
                        }
                    }
                    }
                } else {
                    // A true answer launches DailyMotionToastCoroutine with kind 2.
                    CoroutineScope(Dispatchers.Main).launch(block = DailyMotionToastCoroutine(player, null, 2) as suspend CoroutineScope.() -> Unit)
                }
            }
            // Same steps as kind 0, with listener kind 1 and toast kind 0.
            2 -> {
                val player = this.player as DailyMotionPlayer
                val formatAdapter = this.formatAdapter as VideoUrlsAdapter
                val videoInfo = this.videoInfo as VideoApiData
                val context = this.context as FragmentActivity
                val target = this.target as DownloadDialogBinding
                val activity = this.activity as FragmentActivity
                val isPending = p1 as Boolean
                if (!isPending) {
                    CoroutineScope(Dispatchers.Main).launch {
                    if (player.checkVideoAccessPermission()) {
                        val tag = player.logTag
                        val videoUrls = formatAdapter.selectedUrls
                        if (videoUrls != null) {
                            val headerMap = if (videoInfo.cookie.length == 0) null
                                else mutableMapOf("cookie" to videoInfo.cookie)
                            val videoFormat = VideoFormat(
                                System.currentTimeMillis().toInt(),
                                0L,
                                videoUrls.ext,
                                headerMap,
                                videoUrls.url,
                                0,
                                0,
                                videoInfo.thumbnail,
                                "Dailymotion",
                                player.embedUrlPrefix + DailyMotionPlayer.videoId
                            )
                            try {
                                if (videoUrls.ext == "m3u8" || videoUrls.url.contains("m3u8", false)) {
                                    player.videoDownloaderM3u8.startDownload(videoFormat, context, target.titleText.text.trim().toString())
                                } else {
                                    player.videoDownloader.startDownload(videoFormat, context, target.titleText.text.trim().toString())
                                }
                                player.downloadViewModel.saveLinkHistory(LinkHistory(null, videoInfo.initialUrl, videoInfo.title, "Dailymotion"))
                                Toast.makeText(context, context.getString(2132017319) + " " + target.titleText.text + ".", 0).show()
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                Log.i(tag, "e: $exception")
                                Toast.makeText(context, "Failed to download", 0).show()
                            }
                        }
                        HomeFragment.isDownloadDialOpen = false
                        Log.e("New Logi", "startVideoDownloadingNow: 2.2")
                        (activity as MainActivity).downloadSheet?.dismiss()
                        Log.i(tag, "Download Started")
                    } else {
                        Log.e("New Logi", "startVideoDownloadingNow: 2.3")
                        (activity as MainActivity).downloadSheet?.dismiss()
                        // The listener replays with kind 1 after the permission answer.
                        PermissionFragment.permissionStatusListener =
                            DownloadPermissionListener2(1, target, formatAdapter, context, activity, videoInfo, player)
                        if (context is MainActivity) {
                            player.clearClipboard()
                            context.showPermissionDialog()
                        }
                    }
                    }
                } else {
                    // A true answer launches DailyMotionToastCoroutine with kind 0.
                    CoroutineScope(Dispatchers.Main).launch(block = DailyMotionToastCoroutine(player, null, 0) as suspend CoroutineScope.() -> Unit)
                }
            }
            3 -> {
                val mActivity = this.context as FragmentActivity
                val target = this.target as DownloadDialogBinding
                val player = this.player as DailyMotionPlayer
                val formatAdapter = this.formatAdapter as VideoUrlsAdapter
                val videoInfo = this.videoInfo as VideoApiData
                val hostContext = this.activity as FragmentActivity
                // p1 is the chosen resolution text, e.g. "720" or "hd".
                val resolution = p1 as String
                // The static pending flag is set and the sheet dismissed before permission is
                // known, so both happen even when the permission dialog follows.
                DailyMotionPlayer.isVideoPending = true
                (mActivity as MainActivity).downloadSheet?.dismiss()
                if (resolution.toIntOrNull() == null) {
                    // Resolution checks whose results are not used
                    resolution.lowercase(Locale.ROOT).contains("sd", false)
                    resolution.lowercase(Locale.ROOT).contains("hd", false)
                    resolution.lowercase(Locale.ROOT).contains("480", false)
                    resolution.lowercase(Locale.ROOT).contains("-720", false)
                    resolution.lowercase(Locale.ROOT).contains("720-", false)
                    resolution.lowercase(Locale.ROOT).contains("1080-", false)
                }
                // Unlike kinds 0 to 2, the listener is replaced before the permission check, so it
                // is set even when permission is already granted.
                PermissionFragment.permissionStatusListener =
                    DownloadPermissionListener2(target, formatAdapter, mActivity, hostContext, videoInfo, player)
                if (player.checkVideoAccessPermission()) {
                    // The download runs against hostContext, not against mActivity whose sheet was
                    // dismissed.
                    player.startVideoDownloadingNow(target, formatAdapter, videoInfo, hostContext)
                } else if (hostContext is MainActivity) {
                    player.clearClipboard()
                    hostContext.showPermissionDialog()
                }
            }
            else -> {
                val layout = this.player as TextInputLayout
                val fragment = this.formatAdapter as DownloadsFragment
                val oldFile = this.videoInfo as File
                val newFile = this.context as File
                val download = this.activity as CompletedDownload
                val dialog = this.target as AlertDialog
                // True means the entered name was rejected; the error is shown on the field and
                // the dialog stays open for another try.
                val isInvalid = p1 as Boolean
                if (isInvalid) {
                    layout.error = fragment.getString(2132017407)
                } else {
                    // renameTo reports failure by returning false, in which case only the failure
                    // snackbar is shown and neither the record nor the list changes.
                    if (oldFile.renameTo(newFile)) {
                        val newName = layout.editText?.text?.trim().toString()
                        val absolutePath = newFile.absolutePath
                        // copy keeps every other field of the stored record and replaces only the
                        // name and path.
                        val renamedDownload = download.copy(fileName = newName, filePath = absolutePath)
                        fragment.viewModel.updateItem(renamedDownload)
                        val downloadsAdapter = fragment.downloadsAdapter
                        // Read the same way as newName, so both hold the same trimmed text.
                        val name = layout.editText?.text?.trim().toString()
                        // The finished row of the same download id is looked up. If there is
                        // none, the list is left as is and only the stored record changes.
                        val index = downloadsAdapter.downloadList.indexOfFirst { it.heading == null && it.inProgress != true && it.downloadId == download.downloadId }
                        if (index >= 0) {
                            // Only fileName and filePath of the listed item change; rows are immutable, so the
                            // row is replaced.
                            // notifyItemChanged then redraws that single row.
                            val row = downloadsAdapter.downloadList[index]
                            downloadsAdapter.downloadList[index] = DownloadModel(
                                downloadId = row.downloadId, fileName = name, downloadUrl = row.downloadUrl,
                                timeStamp = row.timeStamp, thumbnail = row.thumbnail, filePath = absolutePath,
                                tag = row.tag, webUrl = row.webUrl, duration = row.duration, isPrivate = row.isPrivate,
                            )
                            downloadsAdapter.notifyItemChanged(index)
                        }
                        // Success and failure snackbars anchor to different views: the root view
                        // here, downloadsRecycler on failure.
                        fragment.showSnackBar(fragment.getString(2132017701), fragment.binding.root)
                    } else {
                        fragment.showSnackBar(fragment.getString(2132017700), fragment.binding.downloadsRecycler)
                    }
                    // The dialog closes after both a successful and a failed rename, but not after
                    // an invalid name.
                    dialog.dismiss()
                }
            }
        }
    }
}
