/*
 * Receives native ad events and status messages, and every AdCallback override reports to
 * AdLogger. Two of them also act on the trending screen. A ready ad makes the fragment populate
 * the native ad using the host activity, and an error hides the binding's loading layout. The
 * purchase callback logs a fixed message.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import databinding.TrendingBinding
import app.logging.AdLogger
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.google.android.gms.ads.nativead.NativeAd

internal class TrendingUiCallback(
    private val fragment: TrendingFragment,
    private val host: FragmentActivity,
    private val binding: TrendingBinding,
    private val index: Int,
) : AdCallback {
    fun onRetry() {

    }

    override fun onAdReady(ad: NativeAd?) {
        AdLogger.onAdReady()
        // The ad object is not passed on; populateNativeAd gets only the host activity.
        fragment.populateNativeAd(host)
    }

    override fun onAdImpression(ad: NativeAd?) {
        AdLogger.onAdImpression()
    }

    override fun onAdClicked(ad: NativeAd?) {
        AdLogger.onAdClicked()
    }

    override fun onAdOpened(ad: NativeAd?) {
        AdLogger.onAdOpened()
    }

    override fun onAdDismissed(ad: NativeAd?) {
        AdLogger.onAdDismissed()
    }

    override fun onAdFailed(ad: NativeAd?) {
        AdLogger.onAdFailed()
    }

    override fun showError(error: String) {
        AdLogger.showError(error)
        // No other method in this class hides the loading layout, so after an error report it goes
        // away here.
        binding.loadingLayout.visibility = View.GONE
    }

    override fun showSuccess(message: String?) {
        AdLogger.showSuccess(message)
    }

    override fun showInfo(message: String?) {
        AdLogger.showInfo(message)
    }

    override fun showWarning(message: String?) {
        AdLogger.showWarning(message)
    }

    override fun showMessage(message: String?) {
        AdLogger.showMessage(message)
    }

    override fun showDebug(message: String?) {
        AdLogger.showDebug(message)
    }

    override fun showNotice(message: String?) {
        AdLogger.showNotice(message)
    }

    override fun logError(error: String?) {
        AdLogger.logError(error)
    }

    override fun logWarning(warning: String?) {
        AdLogger.logWarning(warning)
    }

    override fun logInfo(info: String?) {
        AdLogger.logInfo(info)
    }

    fun onCleared() {

    }

    fun onResetState() {

    }

    override fun onPurchased() {
        // Logs the fixed text Purchased, since no purchase detail reaches this callback.
        AdLogger.onPurchased("Purchased")
    }

}
