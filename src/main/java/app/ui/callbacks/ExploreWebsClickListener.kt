/*
 * Handles taps on the explore-sites screen: each listener holds a fixed siteIndex, and onClick
 * either leaves the screen (index 0) or opens an explore destination for one site, passing its key
 * under "social_app_id" in a Bundle. Every other branch has the same shape: maybe post an
 * analytics event through the fragment, check AppConfig's premium flags and PremiumState, navigate
 * through the fragment's NavController, then raise the shared HomeFragment.isAlternateClick
 * counter. A counter-gated path can instead open the purchase screen and store a launcher in
 * PremiumFragmentLatest.interstitialAd. Navigation errors are caught and dropped, so a failed tap
 * does nothing.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import config.AppConfig
import premium.PremiumState
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.ExploreWebsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import app.callbacks.SharedCallback
import androidx.navigation.fragment.NavHostFragment

/**
 * One instance serves one tile: siteIndex is set at construction and never changes, so the branch
 * a tile runs is fixed when the listener is created. The fragment reference is held for the
 * listener's lifetime and supplies the activity, analytics and NavController at click time.
 */
class ExploreWebsClickListener(
    private val fragment: ExploreWebsFragment,
    private val siteIndex: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read; the result depends only on siteIndex plus state read fresh
     * on each tap (AppConfig flags, PremiumState.isPremium, HomeFragment.isAlternateClick). For
     * example, 1 sends DAILYMOTION to the site screen, 2 INSTA_REELS and 3 FB_WATCH to the videos
     * screen, 4 FACEBOOK and 5 INSTAGRAM to the site screen, and any other value, such as 6 or -1,
     * sends TIKTOK to the TikTok screen.
     */
    override fun onClick(v: View?) {
        when (siteIndex) {
            // Index 0 acts as a back button: it posts no analytics, skips the premium checks and
            // leaves the shared click counter unchanged.
            0 -> {
                        try{
                            // fragment.activity is null once the fragment is detached, and then
                            // the tap does nothing; any exception from onBackPressed is caught and
                            // ignored, so it never reaches the click dispatcher.
                            val activity = fragment.activity
                            if(activity!=null){
                                activity.onBackPressed()
                            }
                        }catch(e:Exception){}


            }
            // Index 1 opens the Dailymotion explore page; unlike indices 2 to 5 and the default
            // branch, it posts no analytics event before navigating.
            1 -> {
                        // The premium gate applies only when AppConfig.canShowPremium and
                        // AppConfig.premiumDialogShowFirst are both true; if either is false,
                        // control goes straight to the plain navigation in the else below.
                        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {
                            // Users already marked premium by PremiumState.isPremium skip the
                            // counter check and navigate directly.
                            if (!PremiumState.isPremium) {
                                if (HomeFragment.isAlternateClick % 2 == 7) {
                                    val premiumActivationId =
                                        R.id.action_ExploreWebsFragment_to_purchaseFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(premiumActivationId, null, null)
                                    PremiumFragmentLatest.interstitialAd=ExploreDailymotionInstagramLauncher(fragment,0)
                                } else {
                                    // Builds the arguments the explore-site destination reads: key
                                    // "social_app_id" with value "DAILYMOTION".
                                    // NavController.navigate throws IllegalArgumentException when
                                    // the action is not valid from the current destination, for
                                    // example on a quick second tap after the first has already
                                    // left this screen; the catch turns that into a silent no-op.
                                    try {
                                        val bundle = Bundle()
                                        bundle.putString("social_app_id", "DAILYMOTION")
                                        val onClickOfExploreDailymotionActionID =
                                            R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                        val navController =
                                            NavHostFragment.findNavController(fragment)
                                        navController.navigate(
                                            onClickOfExploreDailymotionActionID,
                                            bundle,
                                            null

                                        )
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {
                                // Premium path: the same Dailymotion navigation as the non-premium
                                // fallback, with failures also swallowed.
                                try {
                                    val bundle = Bundle()
                                    bundle.putString("social_app_id", "DAILYMOTION")
                                    val onClickOfExploreDailymotionActionID =
                                        R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                    val navController =
                                        NavHostFragment.findNavController(fragment)
                                    navController.navigate(
                                        onClickOfExploreDailymotionActionID,
                                        bundle,
                                        null

                                    )
                                } catch (e: Exception) {

                                }

                            }
                        } else {
                            // Path taken when the premium gate is switched off in AppConfig; it
                            // performs the same Dailymotion navigation with the same error
                            // handling.
                            try {
                                val bundle = Bundle()
                                bundle.putString("social_app_id", "DAILYMOTION")
                                val onClickOfExploreDailymotionActionID =
                                    R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                val navController =
                                    NavHostFragment.findNavController(fragment)
                                navController.navigate(
                                    onClickOfExploreDailymotionActionID,
                                    bundle,
                                    null
                                )
                            } catch (e: Exception) {

                            }
                        }
                        // Runs after whichever of the three paths executed, even when navigation
                        // threw, because each failure is caught inside its own try. The counter is
                        // a static on HomeFragment shared by the tiles for indices 1 to 5 and the
                        // default, so three taps on any of them raise it by 3; index 0 never
                        // changes it.
                        HomeFragment.isAlternateClick++

            }
            // Index 2 opens Instagram Reels through the explore-videos destination, which index 3
            // also uses with FB_WATCH, so only the social_app_id value tells the two apart.
            2 -> {
                // The analytics event is posted only when an activity is attached, and before any
                // navigation, so it is recorded even if the navigation then fails or is skipped.
                val activity = fragment.activity
                if(activity!=null){
                    fragment.postAnalytics(activity, "insta_reels_site_explore_clicked")
                }
                        // Same two-flag premium gate as index 1; if either flag is false, control
                        // drops to the guarded navigation further down.
                        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {

                            if (!PremiumState.isPremium) {
                                if (HomeFragment.isAlternateClick % 2 == 7) {
                                    val premiumActivationId =
                                        R.id.action_ExploreWebsFragment_to_purchaseFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(premiumActivationId, null, null)
                                    PremiumFragmentLatest.interstitialAd=SharedCallback(fragment,4)


                                } else {
                                    // Non-premium path under the gate: it passes "INSTA_REELS" to
                                    // the explore-videos action without checking the current
                                    // destination, so a repeated tap depends on the catch to
                                    // absorb the navigation error.
                                    try {
                                        val bundle = Bundle()
                                        bundle.putString("social_app_id", "INSTA_REELS")
                                        val onClickOfExploreInstaReelsActionID =
                                            R.id.action_ExploreWebsFragment_to_exploreVideosFragment
                                        val navController = NavHostFragment.findNavController(fragment)
                                        navController.navigate(
                                            onClickOfExploreInstaReelsActionID,
                                            bundle,
                                            null
                                        )
                                    } catch (e: Exception) {
                                    }
                                }

                            } else {

                                // Premium users get the same unguarded Reels navigation as the
                                // non-premium path above.
                                try {
                                    val bundle = Bundle()
                                    bundle.putString("social_app_id", "INSTA_REELS")
                                    val onClickOfExploreInstaReelsActionID =
                                        R.id.action_ExploreWebsFragment_to_exploreVideosFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(
                                        onClickOfExploreInstaReelsActionID,
                                        bundle,
                                        null
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            // Path used when the premium gate is off. It is the only navigation in
                            // this listener that checks the back stack first, so a repeated tap
                            // that arrives after the screen has changed never calls navigate; the
                            // catch still covers findNavController or navigate failing.
                            try {
                                val bundle = Bundle()
                                bundle.putString("social_app_id", "INSTA_REELS")
                                val onClickOfExploreInstaReelsActionID =
                                    R.id.action_ExploreWebsFragment_to_exploreVideosFragment
                                val navController = NavHostFragment.findNavController(fragment)

                                    // Only navigate while the explore screen is still the current destination
                                    if(navController.currentBackStackEntry?.destination?.id==R.id.exploreWebsFragment){
                                        navController.navigate(
                                            onClickOfExploreInstaReelsActionID,
                                            bundle,
                                            null
                                        )
                                    }



                            } catch (e: Exception) {
                            }
                        }
                        // Incremented on every index 2 tap, including taps where the destination
                        // guard skipped navigation.
                        HomeFragment.isAlternateClick++
            }
            // Index 3 sends "FB_WATCH" to the explore-videos destination after posting its own
            // analytics event; it follows the same structure as index 2, except that none of its
            // paths checks the current destination.
            3 -> {
                val activity = fragment.activity
                if(activity!=null){
                    fragment.postAnalytics(activity, "fb_watch_site_explore_clicked")
                }
                        // PremiumState is consulted only when both AppConfig flags are true.
                        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {

                            if (!PremiumState.isPremium) {
                                if (HomeFragment.isAlternateClick % 2 == 7) {
                                    val premiumActivationId =
                                        R.id.action_ExploreWebsFragment_to_purchaseFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(premiumActivationId, null, null)
                                    PremiumFragmentLatest.interstitialAd=ExploreTiktokFbWatchLauncher(fragment,1)
                                } else {
                                    // Non-premium path: navigate with "FB_WATCH"; a navigation
                                    // error, such as an action unknown from the current
                                    // destination, is caught and the tap does nothing.
                                    try {
                                        val bundle = Bundle()
                                        bundle.putString("social_app_id", "FB_WATCH")
                                        val onClickOfExploreFacebookActionID =
                                            R.id.action_ExploreWebsFragment_to_exploreVideosFragment
                                        val navController = NavHostFragment.findNavController(fragment)
                                        navController.navigate(
                                            onClickOfExploreFacebookActionID,
                                            bundle,
                                            null,
                                        )
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {

                                // Premium users reach the same FB_WATCH navigation directly.
                                try {
                                    val bundle = Bundle()
                                    bundle.putString("social_app_id", "FB_WATCH")
                                    val onClickOfExploreFacebookActionID =
                                        R.id.action_ExploreWebsFragment_to_exploreVideosFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(
                                        onClickOfExploreFacebookActionID,
                                        bundle,
                                        null,
                                    )
                                } catch (e: Exception) {

                                }
                            }

                        } else {
                            // Gate-off path, again with the same navigation and silent catch.
                            try {
                                val bundle = Bundle()
                                bundle.putString("social_app_id", "FB_WATCH")
                                val onClickOfExploreFacebookActionID =
                                    R.id.action_ExploreWebsFragment_to_exploreVideosFragment
                                val navController = NavHostFragment.findNavController(fragment)
                                navController.navigate(
                                    onClickOfExploreFacebookActionID,
                                    bundle,
                                    null,
                                )
                            } catch (e: Exception) {

                            }
                        }
                        // Raises the shared counter for index 3 whether or not navigation
                        // succeeded.
                        HomeFragment.isAlternateClick++

            }
            // Index 4 sends "FACEBOOK" to the explore-site destination, which indices 1 and 5 also
            // use, so only the social_app_id value tells these three taps apart.
            4 -> {
                val activity = fragment.activity
                if(activity!=null){
                    fragment.postAnalytics(activity, "facebook_site_explore_clicked")
                }
                        // The same two-flag gate decides whether premium status is checked at all.
                        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {

                            if (!PremiumState.isPremium) {
                                if (HomeFragment.isAlternateClick % 2 == 7) {
                                    val premiumActivationId =
                                        R.id.action_ExploreWebsFragment_to_purchaseFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(premiumActivationId, null, null)
                                    PremiumFragmentLatest.interstitialAd=ExploreTwitterFacebookLauncher(fragment,1)
                                } else {
                                    // Non-premium path: FACEBOOK navigation, with errors caught
                                    // and ignored.
                                    try {
                                        val bundle = Bundle()
                                        bundle.putString("social_app_id", "FACEBOOK")
                                        val onClickOfExploreFacebookActionID =
                                            R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                        val navController = NavHostFragment.findNavController(fragment)
                                        navController.navigate(
                                            onClickOfExploreFacebookActionID,
                                            bundle,
                                            null,
                                        )
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {

                                // Premium path: the same FACEBOOK navigation and catch.
                                try {
                                    val bundle = Bundle()
                                    bundle.putString("social_app_id", "FACEBOOK")
                                    val onClickOfExploreFacebookActionID =
                                        R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(
                                        onClickOfExploreFacebookActionID,
                                        bundle,
                                        null,
                                    )
                                } catch (e: Exception) {

                                }
                            }

                        } else {
                            // Gate-off path: the same FACEBOOK navigation and catch.
                            try {
                                val bundle = Bundle()
                                bundle.putString("social_app_id", "FACEBOOK")
                                val onClickOfExploreFacebookActionID =
                                    R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                val navController = NavHostFragment.findNavController(fragment)
                                navController.navigate(
                                    onClickOfExploreFacebookActionID,
                                    bundle,
                                    null,
                                )
                            } catch (e: Exception) {

                            }
                        }
                        // Raises the shared counter for index 4 on every tap.
                        HomeFragment.isAlternateClick++

            }
            // Index 5 sends "INSTAGRAM" to the explore-site destination after logging
            // instagram_site_explore_clicked; "INSTAGRAM" differs from index 2's "INSTA_REELS",
            // which goes to the videos destination instead.
            5 -> {
                val activity = fragment.activity
                if(activity!=null){
                    fragment.postAnalytics(activity, "instagram_site_explore_clicked")
                }
                         // Same gate as the other site branches: both AppConfig flags must be true
                         // before PremiumState is read.
                         if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {

                            if (!PremiumState.isPremium) {
                                if (HomeFragment.isAlternateClick % 2 == 7) {
                                    val premiumActivationId =
                                        R.id.action_ExploreWebsFragment_to_purchaseFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(premiumActivationId, null, null)
                                    PremiumFragmentLatest.interstitialAd=ExploreDailymotionInstagramLauncher(fragment,1)

                                } else {
                                    // Non-premium path: INSTAGRAM navigation, with any exception
                                    // dropped.
                                    try {
                                        val bundle = Bundle()
                                        bundle.putString("social_app_id", "INSTAGRAM")
                                        val onClickOfExploreInstagramActionID =
                                            R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                        val navController = NavHostFragment.findNavController(fragment)
                                        navController.navigate(
                                            onClickOfExploreInstagramActionID,
                                            bundle,
                                            null,
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                // Premium path: the same INSTAGRAM navigation and catch.
                                try {
                                    val bundle = Bundle()
                                    bundle.putString("social_app_id", "INSTAGRAM")
                                    val onClickOfExploreInstagramActionID =
                                        R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(
                                        onClickOfExploreInstagramActionID,
                                        bundle,
                                        null,
                                    )
                                } catch (e: Exception) {
                                }
                            }

                        } else {
                            // Gate-off path: the same INSTAGRAM navigation and catch.
                            try {
                                val bundle = Bundle()
                                bundle.putString("social_app_id", "INSTAGRAM")
                                val onClickOfExploreInstagramActionID =
                                    R.id.action_ExploreWebsFragment_to_exploreSiteFragment
                                val navController = NavHostFragment.findNavController(fragment)
                                navController.navigate(
                                    onClickOfExploreInstagramActionID,
                                    bundle,
                                    null,
                                )
                            } catch (e: Exception) {
                            }
                        }
                        // Raises the shared counter for index 5 on every tap, successful or not.
                        HomeFragment.isAlternateClick++

            }
            else -> {
                // Default branch: any siteIndex not matched above, including negative values and
                // values above 5, is handled as TikTok. It logs click_on_tiktok_web and targets
                // the explore-TikTok destination with "TIKTOK".
                val activity = fragment.activity
                if(activity!=null){
                    fragment.postAnalytics(activity, "click_on_tiktok_web")
                }
                        // The same two-flag premium gate applies to the TikTok tile.
                        if (AppConfig.canShowPremium && AppConfig.premiumDialogShowFirst) {

                            if (!PremiumState.isPremium) {
                                if (HomeFragment.isAlternateClick % 2 == 7) {
                                    val premiumActivationId =
                                        R.id.action_ExploreWebsFragment_to_purchaseFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(premiumActivationId, null, null)
                                    PremiumFragmentLatest.interstitialAd=ExploreTiktokFbWatchLauncher(fragment,0)

                                } else {

                                    // Non-premium path: navigate to the TikTok explore destination
                                    // with "TIKTOK"; failures are caught and ignored.
                                    try {
                                        val bundle = Bundle()
                                        bundle.putString("social_app_id", "TIKTOK")
                                        val onClickOfExploreTiktokActionID =
                                            R.id.action_ExploreWebsFragment_to_exploreTiktokFragment
                                        val navController = NavHostFragment.findNavController(fragment)
                                        navController.navigate(
                                            onClickOfExploreTiktokActionID,
                                            bundle,
                                            null,
                                        )
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {

                                // Premium path: the same TikTok navigation and catch.
                                try {
                                    val bundle = Bundle()
                                    bundle.putString("social_app_id", "TIKTOK")
                                    val onClickOfExploreTiktokActionID =
                                        R.id.action_ExploreWebsFragment_to_exploreTiktokFragment
                                    val navController = NavHostFragment.findNavController(fragment)
                                    navController.navigate(
                                        onClickOfExploreTiktokActionID,
                                        bundle,
                                        null,
                                    )
                                } catch (e: Exception) {

                                }
                            }
                        } else {
                            // Gate-off path: the same TikTok navigation and catch.
                            try {
                                val bundle = Bundle()
                                bundle.putString("social_app_id", "TIKTOK")
                                val onClickOfExploreTiktokActionID =
                                    R.id.action_ExploreWebsFragment_to_exploreTiktokFragment
                                val navController = NavHostFragment.findNavController(fragment)
                                navController.navigate(
                                    onClickOfExploreTiktokActionID,
                                    bundle,
                                    null,
                                )
                            } catch (e: Exception) {

                            }
                        }
                        // Raises the shared counter for the default branch as well, so unmatched
                        // indices affect the same count as the named sites.
                        HomeFragment.isAlternateClick++
            }
        }
    }
}
