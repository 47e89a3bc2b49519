/*
 * Handles clicks on the premium screen; the mode set at construction decides what a click does.
 * Modes 0 and 1 save whether the trial was chosen, start a weekly subscription purchase through a
 * new billing helper and post an analytics event. Any other mode is the close action, which posts
 * its own event. It then leaves the screen either with an ad or by the fragment's usual
 * post-premium navigation, depending on the current back stack destination.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.funsol.iap.billing.FunSolBillingHelper
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest

class PremiumClickListener(
    private val fragment: PremiumFragmentLatest,
    private val activity: FragmentActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The trial flag is saved before the purchase starts, so it stays set even if the
                // purchase fails or is cancelled.
                fragment.preferences.setPremiumTrialState(true)
                try {
                    val billingState = FunSolBillingHelper(activity)
                    // The weekly subscription's base plan, with its three-day trial offer.
                    billingState.subscribe(activity, "weekly", "threedaystrial")
                } catch (e: Exception) {
                    // Any exception from building the helper or starting the purchase becomes a
                    // short toast, and the analytics event below is still posted.
                    Toast.makeText(
                        activity,
                        "Something went wrong, please try again later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                fragment.postAnalytics(activity, "premium_continue_for_free_click")
            }

            1 -> {
                fragment.preferences.setPremiumTrialState(false)
                try {
                    val billingState = FunSolBillingHelper(activity)
                    // No offer id is passed here, unlike the trial branch.
                    billingState.subscribe(activity, "weekly", null)
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        "Something went wrong, please try again later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                fragment.postAnalytics(activity, "premium_continue_click")
            }

            else -> {
                fragment.postAnalytics(activity, "premium_cross_click")
                // currentBackStackEntry is null when the back stack is empty, and that case also
                // goes to navigateAfterPremium.
                val item = NavHostFragment.findNavController(fragment).currentBackStackEntry
                // navigation destination id
                if (item != null && item.destination.id == 2131362925) {
                    fragment.closeWithAd()
                } else {
                    fragment.navigateAfterPremium()
                }
            }
        }
    }
}
