/*
 * Fills the player screen's video list and, when conditions allow, requests one native ad that is
 * kept in the shared AdRegistry for reuse. loadAds first settles the empty state, then may start
 * an ad request, then inserts an ad placeholder row into the caller's own list before handing it
 * to the fragment's adapter. The registry's isLoading flag and loadedNativeAd field stop repeated
 * calls from issuing a second request while one is pending or an ad is already held.
 */
package app.ui.callbacks

import app.ads.AdRegistry
import premium.PremiumState
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.presentation.fragment.PlayerFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import config.AppConfig

class PlayerAdsLoader(
    private val videoFileList: MutableList<VideoFile>,
    private val playerFragment: PlayerFragment,
    private val host: FragmentActivity
) {

    fun loadAds() {
        // An empty list shows the empty layout and skips both the ad request and the adapter
        // setup.
        if (videoFileList.isEmpty()) {
            playerFragment.binding.progressBar.visibility = View.GONE
            playerFragment.binding.emptyLayout.visibility = View.VISIBLE
            return
        }

        playerFragment.binding.listTitle.visibility = View.VISIBLE
        playerFragment.binding.emptyLayout.visibility = View.GONE

        val ctx = playerFragment.activity

        if (ctx != null && AppConfig.canShowPlayerNativeAd) {
            val adId = AppConfig.nativePlayerAdId
            
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            val capabilities = if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null
            // Counts as connected only for Wi-Fi, cellular or Ethernet transports; no active
            // network or null capabilities means no request.
            val isNetworkConnected = capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

            if (isNetworkConnected) {
                // Premium users get a "purchased" state notice instead of a request.
                if (PremiumState.isPremium) {
                    AdRegistry.callback?.onAdStateChanged("purchased")
                } else if (AdRegistry.loadedNativeAd == null && !AdRegistry.isLoading) {
                    Log.i("native_ad_log", "loadNativeAd: Loading Player Native Ad with id: $adId")
                    // Set before the request so another call made while it is in flight takes the
                    // already-loading branch.
                    AdRegistry.isLoading = true
                    
                    val adLoader = AdLoader.Builder(ctx, adId)
                        .forNativeAd { ad ->
                            AdRegistry.loadedNativeAd = ad
                            AdRegistry.isLoading = false
                            AdRegistry.callback?.onAdReady(ad)
                        }
                        .withAdListener(object : AdListener() {
                            // A failed load clears the flag, so a later call may request again.
                            override fun onAdFailedToLoad(error: LoadAdError) {
                                AdRegistry.isLoading = false
                                Log.i("native_ad_log", "loadNativeAd: player native ad $adId failed: ${error.message}")
                            }
                        })
                        .withNativeAdOptions(
                            NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build()
                        )
                        .build()
                    adLoader.loadAd(AdRequest.Builder().build())
                } else {
                    Log.i("native_ad_log", "loadNativeAd: player native ad already loaded or loading")
                }
            }
        }

        // The placeholder is added while a load is still pending as well as after success, at
        // index 3: a list of 3 videos gets it appended as the fourth row, a list of 10 gets it
        // between the third and fourth videos, and lists of 1 or 2 get none.
        if (videoFileList.size > 2) {
            if (AdRegistry.loadedNativeAd != null || AdRegistry.isLoading) {
                // The -1 id and "ad" name mark the row; its size tag is "3a" only when the
                // configured size is exactly "3a", and "4a" for any other value.
                if (AppConfig.playerScreenNativeAdSize == "3a")
                    videoFileList.add(3, VideoFile(-1, "ad", Uri.EMPTY, 0, 0, 0, "3a", null))
                else
                    videoFileList.add(3, VideoFile(-1, "ad", Uri.EMPTY, 0, 0, 0, "4a", null))
            }
        }

        playerFragment.binding.progressBar.visibility = View.GONE
        playerFragment.binding.videoRecycler.layoutManager = LinearLayoutManager(host)
        // The adapter receives the caller's list after any insertion, so it now includes the
        // placeholder row.
        playerFragment.videoAdapter.setData(videoFileList)
        playerFragment.binding.videoRecycler.adapter = playerFragment.videoAdapter
    }
}
