package app.ads

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewTypeAdapter
import com.example.videodownloader.domain.repository.LocalRepository
import app.shorts.LocalContentViewModel
import app.shorts.ShortsViewModel
import app.shorts.VideoLinkViewModel
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.WatchLater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

// The trending list's text turns green for a video that was downloaded already.
internal suspend fun MultiViewTypeAdapter.applyTrendingColor(
    video: TrendingVideo,
    holder: RecyclerView.ViewHolder,
    textView: TextView
) = ((dataSource as LocalRepository).downloadExistsUrl(video.url)
    ?.let { ContextCompat.getColor(holder.itemView.context, R.color.green) }
    ?: ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
        .let { withContext(Dispatchers.Main) { textView.setTextColor(it) } }

internal suspend fun VideoPlayerActivity.showThumbnail(
    oldThumbnail: ImageView,
    thumb: Bitmap,
    updateRunnable: ViewPropertyAnimator
) {
    // Adding a view must happen on the main thread, so callers must already be on it.
    oldThumbnail.setImageBitmap(thumb)
    binding.root.addView(oldThumbnail)
    delay(200)
    updateRunnable.start()
}

// Left out of the build: it calls Activity.showDownloadVideo(url, extractor, offlineName), which
// nothing defines (nor did the first commit), and nothing calls this function.
/*
internal suspend fun showDelayedDownload(
    activity: Activity,
    url: String,
    extractor: ActionClickListener,
    offlineName: String
) {
    // Cancelling during this delay skips the dialog.
    delay(1000)
    withContext(Dispatchers.Main) {
        activity.showDownloadVideo(
            url,
            extractor,
            offlineName
        )
    }
}
*/

internal suspend fun VideoLinkViewModel.checkDownloadExists(
    downloadName: String,
    onResult: (Boolean) -> Unit
) {
    val downloadExistsCompleted =
        localRepository
            .downloadExists(downloadName)

    val downloadExistsPending =
        localRepository
            .downloadExistsPending(downloadName)

    // The result is true when either a completed or a pending download exists; the callback always
    // runs on Main.
    if (downloadExistsCompleted == null && downloadExistsPending == null)
        withContext(Dispatchers.Main) { onResult(false) }
    else
        withContext(Dispatchers.Main) { onResult(true) }
}

internal suspend inline fun ShortsViewModel.checkDownloadExists(
    downloadName: String,
    crossinline block: (Boolean) -> Unit
) {
    val downloadExistsCompleted =
        localRepository
            .downloadExists(downloadName)

    val downloadExistsPending =
        localRepository
            .downloadExistsPending(downloadName)

    Log.d(
        "SHORTS_VIEW_VIEW_MODEL",
        "checkDownloadExists: $downloadExistsCompleted$downloadExistsPending"
    )
    if (downloadExistsCompleted != null || downloadExistsPending != null)
        withContext(Dispatchers.Main) { block(true) }
    else
        withContext(Dispatchers.Main) { block(false) }
}

internal suspend fun VideoLinkViewModel.checkDownloadExistsUrl(
    downloadUrl: String,
    onResult: (CompletedDownload?, PendingDownload?) -> Unit
) {
    val downloadExistsCompleted =
        localRepository
            .downloadExistsUrl(downloadUrl)

    val downloadExistsPending =
        localRepository
            .downloadExistsPendingUrl(downloadUrl)

    // When neither download exists, the callback receives (null, null).
    if (downloadExistsCompleted != null || downloadExistsPending != null)
        withContext(Dispatchers.Main) { onResult(downloadExistsCompleted, downloadExistsPending) }
    else
        withContext(Dispatchers.Main) { onResult(null, null) }
}

internal suspend fun LocalContentViewModel.contentCheckDownloadExists(
    downloadName: String,
    onResult: (Boolean) -> Unit
) =
    localRepository
        .downloadExists(downloadName)
        .let { completed ->
            localRepository
                .downloadExistsPending(downloadName)
                .let { pending ->
                    if (completed == null && pending == null) {
                        withContext(Dispatchers.Main) { onResult(false) }
                    } else {
                        withContext(Dispatchers.Main) { onResult(true) }
                    }
                }
        }

// Runs the block in its own scope while holding the mutex.
internal suspend fun Mutex.SuspendFunctionHolder(
    block: suspend CoroutineScope.() -> Unit
) {
    // lock() sits outside the try, so a coroutine cancelled while waiting never unlocks a mutex it
    // does not hold.
    lock()
    try {
        // coroutineScope waits for every child the block launches before the lock is released. The
        // Mutex is not reentrant, so calling this again from inside the block suspends forever.
        coroutineScope { block() }
    } finally {
        unlock()
    }
}

// Switches to the immediate main dispatcher and runs the block there while the lifecycle is at least in the given state.
internal suspend fun <T> CoroutineScope.runOnMainAtLeast(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
) {
    // whenStateAtLeast switches to the immediate main dispatcher, which avoids a redispatch when
    // already on Main, and pauses the block while the lifecycle is below minState.
    @Suppress("DEPRECATION")
    lifecycle.whenStateAtLeast(minState, block)
}

internal suspend fun VideoLinkViewModel.saveWatchLater(
    watchLater: WatchLater?,
    success: () -> Unit
) {
    // When the watchLater argument is null, this falls back to the entry kept by saveToSaved. That
    // entry is cleared after insertion so it is restored only once. success runs even when nothing
    // was inserted, on the caller's context rather than Main.
    localRepository.apply {
        watchLater?.let { insertWatchLater(it) }
        ?: this@saveWatchLater.watchLater?.let {
            insertWatchLater(it)
            this@saveWatchLater.watchLater = null
        }
        success()
    }
}

internal suspend fun VideoLinkViewModel.saveToSaved(videoUrl: String, success: () -> Unit) {
    // The existing entry is kept in watchLater before deletion, so a later saveWatchLater(null,
    // ...) can insert it back.
    localRepository.checkWatchLaterExists(videoUrl)
        .let { savedExists ->
            watchLater = savedExists
            localRepository.deleteWatchLater(videoUrl)
        }
    success()
}
