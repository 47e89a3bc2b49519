/*
 * One object serves as the social-screen launcher, the Twitter fetch listener and the ad event
 * listener; switchingId matters only to start(). start() navigates to the Dailymotion screen (id
 * 2) or the Instagram screen (any other id), passing the app name under "social_app_id". Both
 * fetch results dismiss and clear the shared DialogManager.deepLinkDialog. The success path shows
 * a download dialog or a snackbar, and the failure path shows a snackbar. Analytics are posted
 * only when the host activity is a MainActivity.
 */
package app.ui.callbacks

import analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.findNavController
import app.ads.AdEventListener
import app.ads.DialogManager
import app.net.TwitterFetchListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

public class HomeFragmentCallbacks(private val fragment: HomeFragment, private val switchingId: Int) : SocialLauncher, TwitterFetchListener,
    AdEventListener {

    public override fun onAdDismissed() {
        AnalyticsTracker.onAdDismissed()
    }

    public override fun start() {
        when (switchingId) {
            // Navigates only when the current destination is home_fragment. With any other
            // destination, or none, it returns without navigating. Exceptions from the lookup or
            // from navigate are swallowed.
            2 -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("social_app_id", "DAILYMOTION")
                    val currentDestination = fragment.findNavController().currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.home_fragment) {
                        val navController = fragment.findNavController()
                        navController.navigate(R.id.dailyMotionFragment, bundle, null)
                        return
                    }
                    return
                } catch (exception: Exception) {
                }
            }
            else -> {
                // There is no destination check here, and any exception from findNavController or
                // navigate is caught and dropped.
                try {
                    val bundle = Bundle()
                    bundle.putString("social_app_id", "INSTAGRAM")
                    val navController = fragment.findNavController()
                    navController.navigate(R.id.instaFragment, bundle, null)
                    return
                } catch (e: Exception) {
                    return
                }
            }
        }
    }

    public override fun onExitRequested() {
        fragment.showExitSheet()
    }

    /**
     * Records the confirmation, then shows the same exit sheet as onExitRequested.
     */
    public override fun onExitConfirmed() {
        AnalyticsTracker.onExitConfirmed()
        fragment.showExitSheet()
    }

    public override fun onSuccess(twitterData: GetSnapModelTwitter) {
        Log.d(
            "SnapURLFetcher",
            "Twitter data found: data_founded"
        )
        // The dialog, snackbar and analytics run only when the host is a MainActivity. The
        // download dialog appears only if at least one link exists; otherwise a snackbar anchored
        // at the download-link view says none are available.
        val activity = fragment.activity
        val mainActivity = activity as? MainActivity
        val act = mainActivity
        if (act != null) {
            val videoData = twitterData.toVideoApiData()
            if (videoData.downloadLinks.isNotEmpty()) {
                fragment.showDownloadDialog(videoData)
            } else {
                fragment.showSnackBar("No download links available", fragment.binding.actionDownloadLink)
            }
            fragment.postAnalytics(act, "twitter_link_fetched")
        }
        // requireActivity throws when the fragment is detached; the outer catch prints that, and
        // the reference stays set. The dialog is dismissed only while the activity is alive, but
        // the reference is cleared either way. An IllegalArgumentException from dismiss is
        // ignored, and the reference then stays set.
        try {
            val safeContext = fragment.requireActivity()
            try {
                if (!safeContext.isFinishing && !safeContext.isDestroyed) {
                    val dialog = DialogManager.deepLinkDialog
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }
                DialogManager.deepLinkDialog = null
            } catch (ignored: IllegalArgumentException) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the same dialog cleanup as onSuccess before the snackbar, so the failure message is not
     * hidden behind the deep-link dialog.
     */
    public override fun onFailure() {
        try {
            val safeContext = fragment.requireActivity()
            try {
                if (!safeContext.isFinishing && !safeContext.isDestroyed) {
                    val dialog = DialogManager.deepLinkDialog
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }
                DialogManager.deepLinkDialog = null
            } catch (ignored: IllegalArgumentException) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d(
            "SnapURLFetcher",
            "Twitter data not found: data_not_founded"
        )
        fragment.showSnackBar("Failed to fetch link.", fragment.binding.actionDownloadLink)
        val activity = fragment.activity
        val mainActivity = activity as? MainActivity
        val act = mainActivity
        if (act != null) {
            fragment.postAnalytics(act, "twitter_link_not_fetched")
        }
    }
}
