/*
 * Handles clicks on the shorts-view screen by action code. Action 0 dismisses the fragment's
 * bottom sheet, action 1 dismisses its alert dialog, and any other value moves on to the
 * video-link screen. When the all-app interstitial is enabled, that move is handed to AdHelper
 * together with an ActionDispatcher for action 5 as the close callback; otherwise the listener
 * navigates directly.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.ads.AdHelper
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import config.AppConfig
import androidx.navigation.NavOptions

class ShortsViewClickListener(
    val fragment: ShortsViewFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val bottomSheetDialog = fragment.bottomSheetDialog
                // A null dialog field is skipped, so a click after the dialog has been cleared
                // does nothing.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss()
                }
            }
            1 -> {
                val cancelSuccessfulBottomSheet = fragment.alertDialog
                if (cancelSuccessfulBottomSheet != null) {
                    cancelSuccessfulBottomSheet.dismiss()
                }
            }
            else -> {
                if (AppConfig.showInterAllAppAd) {
                    // On the ad path this class does no navigation itself; any follow-up step is
                    // left to this callback, which is passed to AdHelper.
                    val onAdClosed = ActionDispatcher(fragment, 5)
                    val context = fragment.activity
                    // If the host activity is not MainActivity, or the fragment is detached, the
                    // click does nothing at all.
                    if (context is MainActivity) {
                        if (AppConfig.showInterAllAppAd) {
                            AdHelper.showInterstitial(
                                context,
                                AppConfig.interAllAppId,
                                true,
                                "Shorts_View",
                                onAdClosed
                            )
                        }
                    }
                } else {
                    val from = NavHostFragment.findNavController(fragment).currentBackStackEntry
                    if (from != null) {
                        // Navigation happens only from shortsViewFragment, so a second tap after
                        // the screen has been left does not navigate again.
                        if (from.destination.id == R.id.shortsViewFragment) {
                            // Pops up to destination 2131362799 (inclusive) without animations
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.videoLinkFragment,
                                null,
                                NavOptions.Builder().setPopUpTo(2131362799, true).build()
                            )
                        }
                    }
                }
            }
        }
    }
}
