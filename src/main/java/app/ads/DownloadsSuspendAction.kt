/*
 * Holds three suspend helpers for the downloads and watch-later screens. showInterstitial clears
 * DialogManager.pendingDialog both before and after showing the shared AdHelper.interstitialAd,
 * and attaches its callbacks only when ads are enabled. updateRatingIcon runs a blocking database
 * lookup for a source URL and tints the row's favorite button to match. updateDownloads filters,
 * sorts and tag-filters completed downloads into the view model's lists and state, and adds
 * trending entries when fewer than two remain.
 */
package app.ads

import android.app.Activity
import android.graphics.PorterDuff
import android.util.Log
import android.widget.ImageButton
import databinding.ItemVideoRowBinding
import app.adapter.BindingViewHolder4
import app.adapter.MultiViewTypeAdapter
import app.consent.ConsentCallback
import androidx.core.content.ContextCompat
import config.AppConfig
import androidx.room.util.performBlocking
import app.downloader.db.DownloaderDao
import app.downloader.db.QueryLambda
import settings.DownloadFilter
import app.state.DownloadListState
import settings.SortOrder
import app.shorts.DownloadsViewModel
import app.sorting.DownloadComparator
import app.status.WhatsAppStatusPaths
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.presentation.activity.MainActivity
import java.io.File

suspend fun showInterstitial(
    activity: Activity,
    adId: String,
    listener: AdEventListener,
    placementId: String
) {
    // The dialog is dismissed only while the activity is alive, but the reference is still nulled
    // when it is finishing or destroyed. If dismiss throws IllegalArgumentException, the nulling
    // is skipped and the exception is swallowed.
    try {
        if (!activity.isFinishing && !activity.isDestroyed) DialogManager.pendingDialog?.dismiss()
        DialogManager.pendingDialog = null
    } catch (_: IllegalArgumentException) {}
    // With ads switched off nothing is shown, but the pending dialog is still cleared.
    if (AppConfig.adsEnabled) {
        Log.i("interstitial_ad_log", "showAndLoadInterstitial: Showing Interstitial Ad with ID: ${AdHelper.interstitialAd?.adUnitId} on $adId")
        // The callback gets the listener, activity, ad id and placement, so full-screen events can
        // report back with that context.
        AdHelper.interstitialAd?.fullScreenContentCallback = InterstitialAdCallback(listener, activity, adId, placementId)
        MainActivity.skipResumeCheck = true
        // Clearing first drops any earlier paid-event listener before a new ConsentCallback with
        // code 5 is attached.
        AdHelper.interstitialAd?.setOnPaidEventListener(null)
        AdHelper.interstitialAd?.setOnPaidEventListener(ConsentCallback(5, activity, adId))
        AdHelper.interstitialAd?.show(activity)
    }
    // The same dismissal runs again after show(), so a pending dialog is also cleared on exit,
    // including when ads are disabled.
    try {
        if (!activity.isFinishing && !activity.isDestroyed) DialogManager.pendingDialog?.dismiss()
        DialogManager.pendingDialog = null
    } catch (_: IllegalArgumentException) {}
}

suspend fun updateRatingIcon(
    adapter: MultiViewTypeAdapter,
    sourceUrl: String,
    holder: BindingViewHolder4,
    bind: ItemVideoRowBinding
) {
    val v = holder.itemView
    // Watch later's adapter keeps its rows in dataSource and its DAO in listener (HiltWatchLaterFragment).
    val database = ((adapter.dataSource as? DownloaderDao) ?: adapter.listener as DownloaderDao).database
    // The query runs synchronously with the source URL. Its result is cast to WatchLater?, where
    // null means no saved row for that URL.
    val existing = performBlocking(database, true, false, QueryLambda(sourceUrl, 1)) as WatchLater?
    if (existing == null) {
        // SRC_IN replaces the icon's colors with the resolved color while keeping its shape. A
        // missing row gets the first color, an existing row the second.
        bind.favoriteButton.setColorFilter(ContextCompat.getColor(v.context, 2131099818), PorterDuff.Mode.SRC_IN)
    } else {
        bind.favoriteButton.setColorFilter(ContextCompat.getColor(v.context, 2131100514), PorterDuff.Mode.SRC_IN)
    }
}

suspend fun updateDownloads(
    viewModel: DownloadsViewModel,
    order: SortOrder,
    tag: DownloadFilter,
    downloads: List<CompletedDownload>
) {
    // completedDownloads keeps every non-private record, even one whose file is no longer on disk.
    viewModel.completedDownloads = downloads.filterNot { it.isPrivate }.toMutableList()
    // Each entry's file is checked on disk, so a row whose file was deleted drops out of the
    // displayed list.
    val downloadedFiles = downloads.filter { val file = File(it.filePath); file.exists() && !it.isPrivate }
    // each sort order position selects its comparator variant
    val sortedFiles = when (order.ordinal) {
        0 -> downloadedFiles.sortedWith(DownloadComparator(13))
        1 -> downloadedFiles.sortedWith(DownloadComparator(16))
        2 -> downloadedFiles.sortedWith(DownloadComparator(14))
        3 -> downloadedFiles.sortedWith(DownloadComparator(17))
        4 -> downloadedFiles.sortedWith(DownloadComparator(18))
        5 -> downloadedFiles.sortedWith(DownloadComparator(15))
        else -> throw NoWhenBranchMatchedException()
    }
    // Ordinal 0 keeps every file. Ordinals 1 to 6 keep entries whose tag contains the given
    // lowercase substring, matched case-sensitively; for example, ordinal 3 keeps tags containing
    // "twitter".
    val updatedFiles = when (tag.ordinal) {
        0 -> sortedFiles
        1 -> sortedFiles.filter { it.tag.contains("dailymotion") }
        2 -> sortedFiles.filter { it.tag.contains("facebook") }
        3 -> sortedFiles.filter { it.tag.contains("twitter") }
        4 -> sortedFiles.filter { it.tag.contains("tiktok") }
        5 -> sortedFiles.filter { it.tag.contains("pinterest") }
        6 -> sortedFiles.filter { it.tag.contains("instagram") }
        else -> throw NoWhenBranchMatchedException()
    }
    // pendingDownloads is a new mutable list, so the padding below never touches sortedFiles.
    // downloadsState first gets its own copy.
    viewModel.pendingDownloads = updatedFiles.filterNot { it.isPrivate }.toMutableList()
    viewModel.downloadsState.value = viewModel.pendingDownloads.filterNot { it.isPrivate }.toMutableList()
    // pad short lists with trending videos
    if (viewModel.pendingDownloads.isEmpty()) {
        // With an empty list, two trending entries are added: t[0] and t[1] when there are exactly
        // two, otherwise t[2] and t[3]. downloadsState then points at pendingDownloads itself.
        val t = WhatsAppStatusPaths.trendingVideos
        if (t.size == 2)
        {
            viewModel.pendingDownloads.add(viewModel.buildCompletedDownload(t[0]))
            viewModel.pendingDownloads.add(viewModel.buildCompletedDownload(t[1]))
        }
        else
        {
            viewModel.pendingDownloads.add(viewModel.buildCompletedDownload(t[2]))
            viewModel.pendingDownloads.add(viewModel.buildCompletedDownload(t[3]))
        }
        viewModel.downloadsState.value = viewModel.pendingDownloads
        viewModel.sortState.value = DownloadListState(viewModel.pendingDownloads)
    }
    else
    {
        // A single result gets one trending entry, so the size goes from 1 to 2. Lists with two or
        // more entries stay as they are.
        if (viewModel.pendingDownloads.size < 2)
        {
            Log.i("final_down_tag", "getAllDownloadsDatabase: ${viewModel.pendingDownloads.size}")
            val t = WhatsAppStatusPaths.trendingVideos
            if (t.size == 2)
            {
                Log.i("final_down_tag", "getAllDownloadsDatabase: inside if")
                viewModel.pendingDownloads.add(viewModel.buildCompletedDownload(t[0]))
            }
            else
            {
                Log.i("final_down_tag", "getAllDownloadsDatabase: inside else")
                viewModel.pendingDownloads.add(viewModel.buildCompletedDownload(t[2]))
            }
            viewModel.downloadsState.value = viewModel.pendingDownloads
        }
        Log.i("final_down_tag", "after modification: ${viewModel.pendingDownloads.size}")
        // sortState is set in both branches, so it always reflects the final, possibly padded,
        // list.
        viewModel.sortState.value = DownloadListState(viewModel.pendingDownloads)
    }
}
