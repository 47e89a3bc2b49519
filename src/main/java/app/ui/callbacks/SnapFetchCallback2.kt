/*
 * Handles the outcome of fetching a Facebook link for HomeFragment and, as a SocialLauncher, opens
 * a social app screen. onSuccess and onFailure each log, record an analytics event only when the
 * fragment's activity is a MainActivity, and tell the user the result. Each also dismisses and
 * clears the shared DialogManager.deepLinkDialog, though onSuccess does this after showing its
 * result and onFailure before. start picks its destination from kind: 1 leads to the Twitter flow,
 * and any other value leads to the social app details screen. In both cases it passes
 * social_app_id in a Bundle.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.util.Log
import app.ads.DialogManager
import app.net.FacebookFetchListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook

class SnapFetchCallback2(
    val fragment: HomeFragment,
    val kind: Int,
) : FacebookFetchListener, SocialLauncher {
    override fun onSuccess(snapModelFacebook: GetSnapModelFacebook) {
        Log.d("SnapURLFetcher", "Facebook data found: data_founded")
        val activity = fragment.activity
        // When the fragment is detached, activity is null, so no analytics or dialog follows.
        // requireActivity below then throws, and that exception is caught and printed.
        if (activity != null && activity is MainActivity) {
            fragment.postAnalytics(activity, "fb_link_fetched")
            val videoApiData = snapModelFacebook.toVideoApiData()
            // With no links, a snackbar anchored on the download-link action is shown instead of
            // the dialog.
            if (videoApiData.downloadLinks.isNotEmpty()) {
                fragment.showDownloadDialog(videoApiData)
            } else {
                fragment.showSnackBar("No download links available", fragment.binding.actionDownloadLink)
            }
        }
        try {
            val activity = fragment.requireActivity()
            // If dismiss throws IllegalArgumentException, it is swallowed and the field assignment
            // is skipped.
            try {
                // The dialog is dismissed only while the activity is alive, and the shared field
                // is cleared afterwards either way.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    DialogManager.deepLinkDialog?.dismiss()
                }
                DialogManager.deepLinkDialog = null
            } catch (e: IllegalArgumentException) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure() {
        try {
            // Here the dialog is handled first, before the log and snackbar, unlike in onSuccess.
            val activity = fragment.requireActivity()
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    DialogManager.deepLinkDialog?.dismiss()
                }
                DialogManager.deepLinkDialog = null
            } catch (e: IllegalArgumentException) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d("SnapURLFetcher", "Facebook data not found: data_not_founded")
        fragment.showSnackBar("Failed to fetch link.", fragment.binding.actionDownloadLink)
        val activity = fragment.activity
        // Analytics is only recorded when the activity is a MainActivity; the snackbar above is
        // shown regardless.
        if (activity != null && activity is MainActivity) {
            fragment.postAnalytics(activity, "fb_link_not_fetched")
        }
    }

    override fun start() {
        when (this.kind) {
            1 -> {
                val fragment = this.fragment
                try {
                    Bundle().apply {
                        putString("social_app_id", "TWITTER")
                    }.also { input ->
                        if (NavHostFragment.findNavController(fragment)
                                .currentBackStackEntry?.destination?.id == R.id.home_fragment
                        ) {

                            // Navigation happens only while home_fragment is the current
                            // destination. Elsewhere nothing happens, and any exception from the
                            // nav controller is swallowed by the catch.
                            NavHostFragment.findNavController(fragment)
                                .navigate(R.id.action_homeFragment_to_twitter, input, null)
                        }
                    }
                } catch (_: Exception) {
                }
            }

            else -> {
                val fragment = this.fragment

                try {
                    Bundle().apply {
                        putString("social_app_id", "INSTA_REELS")
                    }.also { input ->
                        if (NavHostFragment.findNavController(fragment)
                                .currentBackStackEntry?.destination?.id == R.id.home_fragment
                        ) {
                            // Only this branch clears the link field and the clipboard before
                            // leaving home; the Twitter branch leaves them as they are.
                            fragment.clearLinkText()
                            fragment.clearPrimaryClip()

                            // This branch navigates by destination id, whereas the Twitter branch
                            // uses an action id.
                            NavHostFragment.findNavController(fragment).navigate(R.id.socialAppDetailsFragment, input, null)
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
