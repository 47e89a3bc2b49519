/*
 * Fills a native ad into a freshly inflated full-size ad layout and shows it in place of a loading
 * shimmer. For premium users it hides the whole container instead. The one static method inflates
 * the view and swaps it into the given frame. It then applies colors and corner radius from
 * AppConfig through AdManager, registers and fills each asset view, and finally hands the ad to
 * the view.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdManager
import com.google.android.gms.ads.VideoController
import app.ads.NativeAdStyle
import com.example.videodownloader.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import config.AppConfig
import premium.PremiumState

/**
 * Never instantiated; its only member is the static populateNativeAd.
 */
abstract class NativeAdHelper {

    companion object {
        /**
         * JvmStatic lets Java callers use NativeAdHelper.populateNativeAd directly, without going
         * through Companion.
         */
        @JvmStatic
        fun populateNativeAd(
            context: Context,
            nativeAd: NativeAd,
            nativeContainer: ConstraintLayout,
            adMobNativeContainer: FrameLayout
        ) {
            val adView = AdManager.nativeAd
            val style: NativeAdStyle = NativeAdStyle.NATIVE_FULL
            // Styling values are read from AppConfig on every call, so a change there takes effect
            // the next time an ad is populated.
            val cornerRadius: Float = AppConfig.adCornerRadius
            val bgColor: String = AppConfig.adColor
            val textColor: String = AppConfig.adTextColor
            // Premium users see no ad: the whole container is hidden, and the method returns
            // before any inflation, leaving adMobNativeContainer untouched.
            if (PremiumState.isPremium) {
                nativeContainer.visibility = View.GONE
                return
            }
            // The shimmer placeholder is optional; if the layout lacks it, nothing is hidden and
            // the ad is still shown.
            val shimmerView: ShimmerFrameLayout? = nativeContainer.findViewById(
                R.id.shimmer_view_container
            )
            if (shimmerView != null) shimmerView.visibility = View.GONE

            val inflater = LayoutInflater.from(context)
            // Inflated with a null parent so it can be added to the container below; each call
            // makes a fresh view.
            val adView2 = inflater.inflate(R.layout.admob_native_full, null) as NativeAdView

            adMobNativeContainer.visibility = View.VISIBLE
            // Removing earlier children first keeps repeated calls from stacking one ad view on
            // top of another.
            adMobNativeContainer.removeAllViews()
            adMobNativeContainer.addView(adView2)
            AdManager.applyNativeAdStyle(
                adView2,
                cornerRadius,
                bgColor,
                textColor
            )
            // The media view is registered only when the layout has one.
            val mediaViewInView = adView2.findViewById<MediaView?>(R.id.media_view)
            if (mediaViewInView != null) adView2.mediaView = mediaViewInView
            // Registering each asset view tells the SDK which child shows which asset;
            // findViewById returns null for IDs the layout lacks, and the null checks below skip
            // those.
            adView2.headlineView = adView2.findViewById(R.id.primary)
            adView2.bodyView = adView2.findViewById(R.id.body)
            adView2.callToActionView = adView2.findViewById(R.id.cta)
            adView2.iconView = adView2.findViewById(R.id.ad_icon)
            // A missing headline is made INVISIBLE so it keeps its space; isSelected = true is
            // what lets a TextView with marquee ellipsizing scroll a long headline.
            if (adView2.headlineView != null) {
                if (nativeAd.headline != null) {
                    (adView2.headlineView as TextView).visibility = View.VISIBLE
                    (adView2.headlineView as TextView).text = nativeAd.headline
                    (adView2.headlineView as TextView).isSelected = true
                } else {
                    (adView2.headlineView as TextView).visibility = View.INVISIBLE
                }
            }
            // Body and call to action follow the same rule as the headline: INVISIBLE keeps the
            // layout space when the text is missing.
            if (adView2.bodyView != null) {
                if (nativeAd.body == null) {
                    if (adView2.bodyView != null) adView2.bodyView.visibility = View.INVISIBLE
                } else {
                    if (adView2.bodyView != null) adView2.bodyView.visibility = View.VISIBLE
                    (adView2.bodyView as TextView).text = nativeAd.body
                }
            }
            if (adView2.callToActionView != null) {
                if (nativeAd.callToAction == null) {
                    if (adView2.callToActionView != null) adView2.callToActionView.visibility =
                        View.INVISIBLE
                } else {
                    if (adView2.callToActionView != null) adView2.callToActionView.visibility =
                        View.VISIBLE
                    (adView2.callToActionView as TextView).text = nativeAd.callToAction
                }
            }
            // A missing icon is GONE rather than INVISIBLE, so the space it would take collapses.
            if (adView2.iconView != null) {
                if (nativeAd.icon == null) {
                    if (adView2.iconView != null) adView2.iconView.visibility = View.GONE
                } else {
                    (adView2.iconView as ImageView).setImageDrawable(if (nativeAd.icon != null) nativeAd.icon!!.drawable else null)
                    (adView2.iconView as ImageView).visibility = View.VISIBLE
                }
            }
            if (adView2.priceView != null) {
                if (nativeAd.price == null) {
                    if (adView2.priceView != null) adView2.priceView.visibility = View.GONE
                } else {
                    if (adView2.priceView != null) adView2.priceView.visibility = View.GONE
                    (adView2.priceView as TextView).text = nativeAd.price
                }
            }
            if (adView2.storeView != null) {
                if (nativeAd.store == null) {
                    if (adView2.storeView != null) adView2.storeView.visibility = View.GONE
                } else {
                    if (adView2.storeView != null) adView2.storeView.visibility = View.GONE
                    (adView2.storeView as TextView).text = nativeAd.store
                }
            }
            if (adView2.starRatingView != null) {
                if (nativeAd.starRating != null) {
                    (adView2.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                }
                if (adView2.starRatingView != null) adView2.starRatingView.visibility = View.GONE
            }
            if (adView2.advertiserView != null) {
                if (nativeAd.advertiser != null) {
                    (adView2.advertiserView as TextView).text = nativeAd.advertiser
                }
                if (adView2.advertiserView != null) adView2.advertiserView.visibility = View.GONE
            }
            // setNativeAd must come after the asset views are registered and filled, so the SDK
            // binds the ad to the finished view.
            adView2.setNativeAd(nativeAd)
            val mediaContent = nativeAd.mediaContent
            // Null if the ad has no media content.
            val vc = mediaContent?.videoController
            // Empty lifecycle callbacks are attached only when the ad carries video; no video
            // event is handled.
            if (vc != null && vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {})
            }
            val screenName = "ob_Feature_Screen"
            if (screenName == "Download Dialog") {
            }
        }
    }
}
