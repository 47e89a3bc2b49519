package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig

/**
 * Waits in AdManager.pendingCallback for the native ad of a 3a/4a row that was bound while the ad
 * was still loading. A loaded ad is shown in the row; a failed load hides the row and removes it
 * after the current layout pass, as the bind does when no ad is loading.
 */
class NativeAdRowCallback(
    val adapter: MultiViewTypeAdapter,
    val parentLayout: View,
    val admobLayout: ViewGroup,
    val holder: RecyclerView.ViewHolder,
    val style: NativeAdStyle
) : AdCallback {

    override fun showNativeAd(ad: NativeAd) {
        AdManager.showNativeAd(
            ad, adapter.dataSource as FragmentActivity, parentLayout, admobLayout, style, "Player Screen",
            AppConfig.nativeHomeCtaBtnColor, AppConfig.nativeHomeCtaTextColor, AppConfig.nativeHomeCtaRoundness, true
        )
    }

    override fun onAdFailedToLoad(message: String) {
        holder.itemView.visibility = View.GONE
        holder.itemView.post(RefreshRunnable(adapter, if (style == NativeAdStyle.NATIVE_3A) 0 else 1))
    }
}
