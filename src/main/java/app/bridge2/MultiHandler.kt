/*
 * Routes ad lifecycle events, trending-video list actions and bottom-navigation badge updates
 * through a single handler object. Ad events record a start or stop with AnalyticsTracker. Then,
 * depending on kind, they run a UiCallback or move the target fragment's NavController off the
 * screen that waited on the ad, after checking the current back-stack destination. List actions
 * share a video link or open the download dialog on a SelectedHashtagFragment target. Badge calls
 * show or hide counters on a MainActivity's bottom navigation. The caller must pair each kind with
 * a target of the type its branches cast to.
 */
package app.bridge2

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdCallback
import android.content.Intent
import android.util.Log
import analytics.AnalyticsTracker
import app.download.UiCallback
import config.BuildFlags
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.BadgeListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import app.adapter.TrendingVideoListener

/**
 * One object serves many callback roles. `kind` picks the branch in `onAdDismissed`, `onAdImpression`
 * and `onInterstitialAdNull`, and `target` holds whatever the active role casts it to. Calling a
 * method whose cast does not match the current target throws ClassCastException.
 */
class MultiHandler(@JvmField var target: Any?, @JvmField val kind: Int) : AdCallback, BadgeListener,
    TrendingVideoListener {

    /**
     * Kind 6 keeps the null target from the primary constructor and kind 11 sets it to null again.
     * Every other kind starts with a new empty HashSet, which matches none of the casts in this
     * class, so target must be replaced before any callback that casts it.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            6 -> {
            }

            11 -> target = null
            else -> target = HashSet<Any?>()
        }
    }

    /**
     * Takes kind before target, the reverse of the primary constructor, and forwards only those
     * two values.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    override fun onAdShown() {

    }

    /**
     * Fired when a shown ad closes. Each fragment branch navigates only if the back stack's
     * current destination is still the ad-gated screen, so a callback arriving after the user
     * moved elsewhere does not pop an unrelated screen.
     */
    override fun onAdDismissed() {
        when (kind) {
            // The UiCallback runs here and also in onAdImpression, so it fires once for each of
            // those events that arrives.
            7 -> {
                AnalyticsTracker.trackStart()
                (target as UiCallback).invoke()
            }

            // Kind 25 leaves the gallery viewer with navigateUp.
            25 -> {
                AnalyticsTracker.trackStart()
                val fragment = target as GalleryViewerFragment
                val selectedDestination = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedDestination != null && selectedDestination.destination.id == R.id.galleryViewFragment) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }

            26 -> {
                AnalyticsTracker.trackStart()
                val fragment = target as LanguageFragmentSettings
                // The languages list is cleared before leaving, whether or not the destination
                // check below passes.
                fragment.languages.clear()
                val selectedDestination = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedDestination != null && selectedDestination.destination.id == R.id.languageFrag) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }

            27 -> {
                AnalyticsTracker.trackStart()
                val fragment = target as PremiumFragmentLatest
                val selectedPremiumFragment = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedPremiumFragment != null && selectedPremiumFragment.destination.id == R.id.premiumMainFragment) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                    // The timer is a static on PremiumFragmentLatest. The ?. skips it when it is
                    // null, and it restarts only after navigating up from premiumMainFragment.
                    PremiumFragmentLatest.timer?.start()
                }
            }

            else -> {
                // Any kind other than 7, 25, 26 and 27 falls here, including 6 and 11, and expects
                // a ShortsViewFragment target.
                AnalyticsTracker.trackStart()
                val fragment = target as ShortsViewFragment
                val selectedDestination = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedDestination != null && selectedDestination.destination.id == R.id.shortViewFrag) {
                    // popUpTo splashFrag with inclusive true removes splashFrag and everything
                    // above it before premiumFragment is pushed, so Back from the premium screen
                    // does not return to the shorts view or splash.
                    val navOption = NavOptions.Builder().setPopUpTo(R.id.splashFrag, true).build()
                    NavHostFragment.findNavController(fragment).navigate(R.id.premiumFragment, null, navOption)
                }
            }
        }
    }

    /**
     * Fired when the ad registers an impression. Every kind records a stop event, and only kinds 7
     * and 27 do more.
     */
    override fun onAdImpression() {
        when (kind) {
            7 -> {
                AnalyticsTracker.trackStop()
                (target as UiCallback).invoke()
            }

            25 -> {
                AnalyticsTracker.trackStop()
            }

            26 -> {
                AnalyticsTracker.trackStop()
            }

            27 -> {
                AnalyticsTracker.trackStop()
                val fragment = target as PremiumFragmentLatest
                val selectedPremiumFragment = NavHostFragment.findNavController(fragment).currentBackStackEntry
                // Only the premiumMain2Fragment destination acts here; premiumMainFragment is
                // handled on dismissal instead.
                if (selectedPremiumFragment != null && selectedPremiumFragment.destination.id == R.id.premiumMain2Fragment) {
                    Log.d(
                        "premium_ad_tag",
                        "onInterstitialAdNull: inside else"
                    )
                    val activity = fragment.activity
                    // The switch to MainActivity happens only when the fragment is hosted by
                    // OnboardingActivity. Finishing that activity removes it from the task, so
                    // Back from MainActivity does not reach onboarding.
                    if (activity != null && activity is OnboardingActivity) {
                        val intent = Intent(fragment.context, MainActivity::class.java)
                        fragment.startActivity(
                            intent
                        )
                        activity.finish()
                    }
                }
            }

            else -> {
                AnalyticsTracker.trackStop()
            }
        }
    }

    /**
     * Called when no interstitial is available, so the user is moved on at once, as if the ad had
     * been dismissed.
     */
    override fun onInterstitialAdNull() {

        // This mirrors onAdDismissed without the tracker event. Kind 7 does nothing when no ad is
        // available.
        when (kind) {
            7 -> {

            }

            25 -> {
                val fragment = target as GalleryViewerFragment
                val selectedDestination = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedDestination != null && selectedDestination.destination.id == R.id.galleryViewFragment) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }

            26 -> {
                val fragment = target as LanguageFragmentSettings
                fragment.languages.clear()
                val selectedDestination = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedDestination != null && selectedDestination.destination.id == R.id.languageFrag) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }

            // Kind 27 covers both premium destinations. premiumMainFragment behaves as on
            // dismissal, premiumMain2Fragment behaves as on impression, and any other destination
            // only produces the log line.
            27 -> {
                val fragment = target as PremiumFragmentLatest
                Log.d(
                    "premium_ad_tag",
                    "onInterstitialAdNull: " + NavHostFragment.findNavController(fragment).currentBackStackEntry
                )
                val selectedPremiumFragment = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedPremiumFragment != null && selectedPremiumFragment.destination.id == R.id.premiumMainFragment) {
                    Log.d(
                        "premium_ad_tag",
                        "onInterstitialAdNull: inside if"
                    )
                    NavHostFragment.findNavController(fragment).navigateUp()
                    PremiumFragmentLatest.timer?.start()
                } else {
                    // The entry is read again rather than reused; nothing between the two reads
                    // changes the back stack.
                    val selectedPremiumFragment1 = NavHostFragment.findNavController(fragment).currentBackStackEntry
                    if (selectedPremiumFragment1 != null && selectedPremiumFragment1.destination.id == R.id.premiumMain2Fragment) {
                        Log.d(
                            "premium_ad_tag",
                            "onInterstitialAdNull: inside else"
                        )
                        val activity = fragment.activity
                        if (activity != null && activity is OnboardingActivity) {
                            val intent = Intent(fragment.context, MainActivity::class.java)
                            fragment.startActivity(intent)
                            activity.finish()
                        }
                    }
                }
            }

            else -> {
                val fragment = target as ShortsViewFragment
                val selectedDestination = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (selectedDestination != null && selectedDestination.destination.id == R.id.shortViewFrag) {
                    val navOption = NavOptions.Builder().setPopUpTo(R.id.splashFrag, true).build()
                    NavHostFragment.findNavController(fragment).navigate(R.id.premiumFragment, null, navOption)
                }
            }
        }

    }

    /**
     * Retry and hashtag search requests are accepted and ignored.
     */
    override fun onRetry() {}

    override fun onSearchQuery(hashTag: String) {

    }

    /**
     * Builds a plain-text ACTION_SEND carrying only video.url and wraps it in the system chooser
     * titled "Share using", so the user picks the receiving app each time.
     */
    override fun onVideoDownload(video: TrendingVideo) {
        val videoShareIntent = Intent(Intent.ACTION_SEND)
        videoShareIntent.type = "text/plain"
        videoShareIntent.putExtra(Intent.EXTRA_TEXT, video.url)
        (target as SelectedHashtagFragment).startActivity(
            Intent.createChooser(
                videoShareIntent,
                "Share using"
            )
        )
    }

    /**
     * Opens the fragment's download dialog for the given video.
     */
    override fun onVideoShare(video: TrendingVideo) {
        (target as SelectedHashtagFragment).let {
            // In debug builds an exception thrown by the dialog propagates to the caller.
            if (!BuildFlags.debug) {
                // Outside debug builds failures are ignored.
                try {
                    it.showDownloadDialog(video)
                } catch (ex: Exception) {

                }
            } else {
                it.showDownloadDialog(video)
            }
        }
    }

    /**
     * Drives the badge on the invisibleDownloadExtended menu item, fetching the binding through
     * requireBinding on every update.
     */
    override fun showDownloadBadge(visible: Boolean, count: Int?) {
        (target as MainActivity).let {
            val navigation = it.requireBinding().mainBottomNav
            if (visible) {
                // getOrCreateBadge creates the badge on the first visible call. A null count
                // leaves the badge's previous number as it was.
                val badge = navigation.getOrCreateBadge(R.id.invisibleDownloadExtended)
                badge.isVisible = true
                if (count != null) {
                    // Negative counts clamp to zero, so -3 shows 0 and 5 shows 5.
                    badge.number = Math.max(0, count.toInt())
                }
            } else {
                // getBadge returns null if no badge was ever created, so hiding before any show
                // does nothing.
                navigation.getBadge(R.id.invisibleDownloadExtended)?.let { badge ->
                    badge.isVisible = false
                    // Clearing the number makes a later visible call with any count a change.
                    badge.clearNumber()
                }
            }
        }
    }

    /**
     * Same logic as showDownloadBadge but on the invisibleDownloadExtended2 item, so the two
     * badges are shown, counted and hidden independently.
     */
    override fun showProgressBadge(visible: Boolean, count: Int?) {
        (target as MainActivity).let {
            val navigation = it.requireBinding().mainBottomNav
            if (visible) {
                val badge = navigation.getOrCreateBadge(R.id.invisibleDownloadExtended2)
                badge.isVisible = true
                if (count != null) {
                    badge.number = Math.max(0, count.toInt())
                }
            } else {
                navigation.getBadge(R.id.invisibleDownloadExtended2)?.let { badge ->
                    badge.isVisible = false
                    // Clearing the number makes a later visible call with any count a change.
                    badge.clearNumber()
                }
            }
        }
    }

}
