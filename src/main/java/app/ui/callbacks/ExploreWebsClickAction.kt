/*
 * Runs one of several navigation actions from the explore-webs screen, picked by the integer
 * action fixed at construction, and is used as a plain no-argument callback. Action 0 opens the
 * premium screen for users who are not premium, action 1 opens settings, and any other value logs
 * an analytics event and opens the social-media screen with a TWITTER id. These choices read
 * shared static state: PremiumState.isPremium, the AppConfig flags and the
 * HomeFragment.isAlternateClick counter, which the default branch raises on each call.
 */
package app.ui.callbacks

import android.os.Bundle
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.ExploreWebsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import config.AppConfig
import premium.PremiumState
import androidx.navigation.fragment.NavHostFragment

class ExploreWebsClickAction(
    val exploreFragment: ExploreWebsFragment,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        val fragment = exploreFragment
        when (action) {
            // Premium users get no navigation here; the empty else only completes the if
            // expression.
            0 -> if (!PremiumState.isPremium) (NavHostFragment.findNavController(fragment).navigate(R.id.premiumFragmentLatest, null, null)) else {}
            // An exception from navigate, such as an action id that is not valid from the current
            // destination, is caught and ignored, so the click does nothing instead of throwing.
            1 -> try {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_Home_to_settings, null, null)
            } catch (e: Exception) {

            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    // The analytics event is sent only while the fragment is still attached to an
                    // activity.
                    fragment.postAnalytics(activity, "x_twitter_site_explore_clicked")
                }
                if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
                    if (!PremiumState.isPremium) {
                        if (HomeFragment.isAlternateClick % 2 == 7) {
                            NavHostFragment.findNavController(fragment).navigate(R.id.premiumFragmentLatest, null, null)
                            // Stores a launcher built with action 0 in a static field of
                            // PremiumFragmentLatest, where that screen can read it.
                            PremiumFragmentLatest.interstitialAd = ExploreTwitterFacebookLauncher(fragment, 0)
                        } else {
                            try {
                                val shortsViewBundle = Bundle().apply {
                                    putString("social_app_id", "TWITTER")
                                }
                                NavHostFragment.findNavController(fragment).navigate(R.id.socialMedialooky, shortsViewBundle, null)
                            } catch (e: Exception) {

                            }
                        }
                    } else {
                        try {
                            val shortsViewBundle = Bundle().apply {
                                putString("social_app_id", "TWITTER")
                            }
                            val id = NavHostFragment.findNavController(fragment).currentBackStackEntry
                            if (id != null) {
                                // Navigation goes ahead only while explore is the current
                                // destination, so a second click that arrives after navigation has
                                // left explore does not navigate again.
                                if (id.destination.id == R.id.explore) {
                                    NavHostFragment.findNavController(fragment).navigate(R.id.socialMedialooky, shortsViewBundle, null)
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                } else {
                    try {
                        val shortsViewBundle = Bundle().apply {
                            putString("social_app_id", "TWITTER")
                        }
                        val lastEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                        if (lastEntry != null && lastEntry.destination.id == R.id.explore) {
                            NavHostFragment.findNavController(fragment).navigate(R.id.socialMedialooky, shortsViewBundle, null)
                        }
                    } catch (e1: Exception) {

                    }
                }
                // The counter grows after any of the three paths, even when the guarded navigate
                // call threw and was caught.
                HomeFragment.isAlternateClick = HomeFragment.isAlternateClick + 1
            }
        }
    }
}
