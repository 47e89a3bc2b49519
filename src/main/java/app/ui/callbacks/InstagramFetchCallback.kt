/*
 * Handles the outcome of an Instagram link fetch for a HomeFragment, and starts a follow-up screen
 * when start() is called. On success, when the host is MainActivity, the response is converted.
 * The user then gets a download dialog if it has links, or a snackbar if it has none, and a
 * fetched event is posted. On failure a snackbar is shown and a not-fetched event is posted when
 * hosted by MainActivity. Both outcomes try to dismiss the shared deep-link dialog in
 * DialogManager and clear its reference.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import app.ads.DialogManager
import app.net.InstagramFetchListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.WhatsappActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import androidx.navigation.fragment.NavHostFragment

class InstagramFetchCallback(private val fragment: HomeFragment, private val variant: Int) : InstagramFetchListener,
    SocialLauncher {
    override fun onSuccess(
        response: GetSnapModelInstagram,
    ) {
        with(fragment) {
            // Conversion, dialog or snackbar, and analytics run only under MainActivity; under any
            // other host only the dialog cleanup below runs.
            if (activity is MainActivity) {
                val modelMain = response.toVideoApiData()

                // An empty link list gives the user a snackbar instead of a dialog with nothing to
                // download.
                if (modelMain.downloadLinks.isNotEmpty()) {
                    showDownloadDialog(modelMain)
                } else {
                    showSnackBar("No download links available", binding.actionDownloadLink)
                }
                postAnalytics(activity as MainActivity, "insta_link_fetched")
            }

            try {
                // requireActivity throws when the fragment is detached; the outer catch prints it
                // and skips the whole cleanup.
                val activity = requireActivity()
                try {
                    // Dismiss is skipped on a finishing or destroyed activity, but the shared
                    // reference is still cleared.
                    if (!activity.isFinishing && !(activity.isDestroyed)) {
                        DialogManager.deepLinkDialog?.dismiss()
                    }
                    // If dismiss throws IllegalArgumentException, this line is skipped and the
                    // reference stays set.
                    DialogManager.deepLinkDialog = null
                } catch (_: IllegalArgumentException) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun start() {
        // Variant 1 opens WhatsappActivity if the fragment is attached; any other value navigates
        // to the loader dialog with a FB_WATCH social id.
        when (variant) {
            1 -> {
                with(fragment) {
                    activity?.let {
                        val intent = Intent(it, WhatsappActivity::class.java)
                        startActivity(intent)
                    }
                }
            }

            else -> {
                with(fragment) {
                    try {
                        val bundle = Bundle().apply {
                            putString("social_app_id", "FB_WATCH")
                        }

                        // takeIf yields null unless the current back-stack destination id matches,
                        // so no navigation happens then; navigation exceptions are swallowed.
                        NavHostFragment.findNavController(fragment).takeIf { navController ->
                            navController.currentBackStackEntry?.destination?.id == R.id.action_currentFragment_to_loaderDialogFragment
                        }?.navigate(
                            /* resId = */ R.id.action_homeFragment_to_loaderDialogFragment,
                            /* args = */ bundle
                        )
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    override fun onFailure() {
        with(fragment) {
            try {
                val activity = requireActivity()
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        DialogManager.deepLinkDialog?.dismiss()
                    }
                    DialogManager.deepLinkDialog = null
                } catch (_: IllegalArgumentException) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The snackbar still appears when cleanup failed, because those exceptions are caught
            // above.
            showSnackBar("Failed to fetch link.", view = binding.actionDownloadLink)
            if (activity is MainActivity) {
                postAnalytics(activity as MainActivity, "insta_link_not_fetched")
            }
        }
    }
}
