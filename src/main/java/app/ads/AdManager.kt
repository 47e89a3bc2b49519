package app.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.videodownloader.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import config.AppConfig
import premium.PremiumState

/**
 * Loads and shows AdMob native ads. One ad is kept for the screens and dialogs that share it
 * ([nativeAd]), one for the full-screen slot and one for the exit dialog; slots 1 to 7 are filled by
 * the preload listeners. A screen that finds the ad still loading leaves [pendingCallback] or
 * [nativeAdCallback]; the one set last is told when the load ends. Premium users get no ads.
 */
object AdManager {
    @JvmField var nativeAd: NativeAd? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var fullScreenNativeAd: NativeAd? = null
    @JvmField var isFullScreenNativeLoading: Boolean = false
    @JvmField var exitNativeAd: NativeAd? = null

    /** True while a screen waits for the ad being loaded (it has left a pending callback). */
    @JvmField var awaitingCallback: Boolean = false
    @JvmField var hasFirstFeatureListener: Boolean = false
    /** The splash waits on this: no interstitial is still loading (none was asked for, or it loaded or failed). */
    val isAdRequestDone: Boolean get() = !AdHelper.isInterstitialLoading

    /** Told when the shared ad has loaded (showNativeAd) or failed (onAdFailedToLoad). */
    @JvmField var pendingCallback: AdCallback? = null
    /** Told with true when the shared ad has loaded, false when it failed. */
    @JvmField var nativeAdCallback: ((Boolean) -> Unit)? = null
    /** Told when the shared ad has loaded (onAdLoaded) or failed (onAdFailedToLoad). */
    @JvmField var nativeAdListener: AdEventListener? = null

    // Preloaded slots, filled by the preload listeners (MultiCallback kinds 6 to 12).
    @JvmField var slot1Ad: NativeAd? = null
    @JvmField var slot1Loaded: Boolean = false
    @JvmField var slot2Ad: NativeAd? = null
    @JvmField var slot2Loaded: Boolean = false
    @JvmField var slot3Ad: NativeAd? = null
    @JvmField var slot3Loaded: Boolean = false
    @JvmField var slot4Ad: NativeAd? = null
    @JvmField var slot4Loaded: Boolean = false
    @JvmField var slot5Ad: NativeAd? = null
    @JvmField var slot5Loaded: Boolean = false
    @JvmField var slot6Ad: NativeAd? = null
    @JvmField var slot6Loaded: Boolean = false
    @JvmField var slot7Ad: NativeAd? = null
    @JvmField var slot7Loaded: Boolean = false

    /**
     * Starts loading the shared native ad unless one is held, one is loading, ads are off or the
     * user is premium. The placement names the screen in the analytics events.
     */
    @JvmStatic
    fun loadNativeAd(context: Context, adUnitId: String, placement: String = "") {
        if (nativeAd != null || isLoading || !AppConfig.adsEnabled || PremiumState.isPremium) return
        isLoading = true
        Log.i("native_ad_log", "loadNativeAd: $placement with id $adUnitId")
        val event = placement.lowercase().replace(' ', '_')
        AdHelper.logEvent(context, "${event}_native_requested")
        try {
            AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad ->
                    nativeAd = ad
                    isLoading = false
                    AdHelper.logEvent(context, "${event}_native_loaded")
                    notifyLoaded(ad)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        isLoading = false
                        Log.i("native_ad_log", "loadNativeAd: $placement failed: ${error.message}")
                        notifyFailed(error)
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
                .loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            isLoading = false
            Log.e("native_ad_log", "loadNativeAd: $placement", e)
        }
    }

    /** Loads the full-screen native ad into its own slot. */
    @JvmStatic
    fun loadFullScreenNative(context: Context, adUnitId: String) {
        if (fullScreenNativeAd != null || isFullScreenNativeLoading || !AppConfig.adsEnabled || PremiumState.isPremium) return
        isFullScreenNativeLoading = true
        try {
            AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad ->
                    fullScreenNativeAd = ad
                    isFullScreenNativeLoading = false
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        isFullScreenNativeLoading = false
                        Log.i("native_ad_log", "loadFullScreenNative failed: ${error.message}")
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            isFullScreenNativeLoading = false
            Log.e("native_ad_log", "loadFullScreenNative", e)
        }
    }

    private fun notifyLoaded(ad: NativeAd) {
        awaitingCallback = false
        val callback = pendingCallback
        pendingCallback = null
        callback?.showNativeAd(ad)
        val lambda = nativeAdCallback
        nativeAdCallback = null
        lambda?.invoke(true)
        nativeAdListener?.onAdLoaded(ad)
    }

    private fun notifyFailed(error: LoadAdError) {
        awaitingCallback = false
        val callback = pendingCallback
        pendingCallback = null
        callback?.onAdFailedToLoad(error.message)
        val lambda = nativeAdCallback
        nativeAdCallback = null
        lambda?.invoke(false)
        nativeAdListener?.onAdFailedToLoad(error)
    }

    /**
     * Puts [nativeAd] into [admobLayout] with the layout of [style], styles its call-to-action
     * button with the screen's remote colours and roundness, and makes [parentLayout] visible. A
     * null ad or a premium user hides [parentLayout] instead.
     */
    @JvmStatic
    fun showNativeAd(
        nativeAd: NativeAd?,
        context: Context,
        parentLayout: View,
        admobLayout: ViewGroup,
        style: NativeAdStyle,
        screenName: String,
        ctaColor: String = AppConfig.DEFAULT_CTA_COLOR,
        ctaTextColor: String = AppConfig.DEFAULT_CTA_TEXT_COLOR,
        ctaRoundness: Float = AppConfig.DEFAULT_CTA_ROUNDNESS,
        showMedia: Boolean = true,
    ) {
        if (nativeAd == null || PremiumState.isPremium) {
            parentLayout.visibility = View.GONE
            return
        }
        try {
            val layoutId = when (style) {
                NativeAdStyle.NATIVE_3A -> R.layout.native_small_ad_hb3a_layout
                NativeAdStyle.NATIVE_4A -> R.layout.native_small_ad_hb4a_layout
                NativeAdStyle.NATIVE_6A -> R.layout.native_ad_6a
                NativeAdStyle.NATIVE_7A -> R.layout.native_ad_7a
                NativeAdStyle.NATIVE_7B -> R.layout.native_ad_7b
                NativeAdStyle.NATIVE_FULL -> R.layout.admob_native_full
            }
            val adView = LayoutInflater.from(context).inflate(layoutId, null) as NativeAdView
            parentLayout.findViewById<ShimmerFrameLayout?>(R.id.shimmer_view_container)?.visibility = View.GONE
            parentLayout.visibility = View.VISIBLE
            admobLayout.visibility = View.VISIBLE
            admobLayout.removeAllViews()
            admobLayout.addView(adView)

            val media = adView.findViewById<MediaView?>(R.id.media_view)
            if (media != null) {
                if (showMedia) adView.mediaView = media else media.visibility = View.GONE
            }
            adView.headlineView = adView.findViewById(R.id.primary)
            adView.bodyView = adView.findViewById(R.id.body)
            adView.callToActionView = adView.findViewById(R.id.cta)
            adView.iconView = adView.findViewById(R.id.ad_icon)
            (adView.headlineView as TextView?)?.text = nativeAd.headline
            (adView.bodyView as TextView?)?.let { body ->
                body.text = nativeAd.body
                body.visibility = if (nativeAd.body == null) View.INVISIBLE else View.VISIBLE
            }
            (adView.callToActionView as TextView?)?.let { cta ->
                cta.text = nativeAd.callToAction
                cta.visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
                cta.setTextColor(parseColor(ctaTextColor, Color.WHITE))
                cta.background = GradientDrawable().apply {
                    setColor(parseColor(ctaColor, Color.BLUE))
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, ctaRoundness, context.resources.displayMetrics
                    )
                }
            }
            (adView.iconView as ImageView?)?.let { icon ->
                val drawable = nativeAd.icon?.drawable
                icon.setImageDrawable(drawable)
                icon.visibility = if (drawable == null) View.GONE else View.VISIBLE
            }
            adView.setNativeAd(nativeAd)
            Log.i("native_ad_log", "showNativeAd: $screenName ($style)")
        } catch (e: Exception) {
            Log.e("native_ad_log", "showNativeAd: $screenName", e)
            parentLayout.visibility = View.GONE
        }
    }

    /**
     * Colours the background and texts of a native ad view and rounds its corners (full-screen
     * ad).
     */
    @JvmStatic
    fun applyNativeAdStyle(adView: NativeAdView, cornerRadius: Float, bgColor: String, textColor: String) {
        val density = adView.resources.displayMetrics.density
        adView.background = GradientDrawable().apply {
            setColor(parseColor(bgColor, Color.BLACK))
            this.cornerRadius = cornerRadius * density
        }
        val color = parseColor(textColor, Color.WHITE)
        adView.findViewById<TextView?>(R.id.primary)?.setTextColor(color)
        adView.findViewById<TextView?>(R.id.body)?.setTextColor(color)
    }

    /** Sets the height of an ad container in dp. */
    @JvmStatic
    fun setAdHeight(container: View, heightDp: Int) {
        val params = container.layoutParams ?: return
        params.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), container.resources.displayMetrics
        ).toInt()
        container.layoutParams = params
    }

    private fun parseColor(value: String, fallback: Int): Int =
        try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            fallback
        }
}
