package app.ads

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
        }
