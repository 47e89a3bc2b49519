/*
 * Receives native ad events through AdCallback and forwards nearly all of them to AdLogger, one
 * logging call per event. Only two events touch the screen: a load failure hides the ad container,
 * and a successful load asks the fragment to show the native ad with the stored activity. Three
 * events (request finished, refreshed and request started) do nothing. The callback keeps no
 * state, so it depends on no order of events.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ui.DownloadFragmentBinding
import app.logging.AdLogger
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.google.android.gms.ads.nativead.NativeAd

class AnalyticsAdCallback(private val fragment: SocialMediaDownloadFragment, private val activity: FragmentActivity, private val binding: DownloadFragmentBinding, private val mode: Int): AdCallback {
    override fun onAdRequested(message: String) {
        AdLogger.logAdRequested(message)
    }

    override fun onAdLoading(message: String) {
        AdLogger.logAdLoading(message)
    }

    override fun onAdFailedToLoad(message: String) {
        AdLogger.logAdFailedToLoad(message)
        // GONE rather than INVISIBLE gives up the container's layout space, so no empty ad slot is
        // left on screen.
        binding.admobParentContainer.visibility = View.GONE
    }

    override fun onAdImpression(ad: NativeAd?) {
        AdLogger.logAdImpression()
    }

    override fun onAdLoaded(ad: NativeAd?) {
        AdLogger.logAdLoaded()
        // The loaded ad object is not passed on; the fragment renders the ad itself from the host
        // activity.
        fragment.showNativeAd(activity)
    }

    override fun onAdAlreadyLoaded(message: String) {
        AdLogger.logAdAlreadyLoaded(message)
    }

    override fun onAdDisabled(message: String) {
        AdLogger.logAdDisabled(message)
    }

    override fun onAdIdMissing(message: String) {
        AdLogger.logAdIdMissing(message)
    }

    override fun onAdSkipped(message: String) {
        AdLogger.logAdSkipped(message)
    }

    override fun onAdClosed(ad: NativeAd) {
        AdLogger.logAdClosed()
    }

    override fun onAdRevenuePaid(ad: NativeAd) {
        AdLogger.logAdRevenuePaid()
    }

    override fun onAdTimeout(message: String) {
        AdLogger.logAdTimeout(message)
    }

    override fun onNoInternet(message: String) {
        AdLogger.logNoInternet(message)
    }

    override fun onAdClicked(ad: NativeAd) {
        AdLogger.logAdClicked()
    }

    override fun onAdOpened(ad: NativeAd) {
        AdLogger.logAdOpened()
    }

    override fun onAdRequestFinished() {

    }

    override fun onPremiumUser() {
        // A premium user is logged with the fixed reason "Purchased", not with a message from the
        // caller.
        AdLogger.logAdNotShown("Purchased")
    }

    override fun onAdAlreadyLoading(message: String) {
        AdLogger.logAdAlreadyLoading(message)
    }

    override fun onAdRefreshed() {

    }

    override fun onAdRequestStarted() {

    }
}
