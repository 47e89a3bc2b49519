/*
 * Receives the result of a link fetch and the events of an ad shown from the download screen. On
 * success the fetched model becomes VideoApiData, which opens the download dialog, or a snack bar
 * if it has no links. On failure a snack bar reports it. Both results dismiss and clear the shared
 * DialogManager.deepLinkDialog and post an analytics event. When the ad fails to show or is
 * dismissed, the screen pops itself off the back stack, but only while the current destination
 * matches one fixed id.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.util.Log
import app.ads.AdEventListener
import app.ads.DialogManager
import analytics.AnalyticsTracker
import app.net.FacebookFetchListener
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook

class SocialMediaFetchCallback(private val fragment: SocialMediaDownloadFragment): FacebookFetchListener,
    AdEventListener {


    override fun onSuccess(getSnapModelFacebook: GetSnapModelFacebook) {
        Log.d("SnapURLFetcher", "Facebook data found: data_founded")
        val activity = fragment.activity
        // Conversion, dialog and analytics run only under a MainActivity host; any other host
        // skips them but still reaches the dialog cleanup below.
        if (activity != null && activity is MainActivity) {
            val videoApiData = getSnapModelFacebook.toVideoApiData()
            if (videoApiData.downloadLinks.isNotEmpty()) {
                SocialMediaDownloadFragment.showDownloadDialog(fragment,videoApiData)
            } else {
                fragment.showSnackBar("No download links available", fragment.binding.actionDownloadLink)
            }
            fragment.postAnalytics(activity, "fb_link_fetched")
        }
        // A fragment detached before the answer came has no host: the callback ends here.
        if (fragment.activity == null) return
        val hostActivity = fragment.requireActivity()
        try {
            // On a finishing or destroyed activity the dismiss is skipped, but the reference is
            // still cleared, so the stale dialog is not kept.
            if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                // An IllegalArgumentException from dismiss is caught and ignored, and it also
                // skips the clearing line below.
                DialogManager.deepLinkDialog?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (e: IllegalArgumentException) {
            // ignored
        }
    }

    override fun onFailure() {
        // A fragment detached before the time-out has no host: the callback ends here.
        if (fragment.activity == null) return
        val hostActivity = fragment.requireActivity()
        try {
            if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                DialogManager.deepLinkDialog?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (e: IllegalArgumentException) {
            // ignored
        }
        Log.d("SnapURLFetcher", "Facebook data not found: data_not_founded")
        // The snack bar is shown under any host, unlike the analytics event below, which needs
        // MainActivity.
        fragment.showSnackBar("Failed to fetch link.", fragment.binding.actionDownloadLink)
        val activity = fragment.activity
        if(activity != null && activity is MainActivity){
            fragment.postAnalytics(activity,"fb_link_not_fetched")
        }
    }

    override fun onAdFailedToShow() {
        // The pop happens only on the expected destination, so a screen that has already been left
        // is not popped a second time.
        val item = NavHostFragment.findNavController(fragment).currentBackStackEntry
        // navigation destination id
        if (item != null && item.destination.id == 2131363143) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }

    override fun onAdDismissed() {
        // markAdClosed runs before the destination check, so the close is recorded whatever screen
        // is current.
        AnalyticsTracker.markAdClosed()
        val item = NavHostFragment.findNavController(fragment).currentBackStackEntry
        // navigation destination id
        if (item != null && item.destination.id == 2131363143) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }

    override fun onAdShowed() {
        AnalyticsTracker.markAdShown()
    }
}
