/*
 * Handles two kinds of outcome for the social media download screen: the end of an interstitial ad
 * and the result of a Twitter link fetch. Both ad outcomes leave the screen by popping the back
 * stack, but only while that screen is still the current destination. A fetch result either opens
 * the download dialog or shows a snack bar, posts an analytics event when the host is
 * MainActivity, and clears the shared deep-link dialog held by DialogManager.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsTracker
import android.util.Log
import app.ads.AdEventListener
import app.ads.DialogManager
import app.net.TwitterFetchListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

class SnapFetchCallback(val fragment: SocialMediaDownloadFragment) : AdEventListener,

    TwitterFetchListener {
    override fun onAdDismissed() {
        AnalyticsTracker.onDismissed()
        val entry = NavHostFragment.findNavController(fragment).currentBackStackEntry
        // The destination check stops a late callback from popping whatever screen the user has
        // moved to since.
        if (entry != null && entry.destination.id == R.id.Social_Media_Fragment) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }

    override fun onAdShowed() {
        AnalyticsTracker.onStarted()
    }

    override fun onSuccess(getSnapModelTwitter: GetSnapModelTwitter) {
        Log.d("SnapURLFetcher", "Twitter data found: data_founded")
        (fragment.activity as? MainActivity)?.let { activity ->
            val data = getSnapModelTwitter.toVideoApiData()
            if (data.downloadLinks.isNotEmpty()) {
                SocialMediaDownloadFragment.showDownloadDialog(fragment, data)
            } else {
                fragment.showSnackBar(
                    "No download links available",
                    fragment.binding.actionDownloadLink
                )
            }
            fragment.postAnalytics(activity, "twitter_link_fetched")
        }
        // A fragment detached before the answer came has no host: the callback ends here.
        if (fragment.activity == null) return
        try {
            val activity = fragment.requireActivity()
            // The dialog is dismissed only while the activity is alive, but the shared reference
            // is cleared either way so no dead dialog is kept.
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogManager.deepLinkDialog?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onFailure() {
        // A fragment detached before the time-out has no host: the callback ends here.
        if (fragment.activity == null) return
        // The same teardown as in onSuccess runs before the snack bar, so the deep-link dialog is
        // gone when the failure message appears.
        try {
            val activity = fragment.requireActivity()
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogManager.deepLinkDialog?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (e: IllegalArgumentException) {
        }
        Log.d("SnapURLFetcher", "Twitter data not found: data_not_founded")
        fragment.showSnackBar(
            "Failed to fetch link.",
            fragment.binding.actionDownloadLink
        )
        (fragment.activity as? MainActivity)?.let { activity ->
            fragment.postAnalytics(activity, "twitter_link_not_fetched")
        }
    }

    /**
     * Unlike onAdDismissed, no analytics event is recorded here.
     */
    override fun onAdFailedToShow() {
        val entry = NavHostFragment.findNavController(fragment).currentBackStackEntry
        if (entry != null && entry.destination.id == R.id.Social_Media_Fragment) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}
