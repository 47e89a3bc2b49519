/*
 * Adjusts MainActivity's chrome whenever the navigation destination changes. Each destination id
 * decides which of the bottom nav, floating button, top bar holder and bottom holder are visible.
 * For the first group and for unmatched ids it also manages the banner ad. Premium users get the
 * container hidden, and a loaded ad gets the top bar holder shown. Otherwise a banner load starts
 * only if none has been requested yet. Branches are checked top to bottom, and the first matching
 * id wins.
 */
package app.main

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.videodownloader.presentation.activity.MainActivity
import config.AppConfig
import premium.PremiumState
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class NavDestinationListener(
    private val activity: MainActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            com.example.videodownloader.R.id.action_settings,
            com.example.videodownloader.R.id.action_reels,
            com.example.videodownloader.R.id.action_bookmarks,
            com.example.videodownloader.R.id.action_fb,
            com.example.videodownloader.R.id.action_history -> {
                // Premium state overrides all ad handling here: only the banner container is
                // hidden, and nothing is loaded.
                if (PremiumState.isPremium) {
                    activity.binding.bannerContainer.visibility =
                        View.GONE
                } else {
                    // A loaded ad only makes the view reached through topBarHolder.rootView
                    // visible; no new request is made.
                    if (activity.adLoaded)
                        (activity.binding.topBarHolder.rootView
                                as ConstraintLayout).visibility =
                            View.VISIBLE
                    else if (!activity.bannerRequested && activity.preferences.getFlag("show_new_user_guide") != true) {
                        // Reached only when no banner was requested yet and the new-user guide
                        // flag is not true. A null flag counts as not true.
                        if (AppConfig.canShowAdaptiveBannerAd) {
                            activity.loadBannerAd()
                        } else {
                            // When adaptive banners are disabled in the config, the container is
                            // hidden instead of a load being started.
                            activity.binding.bannerContainer.visibility = View.GONE
                        }
                    }

                }

                // These destinations always show the bottom nav and floating button, whatever
                // happened with the ad.
                activity.binding.mainBottomNav.visibility =
                    View.VISIBLE
                activity.binding.navFab.visibility = View.VISIBLE
            }


            com.example.videodownloader.R.id.action_gallery,
            com.example.videodownloader.R.id.action_downloads,
            com.example.videodownloader.R.id.action_webLinks,
            com.example.videodownloader.R.id.action_webBookmarks,
            com.example.videodownloader.R.id.action_gif -> {
                // These destinations hide the bottom nav, the floating button and both holders.
                activity.binding.mainBottomNav.visibility =
                    View.GONE
                (activity.binding.topBarHolder.rootView
                        as ConstraintLayout).visibility = View.GONE
                activity.binding.navFab.visibility = View.GONE
                (activity.binding.bottomHolder.rootView
                        as ConstraintLayout).visibility = View.GONE
            }

            // This id is matched by its raw value. It keeps the bottom nav and floating button but
            // hides both holders.
            2131363504 -> {
                activity.binding.mainBottomNav.visibility =
                    View.VISIBLE
                (activity.binding.topBarHolder.rootView
                        as ConstraintLayout).visibility = View.GONE
                activity.binding.navFab.visibility = View.VISIBLE
                (activity.binding.bottomHolder.rootView
                        as ConstraintLayout).visibility = View.GONE
            }

            com.example.videodownloader.R.id.action_previewVideoFragment,
            com.example.videodownloader.R.id.action_webVideoPreviewFragment,
            com.example.videodownloader.R.id.offlineVideoEdit,
            com.example.videodownloader.R.id.video_player,
            com.example.videodownloader.R.id.offlineVideoTrim,
            com.example.videodownloader.R.id.webRoomPlayerFragment,
            com.example.videodownloader.R.id.fileManager,
            com.example.videodownloader.R.id.folder_videos,
            com.example.videodownloader.R.id.appIntro -> {
                // This second set of ids gets the same hiding as the group above.
                activity.binding.mainBottomNav.visibility =
                    View.GONE
                (activity.binding.topBarHolder.rootView
                        as ConstraintLayout).visibility = View.GONE
                activity.binding.navFab.visibility = View.GONE
                (activity.binding.bottomHolder.rootView
                        as ConstraintLayout).visibility = View.GONE
            }

            // This destination uses the activity's own tab and bottom-bar toggles instead of
            // setting views directly.
            com.example.videodownloader.R.id.new_player -> {
                activity.setNavTabsVisible(false)
                activity.setBottomBarVisible(false)
            }

            com.example.videodownloader.R.id.action_history -> {
                activity.setNavTabsVisible(true)
                activity.setBottomBarVisible(true)
            }

            else -> {
                // Any other destination gets the same banner handling as the first group, without
                // the new-user guide check, and leaves the nav views as they are.
                if (PremiumState.isPremium) {
                    activity.binding.bannerContainer.visibility =
                        View.GONE
                } else {
                    if (activity.adLoaded)
                        (activity.binding.topBarHolder.rootView
                                as ConstraintLayout).visibility =
                            View.VISIBLE
                    else if (!activity.bannerRequested) {
                        Log.d(
                            "MAIN_ACTIVITY",
                            "onCreate: calling from here "
                        )
                        if (AppConfig.canShowAdaptiveBannerAd)
                            activity.loadBannerAd()
                        else {
                            activity.binding.bannerContainer.visibility = View.GONE
                        }
                    }
                }
                Log.d(
                    "MAIN_ACTIVITY",
                    destination.id.toString()
                )
            }
        }
    }


}
