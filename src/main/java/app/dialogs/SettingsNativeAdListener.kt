package app.dialogs

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import com.example.videodownloader.R
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig

/**
 * Waits in AdManager.pendingCallback for the native ad of the download-settings dialog
 * ([dialogView], layout activity_downloader) when the dialog opened while the ad was loading. A
 * loaded ad is shown as the dialog shows a ready one; a failed load hides the ad shimmer.
 */
class SettingsNativeAdListener(val activity: FragmentActivity, val dialogView: View) : AdCallback {

    override fun showNativeAd(ad: NativeAd) {
        AdManager.showNativeAd(
            ad, activity,
            dialogView.findViewById<View>(R.id.frameNativeAdContainer)!!,
            dialogView.findViewById<ViewGroup>(R.id.flShimmerContainerNative)!!,
            NativeAdStyle.NATIVE_3A, "Download Dialog",
            AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor,
            AppConfig.nativeDownloadBottomSheetCtaRoundness, true
        )
    }

    override fun onAdFailedToLoad(message: String) {
        dialogView.findViewById<View>(R.id.flShimmerContainerNative)?.visibility = View.GONE
    }
}
