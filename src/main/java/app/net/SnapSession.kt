/*
 * Holds the state for one lookup at a time: the four result listeners, the timeout timer and the
 * found and timedOut flags. Each start method cancels any running timer, clears both flags, starts
 * a fresh 20-second ListenerTimeoutTimer, and then launches fetchSnapInfo on the IO dispatcher
 * with that service's number. The listeners must be set before any start call, because both the
 * timer and fetchSnapInfo report through them.
 */
package app.net

import android.os.CountDownTimer
import app.api.ServiceProvider
import com.example.videodownloader.data.remote.api.ApiServiceSnapURL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SnapSession {
    /**
     * These must be assigned before any start call; fetchSnapInfo and the timer call them, and
     * reading an unassigned one throws.
     */
    lateinit var instagramListener: InstagramFetchListener
    lateinit var tiktokListener: TiktokFetchListener
    lateinit var twitterListener: TwitterFetchListener
    lateinit var facebookListener: FacebookFetchListener

    // Set by the timeout timer once it has run out
    var timedOut: Boolean = false

    // When set, the timeout timer does not report a failure
    var found: Boolean = false

    var timer: CountDownTimer? = null

    /** The snap API's address and its Host header; the settings snap_url and snap_host point them elsewhere. */
    val snapUrl: String get() = System.getProperty("snap_url", "https://api.snapx.info/")
    val snapHost: String get() = System.getProperty("snap_host", "api.snapx.info")
    private val apiServiceLazy = SnapApiHolder.snapApi

    fun startFacebook(url: String, token: String) {
        // Cancelling first stops an earlier lookup's timer from firing a failure during this one.
        timer?.cancel()
        timedOut = false
        found = false
        timer = ListenerTimeoutTimer("facebook").start()
        CoroutineScope(Dispatchers.IO).launch {
            fetchSnapInfo(0, url, token)
        }
    }

    fun startInstagram(url: String, token: String) {
        timer?.cancel()
        timedOut = false
        found = false
        timer = ListenerTimeoutTimer("instagram").start()
        CoroutineScope(Dispatchers.IO).launch {
            fetchSnapInfo(1, url, token)
        }
    }

    fun startTiktok(url: String, token: String) {
        timer?.cancel()
        timedOut = false
        found = false
        timer = ListenerTimeoutTimer("tiktok").start()
        CoroutineScope(Dispatchers.IO).launch {
            fetchSnapInfo(2, url, token)
        }
    }

    fun startTwitter(url: String, token: String) {
        timer?.cancel()
        timedOut = false
        found = false
        timer = ListenerTimeoutTimer("twitter").start()
        CoroutineScope(Dispatchers.IO).launch {
            // fetchSnapInfo treats any number other than 0, 1 or 2 as Twitter.
            fetchSnapInfo(3, url, token)
        }
    }

    // Reports a failed TikTok lookup on the main thread
    suspend fun waitBeforeStop() {
        try {
            withContext(Dispatchers.Main) {
                tiktokListener.onFailure()
            }
        } catch (e: Exception) {
            // Exceptions, such as one from an unassigned listener, are printed here and not
            // rethrown to fetchSnapInfo.
            e.printStackTrace()
        }
    }

    fun getApiService(): ApiServiceSnapURL = apiServiceLazy.value
}
