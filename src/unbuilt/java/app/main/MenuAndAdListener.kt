/*
 * Handles menu item selection and AdMob paid events for MainActivity. Known item ids each call
 * navController.c with that id and two nulls and report the item as handled; other ids go to
 * PremiumState. Each paid event adds its value to a running total in shared preferences. Once that
 * total reaches AppConfig.adRevenueThreshold, it is passed to the analytics instance's a method
 * and reset. Each single value is also forwarded to AppsFlyer.
 */
package app.main

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig
import H4.d_2
import java.util.HashMap
import premium.PremiumState

class MenuAndAdListener(
    private val activity: MainActivity
) : OnPaidEventListener, d_2 {

    override fun a(item: MenuItem): Boolean {
        // The first matching branch wins, and each listed branch returns true.
        return when (item.itemId) {
            com.example.videodownloader.R.id.action_settings -> {
                activity.navController.c(
                    com.example.videodownloader.R.id.action_settings,
                    null,
                    null
                )
                true
            }

            com.example.videodownloader.R.id.action_bookmarks -> {
                // Both sides of this check make the same call, so the tab flag does not change the
                // result.
                if (MainActivity.isDownloadsOnSelectedTab) {
                    activity.navController.c(
                        com.example.videodownloader.R.id.action_bookmarks,
                        null,
                        null
                    )
                    true
                } else {
                    activity.navController.c(
                        com.example.videodownloader.R.id.action_bookmarks,
                        null,
                        null
                    )
                    true
                }
            }

            com.example.videodownloader.R.id.action_instagram -> {
                activity.navController.c(
                    com.example.videodownloader.R.id.action_instagram,
                    null,
                    null
                )
                true
            }

            com.example.videodownloader.R.id.action_fb -> {
                activity.navController.c(
                    com.example.videodownloader.R.id.action_fb,
                    null,
                    null
                )
                true
            }

            com.example.videodownloader.R.id.action_history -> {
                activity.navController.c(
                    com.example.videodownloader.R.id.action_history,
                    null,
                    null
                )
                true
            }

            com.example.videodownloader.R.id.action_settings -> {
                activity.navController.d()
                true
            }

            else -> {

             // Unlisted ids return whatever PremiumState.onNavItemSelected returns.
             PremiumState.onNavItemSelected(
                    item,
                    activity.navController
                )
            }
        }
    }


    override fun onPaidEvent(adValue: AdValue) {
        val valueMicros= adValue.valueMicros
        // Micros convert to currency units: 25,000 micros gives 0.025.
        val cValue = valueMicros/1000000.0

        val adCurrency = adValue.currencyCode
        val prefs = activity.getSharedPreferences("taichi_troas", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // The running total starts at 0 when the key is missing. It is stored as a Float, so many
        // small additions lose some precision.
        val currentLTV = prefs.getFloat("TaichiTroasCache", 0f)
        val updatedLTV = (currentLTV + cValue).toFloat()

        // For example, with a threshold of 0.1, a stored 0.09 plus 0.025 gives 0.115, which is
        // sent, and the cache is reset to 0. A smaller sum is simply stored.
        if (updatedLTV >= AppConfig.adRevenueThreshold) {
            val params = Bundle().apply {
                putDouble(FirebaseAnalytics.Param.VALUE, updatedLTV.toDouble())
                // The currency is always "USD", whatever currencyCode the AdValue carries.
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            }
            FirebaseAnalytics.getInstance(activity).a(params, "Total_Ads_Revenue")
            editor.putFloat("TaichiTroasCache", 0f)
        } else {
            editor.putFloat("TaichiTroasCache", updatedLTV)
        }
        // apply updates the in-memory preferences at once, so the next paid event reads the new
        // total even before the disk write ends.
        editor.apply()

        // Zero or negative values and an empty currency are not forwarded to AppsFlyer. This check
        // does not depend on the threshold branch above.
        if (cValue > 0 && adCurrency.isNotEmpty()) {
            val adRevenueData = AFAdRevenueData(
                "Admob",
                MediationNetwork.GOOGLE_ADMOB,
                adCurrency,
                cValue
            )
            val adParams = HashMap<String, Any>().apply {
                // With no adView, the ad unit is sent as an empty string.
                put("ad_unit", activity.adView?.adUnitId ?: "")
                put(
                    "ad_type",
                    "BANNER"
                )
                put(
                    "placement",
                    "IN_APP_BANNER_AD"
                )
            }
            AppsFlyerLib.getInstance().logAdRevenue(
                adRevenueData,
                adParams
            )
            Log.i("Apps_flyer_tag", "event sent")
        }
    }


}
