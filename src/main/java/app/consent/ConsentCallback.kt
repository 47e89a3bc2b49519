package app.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.AdRegistry
import app.ads.ConsentDismissListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.listeners.MessagingCallback

/**
 * Shared callback object; [kind] selects the role:
 * - 4: the consent information was updated (first: the activity, second: the splash's consent
 *   continuation): the consent form is shown if required, and its dismissal goes on to the
 *   continuation;
 * - 5: paid event of an interstitial (first: the activity, second: the ad unit id): the revenue is
 *   added to the recorded ad revenue.
 */
class ConsentCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener, OnPaidEventListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            first as Activity,
            ConsentDismissListener(second as MessagingCallback)
        )
    }

    override fun onPaidEvent(adValue: AdValue) {
        // The ad value is reported in micros.
        val value = adValue.valueMicros / 1_000_000.0
        Log.i("interstitial_ad_log", "onPaidEvent: $value ${adValue.currencyCode} for ${second as String?}")
        AdRegistry.recordRevenue(first as Context, value)
    }
}
