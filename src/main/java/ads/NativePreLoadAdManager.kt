/*
 * Preloads native ads into three slots (home, exit, home download dialog), each a held ad plus a
 * loading flag. A slot's load method returns early while it holds an ad or is loading, or when ads
 * are off or the user is premium. Otherwise it marks the slot loading and hands load a setter for
 * the ad and a step that clears the flag.
 */
package ads

import android.content.Context
import android.util.Log
import app.ads.AdCallback
import app.ads.AdHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig
import premium.PremiumState

/**
 * Native ads loaded ahead of time for the home screen, the exit sheet and the home download
 * dialog. A screen that finds its ad still loading sets [adLoadListener]; the one set last is told
 * when any of these loads ends (onAdLoaded or onAdFailedToLoad).
 */
object NativePreLoadAdManager {
    @JvmField var homeNativeAd: NativeAd? = null
    @JvmField var isHomeAdLoading: Boolean = false
    @JvmField var exitNativeAd: NativeAd? = null
    @JvmField var isExitAdLoading: Boolean = false
    @JvmField var downloadDialogNativeAd: NativeAd? = null
    @JvmField var isDownloadDialogAdLoading: Boolean = false
    /**
     * Shared by all three slots and not told which slot finished; setting it replaces the earlier
     * listener.
     */
    @JvmField var adLoadListener: AdCallback? = null

    @JvmStatic
    fun loadHomeAd(context: Context, adUnitId: String, placement: String) {
        if (homeNativeAd != null || isHomeAdLoading || !canLoad()) return
        // Set before the request so a second call while it runs returns at the check above.
        isHomeAdLoading = true
        load(context, adUnitId, placement, { homeNativeAd = it }) { isHomeAdLoading = false }
    }

    @JvmStatic
    fun loadExitAd(context: Context, adUnitId: String, placement: String) {
        if (exitNativeAd != null || isExitAdLoading || !canLoad()) return
        isExitAdLoading = true
        load(context, adUnitId, placement, { exitNativeAd = it }) { isExitAdLoading = false }
    }

    @JvmStatic
    fun loadDownloadDialogAd(context: Context, adUnitId: String, placement: String) {
        if (downloadDialogNativeAd != null || isDownloadDialogAdLoading || !canLoad()) return
        isDownloadDialogAdLoading = true
        load(context, adUnitId, placement, { downloadDialogNativeAd = it }) { isDownloadDialogAdLoading = false }
    }

    private fun canLoad() = AppConfig.adsEnabled && !PremiumState.isPremium

    private fun load(
        context: Context,
        adUnitId: String,
        placement: String,
        store: (NativeAd) -> Unit,
        done: () -> Unit,
    ) {
        // For placement "home" the event is "home_native_requested".
        AdHelper.logEvent(context, "${placement}_native_requested")
        try {
            AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad ->
                    store(ad)
                    done()
                    Log.i("native_ad_log", "PreLoadNative onAdLoaded: $placement")
                    adLoadListener?.onAdLoaded(ad)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // The flag is cleared before the listener is told, so a listener that
                        // retries the load gets past the loading check.
                        done()
                        Log.i("native_ad_log", "PreLoadNative onAdFailedToLoad: $placement ${error.message}")
                        // Only the message string is passed, which selects AdCallback's
                        // onAdFailedToLoad(String) rather than the LoadAdError overload.
                        adLoadListener?.onAdFailedToLoad(error.message)
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // A synchronous throw while building or starting the request clears the flag so a
            // later call can retry; the listener is not told.
            done()
            Log.e("native_ad_log", "PreLoadNative: $placement", e)
        }
    }
}
