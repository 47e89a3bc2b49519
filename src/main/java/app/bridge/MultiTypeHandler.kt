/*
 * One object serves as both an ad callback and a trending-video listener. Each constructor stores
 * an Int kind and a target object. Native-ad callbacks cast target to MainActivity, while the
 * share and download callbacks cast it to DownloadDialogFragment. So an instance must hold the
 * target type that matches the callbacks routed to it, or the cast throws. Most ad callbacks only
 * forward their message to AdLogger or do nothing.
 */
package app.bridge

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.TrendingVideoListener
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.logging.AdLogger
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.gms.ads.nativead.NativeAd
import app.dialogs.DownloadDialogFragment
import config.AppConfig
import config.BuildFlags

// Generic robot that can wear many different “hats” – its `kind` field tells which one.
open class MultiTypeHandler private constructor(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : AdCallback, TrendingVideoListener {

    /**
     * Keeps o as target and discards o1.
     */
    constructor(kind: Int, o: Any?, o1: Any?) : this(kind, o)

    /**
     * Leaves target null, so this instance only suits callbacks that never read target; flag is
     * discarded.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Only targetRow is kept, as target with kind 19; every other view argument is dropped.
     */
    constructor(
        root: ConstraintLayout,
        topRow: LinearLayout,
        secondRow: LinearLayout,
        thirdRow: LinearLayout,
        iconView: ImageView,
        fourthRow: LinearLayout,
        targetRow: LinearLayout,
        sixthRow: LinearLayout,
        seventhRow: LinearLayout,
        bottomRow: LinearLayout
    ) : this(19, targetRow)

    /**
     * An unchecked cast that throws ClassCastException when target holds anything else, for
     * example a MainActivity.
     */
    private fun toDebounceClick(): DownloadDialogFragment = target as DownloadDialogFragment

    /**
     * Uses kind 18 with the activity as target, which the native-ad callbacks need to reach its ad
     * binding.
     */
    constructor(activity: MainActivity) : this(18, activity)

    private fun provideRefreshController(): MainActivity = target as MainActivity

    /**
     * The arguments come in the reverse order of the primary constructor, object first and then
     * kind.
     */
    constructor(o: kotlin.Any?, i1: kotlin.Int) : this(i1, o) {
    }

    fun onTaskStart(
        i1: Int
    ) {
    }

    override fun onInterstitialFailed(s: String?) {
        AdLogger.logInterstitialFailed(s)
    }

    override fun onNativeAdFailed(error: String) {
        AdLogger.logNativeAdFailed(error)
        // Hiding the parent container keeps an empty ad slot from staying on screen after a failed
        // load.
        provideRefreshController().getAdBinding().admobParentContainer.visibility = View.GONE
    }

    override fun onBannerFailed(s: String?) {
        AdLogger.logBannerFailed(s)
    }

    override fun onBannerLoaded(s: String?) {
        AdLogger.logBannerLoaded(s)
    }

    override fun onPurchased() {
        AdLogger.logBillingEvent("Purchased")
    }

    /**
     * The ad argument is not used. The ad shown is the one held in AdManager.nativeAd.
     */
    override fun onNativeAdLoaded(ad: NativeAd?) {
        AdLogger.logNativeAdLoaded()
        val nativeAd = AdManager.nativeAd
        val cardPlayback = provideRefreshController().getAdBinding().admobParentContainer
        // Passes the activity, the parent container and the inner native container, with style
        // NATIVE_7B, a placement label, and the CTA colours and roundness read from AppConfig.
        AdManager.showNativeAd(
            nativeAd, provideRefreshController(), cardPlayback, provideRefreshController().getAdBinding().admobNativeContainer,
            NativeAdStyle.NATIVE_7B, "Download Completed Dialog", AppConfig.nativeDownloadCtaBtnColor, AppConfig.nativeDownloadCtaTextColor,
            AppConfig.nativeDownloadCtaRoundness, true
        )
    }

    override fun onRewardedFailed(s: String?) {
        AdLogger.logRewardedFailed(s)
    }

    override fun onAppOpenFailed(s: String?) {
        AdLogger.logAppOpenFailed(s)
    }

    override fun onNativeAdImpression(ad: NativeAd?) {
        AdLogger.logNativeAdImpression()
    }

    override fun onInterstitialShowFailed(s: String?) {
        AdLogger.logInterstitialShowFailed(s)
    }

    override fun onVideoShare(video: TrendingVideo) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        // Only the video URL is shared, as plain text, and the chooser lets the user pick the
        // receiving app.
        share.putExtra(Intent.EXTRA_TEXT, video.url)
        toDebounceClick().startActivity(Intent.createChooser(share, "Share using"))
    }

    override fun onAdDismissed() {
    }

    override fun onVideoDownload(video: TrendingVideo) {
        val fragment = toDebounceClick()
        // In non-debug builds any exception from opening the dialog is swallowed, so a failure
        // shows nothing instead of crashing. In debug builds the exception propagates.
        if (!BuildFlags.debug) {
            try {
                fragment.showDownloadDialog(video)
            } catch (ignored: Exception) {
            }
        } else {
            fragment.showDownloadDialog(video)
        }
    }

    override fun onNativeAdOpened(ad: NativeAd?) {
        AdLogger.logNativeAdOpened()
    }

    override fun onNativeAdClosed(ad: NativeAd?) {
        AdLogger.logNativeAdClosed()
    }

    override fun onRewardedShowFailed(s: String?) {
        AdLogger.logRewardedShowFailed(s)
    }

    override fun onAdShown() {
    }

    override fun onAdClosed() {
    }

    override fun onAdOpened() {
    }

    override fun onNativeAdShown(ad: NativeAd?) {
        AdLogger.logNativeAdShown()
    }

    override fun onSearchQuery(hashTag: String) {
    }

    // The download pager has nothing to reload.
    override fun onRetry() {
    }

    override fun onAppOpenShowFailed(s: String?) {
        AdLogger.logAppOpenShowFailed(s)
    }

    override fun onBannerShowFailed(s: String?) {
        AdLogger.logBannerShowFailed(s)
    }

    override fun onNativeAdClicked(ad: NativeAd?) {
        AdLogger.logNativeAdClicked()
    }

    /**
     * The generic ad callbacks, such as this one, do nothing here, while the native-ad, banner and
     * other failure callbacks do the logging.
     */
    override fun onAdImpression() {
    }
}
