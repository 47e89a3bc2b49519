/*
 * Loads one app-open ad and shows it whenever the whole app comes back to the foreground. The
 * activity lifecycle callbacks record the last non-ad activity as the place to show the ad. The
 * process ON_START hook checks the config, premium and network gates, then shows a fresh ad or
 * starts a new load. The loaded ad and its loading flags live in the companion, so
 * AppOpenAdCallback can clear them after a dismiss and start the next load.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import config.AppConfig
import premium.PremiumState
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.core.MyApplication
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppOpenAdManager(private val application: MyApplication) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * The companion state is process-wide: loadAd sets it, onStart reads it, and AppOpenAdCallback
     * resets loadedAd and isReadyToShow when an ad is dismissed.
     */
    companion object {
        @JvmField
        var loadedAd: AppOpenAd? = null
        @JvmField
        var isLoading: Boolean = false
        @JvmField
        var isReadyToShow: Boolean = true

        /** Whether the app-open ad is switched on in the remote config. */
        @JvmStatic
        val isEnabled: Boolean
            get() = AppConfig.showAppOpen
    }

    /**
     * A new callback is built on every load attempt that gets past the first guard, even when the
     * config flag then skips the request.
     */
    private lateinit var loadCallback: AdLoadCallback
    var currentActivity: Activity? = null
    /**
     * Epoch milliseconds compared against Date().time in isAdAvailable. At its initial 0 the age
     * equals the current time, far over four hours, so any held ad counts as unavailable.
     */
    internal var loadTime: Long = 0

    init {
        // Both registrations are needed: per-activity callbacks track where to show the ad, and
        // the process observer decides when to show it.
        this.application.registerActivityLifecycleCallbacks(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // A loaded ad is considered valid for four hours
    private fun isAdAvailable(): Boolean {
        // 4 * 3600 * 1000 = 14,400,000 ms, which fits in an Int. An ad with loadTime t is usable
        // until Date().time reaches t + 14,400,000.
        return loadedAd != null && (Date().time - loadTime) < 4 * 3600 * 1000
    }

    fun loadAd() {
        // Returns without a request while a fresh ad is held, for premium users, or while a load
        // is in flight, so overlapping calls never stack requests.
        if (isAdAvailable() || PremiumState.isPremium || isLoading) return

        loadCallback = AdLoadCallback(this)
        if (AppConfig.showAppOpen) {
            try {
                var request = AdRequest.Builder().build()
                AppOpenAd.load(application, AppConfig.appOpenAdId, request, loadCallback)
                Log.i("app_open_ad_log", "fetchAd: Loading AppOpen Ad with id ${AppConfig.appOpenAdId}")
                // The flags are set only after load returns normally; if it throws, isLoading
                // stays false so a later call can retry.
                isLoading = true
                isReadyToShow = false
            } catch (e: Exception) {
                Log.i("app_open_ad_log", "fetchAd: EXCEPTION: $e")
                isLoading = false
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // The ad's own AdActivity is skipped so it never becomes the activity the next ad is shown
        // on.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity clears the reference, AdActivity included, until a later callback
        // sets it again; a show with no activity does nothing.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    /**
     * Fires when the app as a whole reaches the started state, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d("app_open_ad_log", "onStart")
        // Each gate returns without loading, so a paused, blocked, already-showing, premium or
        // video-player state leaves the load state untouched.
        if (AppConfig.isAppOpenPaused) return

        if (currentActivity is VideoPlayerActivity) return

        if (AppConfig.isFullScreenAdShowing) return

        if (AppConfig.isAppOpenBlocked) return

        if (PremiumState.isPremium) return

        val isConnected: Boolean
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the method returns with no show and
        // no load.
        val network = connectivityManager.activeNetwork ?: run {
            isConnected = false
            return
        }
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: run {
            isConnected = false
            return
        }
        // Only Wi-Fi, cellular or Ethernet count as connected; a network with none of these
        // transports returns early.
        isConnected = activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

        if (!isConnected) return

        if (!AppConfig.isFullScreenAdShowing && isAdAvailable()) {
            loadedAd?.run {
                // A new callback is attached before every show, so the dismiss handler can reset
                // the shared state and start the next load.
                fullScreenContentCallback = AppOpenAdCallback(this@AppOpenAdManager)
            }

            // The show runs on the main dispatcher; if no activity is recorded by then, nothing is
            // shown and the ad stays held.
            CoroutineScope(Dispatchers.Main).launch {
                currentActivity?.let { activity -> loadedAd?.show(activity) }
            }
        } else {
            Log.d("app_open_ad_log", "Can not show ad.")
            // The show gate already returned when an ad was on screen, so this branch runs when no
            // fresh ad is held and fetches one for the next foregrounding.
            loadAd()
        }
    }
}
