/*
 * Handles one click from the download dialog, with the constructor's switchIndex choosing what the
 * click means. Index 0 takes a resolution String: it saves the link to history, posts analytics
 * and starts a lookup of the fragment's last URL whose result goes to a ResolutionCallback. Every
 * other index takes a Boolean. On false it checks video access and either starts a download of the
 * adapter's selected URL or stores a permission listener and shows the permission dialog; on true
 * it launches PermissionRequestCoroutine. State shared with other code is
 * HomeFragment.premiumScreenCounter, PermissionFragment.permissionStatusListener and the
 * fragment's dialog, view models and downloaders.
 */
package app.ui.callbacks

import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import config.AppConfig
import app.databinding.DownloadDialogBinding
import app.fragment.permission.PermissionFragment
import app.model.LinkHistory
import app.model.VideoFormat
import premium.PremiumState
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A function object of type (Any?) -> Unit, so it can be passed wherever a one-argument callback
 * is expected. All six fields are kept as given; the only value this class sets is switchIndex,
 * which decides both the branch and the type that invoke expects for its argument.
 */
class DownloadClickHandler(
    @JvmField val switchIndex: Int,
    @JvmField val binding: DownloadDialogBinding,
    @JvmField val formatAdapter: VideoUrlsAdapter,
    @JvmField val context: FragmentActivity,
    @JvmField val videoInfo: VideoApiData,
    @JvmField val fragment: SocialMediaDownloadFragment
) : (Any?) -> Unit {

    /**
     * Sets switchIndex to 0, so instances built this way always take the resolution-click path and
     * must be invoked with a String.
     */
    constructor(
        fragment: SocialMediaDownloadFragment,
        videoInfo: VideoApiData,
        context: FragmentActivity,
        binding: DownloadDialogBinding,
        formatAdapter: VideoUrlsAdapter
    ) : this(0, binding, formatAdapter, context, videoInfo, fragment)

    /**
     * The type of status depends on switchIndex: index 0 needs a String, and every other index
     * needs a non-null Boolean. Anything else makes the cast at the top of the branch throw before
     * any side effect happens.
     */
    override fun invoke(status: Any?) {
        // Each Boolean branch passes its own pair of codes to SocialMediaPermissionListener and
        // PermissionRequestCoroutine, and the two codes always match: 5→0, 4→4, 3→2, 2→1, 1→5, and
        // any other index →3. Renumbering a branch means updating both codes.
        when(switchIndex) {
            0 -> {

                // The string is either a bare width such as "480" or a free-form label, and the
                // two analytics paths below rely on that difference.
                val resolution = status as String

                fragment.bottomSheetDialog?.dismiss()
                // Saves the link to history before any analytics or lookup, so the entry is stored
                // whatever the lookup later finds. The first LinkHistory argument is passed as
                // null.
                fragment.sharedViewModel.saveLinkHistory(
                    LinkHistory(
                        null,
                        videoInfo.initialUrl,
                        videoInfo.title,
                        videoInfo.extractor
                    )
                )
                // The event name carries the extractor as-is; an extractor of "abc" posts
                // "downloading_video_from_abc".
                fragment.postAnalytics(context, "downloading_video_from_${videoInfo.extractor}")
                // A purely numeric resolution is split at 720: "480" gives 480 and an SD event,
                // while "720" and "1080" give HD events, so 720 itself counts as HD.
                val width = resolution.toIntOrNull()
                if (width != null) {

                    if (width < 720) {
                        fragment.postAnalytics(context, "download_sd_click")
                    } else {
                        fragment.postAnalytics(context, "download_hd_click")
                    }
                } else {

                    // Lowercasing with Locale.ROOT makes "HD" and "hd" match the same way on every
                    // device locale. The checks below are independent ifs, not else-ifs, so one
                    // label can post several events; "hd-720-" matches both "hd" and "720-" and
                    // posts two HD events.
                    val lowercased = resolution.lowercase(Locale.ROOT)
                    if (lowercased.contains("sd")) {
                        fragment.postAnalytics(context, "download_sd_click")
                    }
                    if (lowercased.contains("hd")) {
                        fragment.postAnalytics(context, "download_hd_click")
                    }
                    // Any label containing "480" posts an SD event, even when it also contains
                    // "hd".
                    if (lowercased.contains("480")) {
                        fragment.postAnalytics(context, "download_sd_click")
                    }
                    // The dash side matters: a label containing "-720", as in "360-720", counts as
                    // SD, while one containing "720-" counts as HD. "360-720-1080" contains both
                    // and posts one of each.
                    if (lowercased.contains("-720")) {
                        fragment.postAnalytics(context, "download_sd_click")
                    }
                    if (lowercased.contains("720-")) {
                        fragment.postAnalytics(context, "download_hd_click")
                    }
                    if (lowercased.contains("1080-")) {
                        fragment.postAnalytics(context, "download_hd_click")
                    }
                }
                fragment.bottomSheetDialog?.dismiss()
                // When the premium flag is off, none of the counter logic runs and the lookup goes
                // straight to a ResolutionCallback built with index 4.
                if (AppConfig.canShowPremium) {

                    // HomeFragment.premiumScreenCounter is static and shared with other code. Once
                    // it is zero or more, this branch raises it again on each click, so within
                    // this class it never drops below zero after that.
                    if (HomeFragment.premiumScreenCounter >= 0) {

                        if (!PremiumState.isPremium) {
                            fragment.bottomSheetDialog?.dismiss()
                        }

                        // The counter is incremented before the lookup starts, so any code that
                        // reads it from the callback already sees the new value.
                        HomeFragment.premiumScreenCounter++

                        val downloadCallback = ResolutionCallback(
                            3,
                            binding,
                            formatAdapter,
                            context,
                            videoInfo,
                            fragment
                        )

                        // The URL is trimmed before the lookup, so stray spaces around the pasted
                        // link do not change which record is found. The result goes to a
                        // ResolutionCallback built with index 3.
                        fragment.viewModel.findDownloadByUrl(fragment.lastUrl.trim().toString(), downloadCallback)
                    } else {
                        // A negative counter moves up by one per click. Starting from -2, two
                        // clicks bring it to 0, and from then on later clicks take the branch
                        // above.
                        HomeFragment.premiumScreenCounter++
                        if (HomeFragment.premiumScreenCounter == 3) {
                            HomeFragment.premiumScreenCounter = 0
                        }

                        val downloadCallback = ResolutionCallback(
                            2,
                            binding,
                            formatAdapter,
                            context,
                            videoInfo,
                            fragment
                        )

                        // This branch starts two lookups for the same trimmed URL: first with a
                        // callback built with index 2, then with one built with index 3. Each
                        // lookup gets its own callback.
                        fragment.viewModel.findDownloadByUrl(fragment.lastUrl.trim().toString(), downloadCallback)

                        fragment.viewModel.findDownloadByUrl(
                            fragment.lastUrl.trim().toString(),
                            ResolutionCallback(
                                3,
                                binding,
                                formatAdapter,
                                context,
                                videoInfo,
                                fragment
                            )
                        )
                    }
                } else {

                    // With premium off, exactly one lookup is made, and its callback carries index
                    // 4.
                    val downloadCallback = ResolutionCallback(
                        4,
                        binding,
                        formatAdapter,
                        context,
                        videoInfo,
                        fragment
                    )

                    fragment.viewModel.findDownloadByUrl(fragment.lastUrl.trim().toString(), downloadCallback)

                }
            }
            // Index 5 and the four Boolean branches after it run the same download steps; they
            // differ only in the code passed to the listener and to the coroutine.
            5 -> {
                // The listener is built on every call but is only used when permission is missing,
                // in the else branch below.
                val permissionCallback = SocialMediaPermissionListener(
                    0,
                    binding,
                    formatAdapter,
                    context,
                    videoInfo,
                    fragment
                )
                // False means "download now if allowed"; true hands control to the
                // permission-request coroutine.
                when (status as Boolean) {
                    false -> {
                        if (fragment.checkVideoAccessPermission()) {
                            // When nothing is selected in the adapter, no download starts and no
                            // snackbar appears, but the dialog is still dismissed below.
                            formatAdapter.selectedUrls?.let {
                                // The cookie map is added only for a non-empty cookie. An empty
                                // one becomes null rather than an empty header value.
                                val cookie = if (videoInfo.cookie.isEmpty()) null else mapOf("cookie" to videoInfo.cookie)
                                // The first field is the current time in milliseconds cut down to
                                // its low 32 bits, so it can be negative, and two formats built
                                // within the same millisecond get the same value.
                                val videoFormat = VideoFormat(
                                    System.currentTimeMillis().toInt(),
                                    0,
                                    it.ext,
                                    cookie,
                                    it.url,
                                    0,
                                    0,
                                    videoInfo.thumbnail,
                                    videoInfo.extractor,
                                    fragment.lastUrl
                                )
                                // An exact extension of "m3u8" or "m3u8" anywhere in the URL, as
                                // in ".../index.m3u8?x=1", sends the format to the M3U8
                                // downloader. An extension "M3U8" on a URL without the lowercase
                                // text goes to the plain downloader instead.
                                if (it.ext == "m3u8" || it.url.contains("m3u8")) {
                                    fragment.videoDownloaderM3u8.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    fragment.videoDownloader.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                // The download receives the trimmed title, while the snackbar
                                // shows the title text as typed, spaces included.
                                val message = "${context.getString(R.string.download_started)} ${binding.titleText.text}"
                                fragment.showSnackBar(
                                    message,
                                    fragment.binding.linkInput
                                )

                            }

                            // Dismissed only on the permitted path. When permission is missing,
                            // the sheet stays open behind the permission dialog.
                            fragment.bottomSheetDialog?.dismiss()
                        } else {
                            // The listener is stored before the dialog is shown, so the permission
                            // result can find a handler carrying this branch's code. A later click
                            // replaces it, because the slot holds only one listener.
                            PermissionFragment.permissionStatusListener = permissionCallback
                            // If the host activity is not MainActivity, the listener is still
                            // stored, but no dialog appears and nothing else happens.
                            if (context is MainActivity) {
                                context.showPermissionDialog()
                            }
                        }
                    }

                    true -> {
                        if (context is MainActivity) {
                            // The scope is created for this one launch on the main dispatcher and
                            // is not kept, so nothing in this class cancels the coroutine if the
                            // fragment goes away.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = PermissionRequestCoroutine(context, fragment, null, 0)
                            )
                        }
                    }
                }
            }

            // Same steps as index 5, with 4 as the code for both the listener and the coroutine.
            4 -> {
                val permissionCallback = SocialMediaPermissionListener(
                    4,
                    binding,
                    formatAdapter,
                    context,
                    videoInfo,
                    fragment
                )
                when (status as Boolean) {
                    false -> {
                        if (fragment.checkVideoAccessPermission()) {
                            formatAdapter.selectedUrls?.let {
                                // Built the same way as in the index 5 branch. Only the URL and
                                // extension come from the selection; the thumbnail, extractor and
                                // source URL come from videoInfo and the fragment.
                                val cookie = if (videoInfo.cookie.isEmpty()) null else mapOf("cookie" to videoInfo.cookie)
                                val videoFormat = VideoFormat(
                                    System.currentTimeMillis().toInt(),
                                    0,
                                    it.ext,
                                    cookie,
                                    it.url,
                                    0,
                                    0,
                                    videoInfo.thumbnail,
                                    videoInfo.extractor,
                                    fragment.lastUrl
                                )
                                // Same routing test as above: the URL check is a plain substring
                                // match, so the text "m3u8" in a query parameter alone is enough
                                // to route to the M3U8 downloader.
                                if (it.ext == "m3u8" || it.url.contains("m3u8")) {
                                    fragment.videoDownloaderM3u8.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    fragment.videoDownloader.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                val message = "${context.getString(R.string.download_started)} ${binding.titleText.text}"
                                fragment.showSnackBar(
                                    message,
                                    fragment.binding.linkInput
                                )

                            }

                            fragment.bottomSheetDialog?.dismiss()
                        } else {
                            // Overwrites any listener a previous click left in the static slot.
                            PermissionFragment.permissionStatusListener = permissionCallback
                            if (context is MainActivity) {
                                context.showPermissionDialog()
                            }
                        }
                    }

                    true -> {
                        if (context is MainActivity) {
                            // The dialog is not dismissed on this path; only the coroutine runs.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = PermissionRequestCoroutine(context, fragment, null, 4)
                            )
                        }
                    }
                }
            }

            // Same download steps as index 5; the permission flow for this branch is keyed by code
            // 2.
            3 -> {
                val permissionCallback = SocialMediaPermissionListener(
                    2,
                    binding,
                    formatAdapter,
                    context,
                    videoInfo,
                    fragment
                )
                when (status as Boolean) {
                    false -> {
                        if (fragment.checkVideoAccessPermission()) {
                            formatAdapter.selectedUrls?.let {
                                val cookie = if (videoInfo.cookie.isEmpty()) null else mapOf("cookie" to videoInfo.cookie)
                                // Built the same way as in the other branches, so two downloads of
                                // the same selection differ only in the time-based first field.
                                val videoFormat = VideoFormat(
                                    System.currentTimeMillis().toInt(),
                                    0,
                                    it.ext,
                                    cookie,
                                    it.url,
                                    0,
                                    0,
                                    videoInfo.thumbnail,
                                    videoInfo.extractor,
                                    fragment.lastUrl
                                )

                                if (it.ext == "m3u8" || it.url.contains("m3u8")) {
                                    fragment.videoDownloaderM3u8.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    fragment.videoDownloader.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                // The message is the localized "download started" string followed
                                // by a space and the dialog's title.
                                val message = "${context.getString(R.string.download_started)} ${binding.titleText.text}"
                                fragment.showSnackBar(
                                    message,
                                    fragment.binding.linkInput
                                )

                            }

                            fragment.bottomSheetDialog?.dismiss()
                        } else {
                            // Stores the listener for code 2 in the static slot before the dialog
                            // opens.
                            PermissionFragment.permissionStatusListener = permissionCallback
                            if (context is MainActivity) {
                                context.showPermissionDialog()
                            }
                        }
                    }

                    true -> {
                        if (context is MainActivity) {
                            CoroutineScope(Dispatchers.Main).launch(
                                block = PermissionRequestCoroutine(context, fragment, null, 2)
                            )
                        }
                    }
                }
            }

            // Same download steps again; the listener and the coroutine here both use code 1.
            2 -> {
                val permissionCallback = SocialMediaPermissionListener(
                    1,
                    binding,
                    formatAdapter,
                    context,
                    videoInfo,
                    fragment
                )
                when (status as Boolean) {
                    false -> {
                        if (fragment.checkVideoAccessPermission()) {
                            // With a null selection this block is skipped entirely, and the
                            // dismiss after it still runs.
                            formatAdapter.selectedUrls?.let {
                                val cookie = if (videoInfo.cookie.isEmpty()) null else mapOf("cookie" to videoInfo.cookie)
                                val videoFormat = VideoFormat(
                                    System.currentTimeMillis().toInt(),
                                    0,
                                    it.ext,
                                    cookie,
                                    it.url,
                                    0,
                                    0,
                                    videoInfo.thumbnail,
                                    videoInfo.extractor,
                                    fragment.lastUrl
                                )

                                if (it.ext == "m3u8" || it.url.contains("m3u8")) {
                                    fragment.videoDownloaderM3u8.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    fragment.videoDownloader.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                // The snackbar is anchored to the fragment's link input view, not
                                // to the dialog, which is dismissed right after.
                                val message = "${context.getString(R.string.download_started)} ${binding.titleText.text}"
                                fragment.showSnackBar(
                                    message,
                                    fragment.binding.linkInput
                                )

                            }

                            fragment.bottomSheetDialog?.dismiss()
                        } else {
                            // The listener for code 1 waits in the static slot until the
                            // permission result arrives or a later click replaces it.
                            PermissionFragment.permissionStatusListener = permissionCallback
                            if (context is MainActivity) {
                                context.showPermissionDialog()
                            }
                        }
                    }

                    true -> {
                        if (context is MainActivity) {
                            CoroutineScope(Dispatchers.Main).launch(
                                block = PermissionRequestCoroutine(context, fragment, null, 1)
                            )
                        }
                    }
                }
            }

            // Same download steps; this branch passes code 5 onward.
            1 -> {
                val permissionCallback = SocialMediaPermissionListener(
                    5,
                    binding,
                    formatAdapter,
                    context,
                    videoInfo,
                    fragment
                )
                when (status as Boolean) {
                    false -> {
                        if (fragment.checkVideoAccessPermission()) {
                            formatAdapter.selectedUrls?.let {
                                val cookie = if (videoInfo.cookie.isEmpty()) null else mapOf("cookie" to videoInfo.cookie)
                                // The size-like integer fields are passed as 0; nothing in this
                                // class fills them in.
                                val videoFormat = VideoFormat(
                                    System.currentTimeMillis().toInt(),
                                    0,
                                    it.ext,
                                    cookie,
                                    it.url,
                                    0,
                                    0,
                                    videoInfo.thumbnail,
                                    videoInfo.extractor,
                                    fragment.lastUrl
                                )

                                // Which downloader runs depends only on the selected URL and
                                // extension, never on switchIndex.
                                if (it.ext == "m3u8" || it.url.contains("m3u8")) {
                                    fragment.videoDownloaderM3u8.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    fragment.videoDownloader.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                val message = "${context.getString(R.string.download_started)} ${binding.titleText.text}"
                                fragment.showSnackBar(
                                    message,
                                    fragment.binding.linkInput
                                )

                            }

                            fragment.bottomSheetDialog?.dismiss()
                        } else {
                            // Stores the listener for code 5 before asking MainActivity for the
                            // dialog.
                            PermissionFragment.permissionStatusListener = permissionCallback
                            if (context is MainActivity) {
                                context.showPermissionDialog()
                            }
                        }
                    }

                    true -> {
                        // A new coroutine is launched on every true click; earlier ones are not
                        // cancelled first.
                        if (context is MainActivity) {
                            CoroutineScope(Dispatchers.Main).launch(
                                block = PermissionRequestCoroutine(context, fragment, null, 5)
                            )
                        }
                    }
                }
            }

            else -> {
                // Any index not listed above, negative ones included, falls here and uses code 3.
                val permissionCallback = SocialMediaPermissionListener(
                    3,
                    binding,
                    formatAdapter,
                    context,
                    videoInfo,
                    fragment
                )
                when (status as Boolean) {
                    false -> {
                        if (fragment.checkVideoAccessPermission()) {
                            formatAdapter.selectedUrls?.let {
                                // Same empty-cookie rule as the other branches: only a non-empty
                                // cookie becomes a header map.
                                val cookie = if (videoInfo.cookie.isEmpty()) null else mapOf("cookie" to videoInfo.cookie)
                                val videoFormat = VideoFormat(
                                    System.currentTimeMillis().toInt(),
                                    0,
                                    it.ext,
                                    cookie,
                                    it.url,
                                    0,
                                    0,
                                    videoInfo.thumbnail,
                                    videoInfo.extractor,
                                    fragment.lastUrl
                                )

                                // The same routing rule as in every other Boolean branch applies
                                // here.
                                if (it.ext == "m3u8" || it.url.contains("m3u8")) {
                                    fragment.videoDownloaderM3u8.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                } else {
                                    fragment.videoDownloader.startDownload(
                                        videoFormat,
                                        context,
                                        binding.titleText.text.trim().toString()
                                    )
                                }

                                // The message is built after the download call, so it is shown
                                // even though this class does not wait for the download to
                                // succeed.
                                val message = "${context.getString(R.string.download_started)} ${binding.titleText.text}"
                                fragment.showSnackBar(
                                    message,
                                    fragment.binding.linkInput
                                )

                            }

                            // Closes the sheet after the download attempt, whether or not a
                            // selection existed.
                            fragment.bottomSheetDialog?.dismiss()
                        } else {
                            // Stores the listener for code 3 so the permission result is handled
                            // by a listener built for this fallback branch.
                            PermissionFragment.permissionStatusListener = permissionCallback
                            if (context is MainActivity) {
                                context.showPermissionDialog()
                            }
                        }
                    }

                    true -> {
                        // Outside MainActivity a true status does nothing at all.
                        if (context is MainActivity) {
                            CoroutineScope(Dispatchers.Main).launch(
                                block = PermissionRequestCoroutine(context, fragment, null, 3)
                            )
                        }
                    }
                }
            }
        }

    }
}
