/*
 * Handles the outcome of a TikTok link fetch for a HomeFragment, and navigates onward when start()
 * is called. On success it acts only under MainActivity: the response is converted into video
 * data, then a download dialog or a no-links snackbar is shown and a fetched event is posted. On
 * failure it shows a snackbar and, under MainActivity, posts a not-fetched event. Both paths try
 * to dismiss the deep-link dialog shared through DialogManager and then null that field. On
 * success the cleanup runs after the dialog is shown; on failure it runs before the snackbar.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import app.ads.DialogManager
import app.net.TiktokFetchListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok

class TiktokFetchCallback(private val fragment: HomeFragment, private val variant: Int) : TiktokFetchListener,
    SocialLauncher {
    override fun onSuccess(response: GetSnapModelTiktok) {
        with(fragment) {
            // When the host is not MainActivity, no dialog, snackbar or analytics event is
            // produced, and only the cleanup runs.
            if (activity is MainActivity) {
                val modelMain = response.toVideoApiData()

                // Only a non-empty downloadLinks list opens the download dialog.
                if (modelMain.downloadLinks.isNotEmpty()) {
                    showDownloadDialog(modelMain)
                } else {
                    showSnackBar("No download links available", binding.actionDownloadLink)
                }
                postAnalytics(activity as MainActivity, "tiktok_link_fetched")
            }

            try {
                // A detached fragment makes requireActivity throw; the outer catch prints the
                // trace and leaves the shared dialog untouched.
                val activity = requireActivity()
                try {
                    if (!activity.isFinishing && !(activity.isDestroyed)) {
                        DialogManager.deepLinkDialog?.dismiss()
                    }
                    // Reached only when dismiss did not throw IllegalArgumentException, so a
                    // failed dismiss keeps the old reference.
                    DialogManager.deepLinkDialog = null
                } catch (_: IllegalArgumentException) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure() {
        with(fragment) {
            try {
                val activity = requireActivity()
                try {
                    if (!activity.isFinishing && !(activity.isDestroyed)) {
                        DialogManager.deepLinkDialog?.dismiss()
                    }
                    DialogManager.deepLinkDialog = null
                } catch (_: IllegalArgumentException) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This shows even when the dialog cleanup threw, since both catch blocks absorb their
            // exceptions.
            showSnackBar("Failed to fetch link.", binding.actionDownloadLink)

            if (activity is MainActivity) {
                postAnalytics(activity as MainActivity, "tiktok_link_not_fetched")
            }
        }
    }

    override fun start() {
        // Variant 1 passes DAILYMOTION as the social id and any other value passes FACEBOOK; both
        // use the same deep-link navigation action.
        when (variant) {
            1 -> {
                with(fragment) {
                    try {
                        val bundle = Bundle().apply {
                            putString("social_app_id", "DAILYMOTION")
                        }

                        // Navigation runs only while the current back-stack destination id matches
                        // the given id; otherwise nothing happens, and exceptions are swallowed.
                        NavHostFragment.findNavController(fragment).takeIf { navController ->
                            navController.currentBackStackEntry?.destination?.id == R.id.action_currentFragment_to_loaderDialogFragment
                        }?.navigate(
                            /* resId = */ R.id.action_homeFragment_to_deepLinkFragment,
                            /* args = */ bundle
                        )
                    } catch (_: Exception) {
                    }
                }
            }

            else -> {
                with(fragment) {
                    try {
                        val bundle = Bundle().apply {
                            putString("social_app_id", "FACEBOOK")
                        }

                        NavHostFragment.findNavController(fragment).takeIf { navController ->
                            navController.currentBackStackEntry?.destination?.id == R.id.action_currentFragment_to_loaderDialogFragment
                        }?.navigate(
                            /* resId = */ R.id.action_homeFragment_to_deepLinkFragment,
                            /* args = */ bundle
                        )
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
