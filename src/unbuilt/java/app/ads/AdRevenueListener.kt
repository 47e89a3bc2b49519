/*
 * Turns an ad's paid event into a revenue amount and records it in AdRegistry. When the amount is
 * positive and has a currency, it also reports it to AppsFlyer, tagged with this unit id and a
 * placement label chosen by adType. The revenue is recorded locally on every event, even a zero
 * one.
 */
package app.ads

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import java.util.HashMap

internal class AdRevenueListener(
    private val context: FragmentActivity,
    private val adUnitId: String,
    private val adType: Int
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // Types 2, 3 and any unlisted value share the GENERIC_NATIVE_AD label.
        val placement: String = when (adType) {
            0 -> "EXIT_NATIVE"
            1 -> "FULL_SCREEN_AD"
            2 -> "GENERIC_NATIVE_AD"
            3 -> "GENERIC_NATIVE_AD"
            4 -> "HOME_NATIVE_AD"
            5 -> "FEATURE_NATIVE_1"
            6 -> "FEATURE_NATIVE_2"
            7 -> "PLAYER_NATIVE_AD"
            else -> "GENERIC_NATIVE_AD"
        }


        // The ad value is reported in micros
        val value = adValue.valueMicros / 1_000_000.0
        val currencyCode = adValue.currencyCode

        AdRegistry.recordRevenue(context, value)

        // Events worth zero or lacking a currency code are not sent to AppsFlyer, although they
        // were still passed to recordRevenue above.
        if (value > 0 && currencyCode.isNotEmpty()) {
            val adRevenueData = AFAdRevenueData(
                "Admob", MediationNetwork.GOOGLE_ADMOB, currencyCode, value,
            )
            val additionalParams: MutableMap<String?, Any?> =
                HashMap()
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "NATIVE"
            additionalParams["placement"] = placement
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParams)
            Log.i("Apps_flyer_tag", "event sent")

        }

    }
}
