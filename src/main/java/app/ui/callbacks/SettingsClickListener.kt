/*
 * Handles clicks on the settings screen, one action per kind fixed at construction. Most kinds
 * post an analytics event through the fragment. Several kinds then move with the fragment's
 * NavController, but only when the back stack's current destination is R.id.layout_ad_loading.
 * Kinds 0 and 4 may instead show an interstitial on MainActivity, handing the follow-up to a
 * command object. Kind 1 opens the PIN dialog and kind 6 only logs.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.ads.AdHelper
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SettingsFragment
import config.AppConfig

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val f = this.fragment
        val k = this.kind
        when (k) {
            0 -> {
                // Kind 0, back press: analytics is posted for any attached activity, not only
                // MainActivity.
                var act = f.activity
                if (act != null)
                    f.postAnalytics(act, "Setting Screen BackPress")

                act = f.activity
                // This is the action AdHelper gets to run after the interstitial. It is built even
                // when the ad path is not taken.
                val command = ActionDispatcher(f, 10)
                // A detached fragment or a non-MainActivity host ends the click after the
                // analytics.
                val mainActivity = act as? MainActivity
                if (mainActivity != null) {
                    if (AppConfig.showInterAllAppAd) {
                        AdHelper.showInterstitial(
                            mainActivity,
                            AppConfig.interAllAppId,
                            true,
                            "Settings",
                            command
                        )
                    } else {
                        // findNavController throws IllegalStateException if the fragment is not
                        // inside a navigation host. Without the ad, the pop is done at once, and
                        // only while the ad-loading destination is on top.
                        val loadingView = NavHostFragment.findNavController(f)

                        val state = loadingView.currentBackStackEntry

                        // Act only while the expected destination is the current one
                        val isLoadingVisible = state?.destination?.id == R.id.layout_ad_loading

                        if (isLoadingVisible) {
                            NavHostFragment.findNavController(f).popBackStack()
                        }
                    }

                }
            }
            // Kind 1: -1, an empty string and "settings" go to showPinDialog unchanged. Nothing
            // happens unless the host is MainActivity.
            1 -> {
                val act = f.activity
                if (act != null) {
                    if (act is MainActivity) {
                        f.postAnalytics(act, "change_password_click")
                        act.showPinDialog(-1, "", "settings")
                    }
                }
            }
            // Kind 2 logs only for a MainActivity host, but tries navigation for any host.
            2 -> {
                var act = f.activity
                if (act != null) {
                    if (act is MainActivity) {
                        f.postAnalytics(act, "click_on_search_engine")
                    }
                }

                val loadingView = NavHostFragment.findNavController(f)

                val state = loadingView.currentBackStackEntry

                // Act only while the expected destination is the current one
                val isLoadingVisible = state?.destination?.id == R.id.layout_ad_loading

                if (isLoadingVisible) {
                    NavHostFragment.findNavController(f).navigate(R.id.action_to_search_engine_setting, null, null)
                }
            }
            // Kind 3 navigates before logging. A missing activity skips only the log, not the
            // navigation.
            3 -> {
                val loadingView = NavHostFragment.findNavController(f)

                val state = loadingView.currentBackStackEntry

                // Act only while the expected destination is the current one
                val isLoadingVisible = state?.destination?.id == R.id.layout_ad_loading

                if (isLoadingVisible) {
                    NavHostFragment.findNavController(f).navigate(R.id.action_settingFragment_to_saveForLaterFragment, null, null)
                }
                val act = f.activity ?: return
                f.postAnalytics(act, "setting_save_for_later")
                return
            }
            4 -> {
                // Unlike kind 0, a detached fragment returns here before any ad or theme work.
                val act = f.activity ?: return
                f.postAnalytics(act, "setting_theme_screen_click")

                val act2 = f.activity
                // Holder kind 4 is the command run after the interstitial.
                val command = Holder(f, 4)
                val mainActivity = act2 as? MainActivity
                if (mainActivity != null) {
                    if (AppConfig.showInterAllAppAd) {
                        AdHelper.showInterstitial(
                            mainActivity,
                            AppConfig.interAllAppId,
                            true,
                            "Settings",
                            command
                        )
                    } else {
                        val loadingView = NavHostFragment.findNavController(f)

                        val state = loadingView.currentBackStackEntry

                        // Act only while the expected destination is the current one
                        val isLoadingVisible = state?.destination?.id == R.id.layout_ad_loading

                        if (isLoadingVisible) {
                            // Without the ad, the theme switches at once, as after the ad (Holder kind 4).
                            f.toggleTheme()
                        }
                    }
                }
                return
            }
            // Kind 5 follows the kind 3 pattern: it navigates to the network destination when the
            // guard passes, then logs setting_feedback_screen_click.
            5 -> {
                val loadingView = NavHostFragment.findNavController(f)

                val state = loadingView.currentBackStackEntry

                // Act only while the expected destination is the current one
                val isLoadingVisible = state?.destination?.id == R.id.layout_ad_loading

                if (isLoadingVisible) {
                    NavHostFragment.findNavController(f).navigate(R.id.action_settingFragment_to_networkFragment, null, null)
                }
                val act = f.activity ?: return
                f.postAnalytics(act, "setting_feedback_screen_click")
                return
            }
            // Kind 6 only posts its analytics event, and there is no navigation.
            6 -> {
                val act = f.activity ?: return
                f.postAnalytics(act, "setting_storage_screen_click")
                return
            }
            else -> {
                // Any other kind value, negative or above 6, opens link history and follows the
                // kind 2 pattern: it logs only for MainActivity, then applies the guarded
                // navigation.
                var act = f.activity
                if (act != null) {
                    if (act is MainActivity) {
                        f.postAnalytics(act, "link_history_click")
                    }
                }

                val loadingView = NavHostFragment.findNavController(f)

                val state = loadingView.currentBackStackEntry

                // Act only while the expected destination is the current one
                val isLoadingVisible = state?.destination?.id == R.id.layout_ad_loading

                if (isLoadingVisible) {
                    NavHostFragment.findNavController(f).navigate(R.id.action_settingFragment_to_browsinglinksFragment, null, null)
                }
                return
            }
        }
    }
}
