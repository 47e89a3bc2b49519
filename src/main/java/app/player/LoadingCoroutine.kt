/*
 * Two suspend extensions drive loading work for the player and the splash screen. loadMetadata
 * picks a media source from the activity's mode flags and reads its duration on the calling
 * dispatcher. It then switches to Main to refresh the titles, or to clear the end time if anything
 * fails. loadAdsAndStart either finishes the splash at once when an interstitial ad is already
 * loaded under the active strategy, or counts progress up to MAX_PROGRESS before navigating. Each
 * exit sets adLoaded and the 100% text, navigates, and then cancels startJob.
 */
package app.player

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.ads.AdHelper
import config.AppConfig
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.presentation.fragment.onboarding.SplashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun VideoPlayerActivity.loadMetadata(index: Int) {
    try {
        when {
            // This first branch applies when no mode flag is set. isUrlMode is tested before
            // isDownloading, so when both are true the URL list wins. index must be valid for the
            // list chosen, or the call throws into the catch.
            !VideoPlayerActivity.isLocalMode && !VideoPlayerActivity.isUrlMode && !VideoPlayerActivity.isDownloading -> {
                metadataRetriever?.setDataSource(this@loadMetadata, Uri.fromFile(VideoPlayerActivity.localVideoFiles[index]))
            }
            VideoPlayerActivity.isUrlMode -> {
                metadataRetriever?.setDataSource(this@loadMetadata, Uri.parse(VideoPlayerActivity.urlList[index]))
            }
            VideoPlayerActivity.isDownloading -> {
                metadataRetriever?.setDataSource(this@loadMetadata, Uri.parse(VideoPlayerActivity.downloadUrl))
            }
            else -> {
                metadataRetriever?.setDataSource(this@loadMetadata, VideoPlayerActivity.playlistItems[index].uri)
            }
        }
        // The duration is a millisecond string. If it is missing, the duration text is empty; if it is not
        // numeric, the catch below handles it.
        val duration = metadataRetriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        // When the retriever has no duration, videoDuration becomes an empty string, which
        // updateTitles shows as a blank end time.
        videoDuration = duration?.let { VideoPlayerActivity.formatPosition(it) } ?: ""
        withContext(Dispatchers.Main) {
            updateTitles(index)
        }
    } catch (ignored: Throwable) {
        withContext(Dispatchers.Main) {
            clearEndTime()
        }
    }
}

internal suspend fun SplashFragment.loadAdsAndStart(MAX_PROGRESS: Int) {
    with(SplashFragment) { updateProgress() }
    Log.i("intro_screen", "AppConfig.introScreenStrategy1: ${AppConfig.introScreenStrategy1}")

    // Under strategy 1, a null show_new_user_guide flag matches neither test, so even a ready ad
    // falls through to the progress loop. Any strategy other than 1 or 2 always takes the loop.
    when (AppConfig.introScreenStrategy1) {
        1 -> {
            if (preferences.getFlag("show_new_user_guide") == true && AdHelper.interstitialAd != null) {
                adLoaded = true
                binding.txtPercent.text = "100%"
                delay(200L)
                with(SplashFragment) { this@loadAdsAndStart.navigateToNextScreen() }
                // The return keeps the counting loop below from running after navigation has
                // already started.
                startJob?.cancel()
                return
            } else if (preferences.getFlag("show_new_user_guide") == false && AdHelper.interstitialAd != null) {
                adLoaded = true
                binding.txtPercent.text = "100%"
                delay(200L)
                with(SplashFragment) { this@loadAdsAndStart.navigateToNextScreen() }
                startJob?.cancel()
                return
            }
        }
        2 -> {
            if (AdHelper.interstitialAd != null) {
                adLoaded = true
                binding.txtPercent.text = "100%"
                delay(200L)
                with(SplashFragment) { this@loadAdsAndStart.navigateToNextScreen() }
                startJob?.cancel()
                return
            }
        }
    }

    // The loop adds one step per one-millisecond delay. For example, with progress 0 and
    // MAX_PROGRESS 100, it makes about 100 passes, with an update each time.
    while (progress < MAX_PROGRESS) {
        progress++
        with(SplashFragment) { updateProgress() }
        delay(1)
    }
    if (progress < MAX_PROGRESS) {
        with(SplashFragment) { updateProgress() }
    } else {
        binding.txtPercent.text = "100%"
        adLoaded = true
        with(SplashFragment) { this@loadAdsAndStart.navigateToNextScreen() }
        startJob?.cancel()
    }
}
