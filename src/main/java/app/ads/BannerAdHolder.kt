package app.ads

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdView

/**
 * Pairs the host activity with its AdView. Calls through a null adView are skipped.
 */
class BannerAdHolder(
        @JvmField val activity:FragmentActivity
        ) {
        @JvmField
        var adView: AdView? = null

        /**
         * Puts a new banner for [adUnitId] into [container]. It is requested once [container] has
         * been laid out (BannerLayoutListener sizes it to the container); [onLoaded] runs when it
         * has loaded.
         */
        fun loadBannerAd(
                layout: ConstraintLayout,
                container: FrameLayout,
                adUnitId: String,
                onLoaded: () -> Unit
        ) {
                val banner = AdView(activity)
                banner.adUnitId = adUnitId
                adView = banner
                container.removeAllViews()
                container.addView(banner)
                container.viewTreeObserver.addOnGlobalLayoutListener(
                        BannerLayoutListener(this, container, layout, onLoaded)
                )
        }
        }
