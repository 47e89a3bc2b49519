package app.listeners

import android.util.Log
import app.ads.AdRegistry
import app.ads.AppOpenAdManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import app.listeners.MessagingCallback

/**
 * Shared listener; [kind] selects the role [target] plays:
 * - 9: paid event of the app-open ad (target: the AppOpenAdManager): the revenue is added to the
 *   recorded ad revenue while an activity is shown;
 * - 10: the consent information update failed (target: the splash's consent continuation): the
 *   failure goes on to the continuation, as a success does through ConsentCallback.
 */
class ConsentFailure(@JvmField val target: Any?, @JvmField val kind: Int) :
    OnPaidEventListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onPaidEvent(adValue: AdValue) {
        // The ad value is reported in micros.
        val value = adValue.valueMicros / 1_000_000.0
        Log.i("app_open_ad_log", "onPaidEvent: $value ${adValue.currencyCode}")
        val activity = (target as AppOpenAdManager).currentActivity ?: return
        AdRegistry.recordRevenue(activity, value)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        (target as MessagingCallback).onConsentFinished(formError)
    }
}
