package app.ui.callbacks

import android.view.View
import app.ads.AdHelper
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import config.RemoteFlags
import navhost.NavHosts
import navigation.NavOptions

class ShortsViewClickListener(
    val fragment: ShortsViewFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val bottomSheetDialog = fragment.bottomSheetDialog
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
                // With the ad enabled, navigation is handed to the callback passed as
                // `onAdClosed`. The ad is only shown when the host is a MainActivity.
                if (RemoteFlags.shortsViewAdEnabled) {
                    val onAdClosed = ActionDispatcher(fragment, 5)
                    val context = fragment.activity
                    if (context is MainActivity) {
                        if (RemoteFlags.shortsViewAdEnabled) {
                            AdHelper.showInterstitialAd(
                                context,
                                RemoteFlags.shortsViewAdId,
                                true,
                                "Shorts_View",
                                onAdClosed
                            )
                        }
                    }
                } else {
                    val from = NavHosts.findNavController(fragment).backStack.lastOrNull()
                    if (from != null) {
                        // Only navigates from the shorts view itself, so a stale or repeated click
                        // from another destination is ignored.
                        if (from.destination.id == R.id.shortsViewFragment) {
                            // Pops up to destination 2131362799 (inclusive) without animations
                            NavHosts.findNavController(fragment).navigate(
                                R.id.videoLinkFragment,
                                null,
                                NavOptions(false, false, 2131362799, true, false, -1, -1, -1, -1)
                            )
                        }
                    }
                }
            }
        }
    }
}
