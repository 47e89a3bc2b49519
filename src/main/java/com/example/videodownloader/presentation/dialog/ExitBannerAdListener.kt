/*
 * Reacts to banner ad events for the exit dialog. Clicks, closes and impressions are only logged
 * under the owner's tag. A failed load hides both the banner layout and its ad container, and a
 * successful load hides adLabel and any adText view inside the banner layout.
 */
package com.example.videodownloader.presentation.dialog

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.videodownloader.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.dialogs.ExitDialogFragment
import logging.DebugLog

class ExitBannerAdListener(
    private val owner: ExitDialogFragment,
    private val bannerLayout: ConstraintLayout,
    private val adContainer: FrameLayout,
    private val adLabel: TextView
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        Log.i(owner.logTag, "Exit Banner onAdClicked: ")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Log.i(owner.logTag, "Exit banner onAdClosed: ")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The layout and its container are both set to GONE so a failed banner takes up no space
        // in the dialog.
        bannerLayout.visibility = View.GONE
        adContainer.visibility = View.GONE
        DebugLog.logWarning("Exit Banner ad onAdFailedToLoad: ", loadAdError.message, owner.logTag)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.i(owner.logTag, "Exit Banner ad onAdImpression: ")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i(owner.logTag, "Exit Banner onAdLoaded: ")
        adLabel.visibility = View.GONE
        // findViewById returns null when the banner layout has no adText child, and the safe call
        // below then does nothing.
        val adText = bannerLayout.findViewById<TextView>(R.id.adText)
        adText?.visibility = View.GONE
    }
}
