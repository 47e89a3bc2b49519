package com.example.videodownloader.core.ads

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdHelper
import app.ads.BannerAdHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Listener of the onboarding banner: a loaded banner makes its layout visible and runs the
 * caller's callback; a failed one hides the layout so no empty space is left.
 */
class LoadBannerAdListener(
    private val adHolder: BannerAdHolder,
    private val container: FrameLayout,
    private val layout: ConstraintLayout,
    private val onLoaded: () -> Unit,
) : AdListener() {
    override fun onAdLoaded() {
        layout.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        AdHelper.logEvent(adHolder.activity, "onboarding_banner_ad_loaded")
        onLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.i("banner_ad_log", "onAdFailedToLoad: ${error.message}")
        layout.visibility = View.GONE
    }
}
