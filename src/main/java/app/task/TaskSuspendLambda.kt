/*
 * Runs one of many small one-shot jobs, chosen by an integer task id, each casting the untyped
 * payload to the type that job needs. Callers build an instance with an id and a payload, then
 * either call the no-argument invoke or launch it as a coroutine block, whose suspend invoke runs
 * the same switch. Ids 5 and 10 return a value; every other branch returns Unit. Shared state
 * lives in outside singletons: SnapSession flags and listeners for ids 1 to 4, MainActivity's
 * callback for ids 6 and 7, and PremiumState and BillingManager, which the startup job at id 12
 * fills. A payload whose type does not match its id throws ClassCastException at the cast.
 */
package app.task

import app.download2.DownloadHelper
import okhttp3.Cache
import app.download2.NetworkClient
import okhttp3.OkHttpClient
import android.app.NotificationChannel
import com.google.firebase.FirebaseApp
import app.player.AppHelpers
import app.shorts.VideoViewModel
import app.shorts.NetworkViewModel
import app.bridge.DelegatingHolder
import com.funsol.iap.billing.FunSolBillingHelper
import app.dispatch.TaggedHolder
import app.main.AppsFlyerLaunchListener
import app.main.AdInitListener
import app.prefs.AppPreferences
import premium.PremiumState
import config.AppConfig
import app.state.LoadingState
import app.connectivity.NetworkCallback
import app.switcher.MultiTypeHandler
import ui.layout.VideoPlayerBinding
import billing.BillingManager
import com.example.videodownloader.domain.worker.DownloadWorker
import com.example.videodownloader.domain.worker.DownloadWorkerM3u8
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.onboarding.SplashFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.messaging.FirebaseMessaging
import com.appsflyer.AppsFlyerLib
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks.MediaTrackHelper
import coil.util.CoilUtils
import com.android.billingclient.api.BillingClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

/**
 * Id and payload are fixed at construction, so invoking the same instance again re-runs the same
 * job on the same payload.
 */
class TaskSuspendLambda(private val taskId: Int, private val payload: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The coroutine-block form (payload, unused continuation, taskId), launched as a block the way
     * DownloadNameCallback runs task 13; the block runs the same task.
     */
    constructor(payload: Any?, completion: Any?, taskId: Int) : this(taskId, payload)

    /**
     * The scope is ignored and nothing suspends, so the result of ids 5 and 10 is dropped when the
     * task runs as a coroutine block.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        invoke()
    }

    /**
     * Each branch casts the payload first, so the id and the payload type must agree; any id
     * outside 0 to 17 falls to the else branch, which expects an OkHttp DiskLruCache.
     */
    operator fun invoke(): Any? {
        when (taskId) {
            0 -> {
                // Coil's view request manager dispose: the view's current request job is
                // cancelled, its lifecycle observers removed and the request cleared.
                CoilUtils.dispose(payload as View)
            }

            1 -> {
                val model = payload as GetSnapModelFacebook
                // A result is delivered only while the session has not timed out; once timedOut is
                // set, late results are dropped silently. Before the listener is called, found is
                // set and the pending timer is cancelled and cleared.
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.facebookListener
                    callback.onSuccess(model)
                }
            }

            // Same guard and steps as id 1, with the Instagram model and listener; ids 3 and 4
            // repeat it for TikTok and Twitter.
            2 -> {
                val model = payload as GetSnapModelInstagram
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.instagramListener
                    callback.onSuccess(model)
                }
            }

            3 -> {
                val model = payload as GetSnapModelTiktok
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.tiktokListener
                    callback.onSuccess(model)
                }
            }

            4 -> {
                val model = payload as GetSnapModelTwitter
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.twitterListener
                    callback.onSuccess(model)
                }
            }

            // Returns whatever the callable returns, and any exception from call() reaches the
            // caller unchanged.
            5 -> {
                val callable = payload as Callable<*>
                return callable.call()
            }

            6 -> {
                val worker = payload as DownloadWorker
                // The callback fires only once the worker has stopped, passing its local file path
                // and source URL; with no callback registered, the null-safe call does nothing. Id
                // 7 does the same for the m3u8 worker.
                if (!worker.isRunning) {
                    val callback = MainActivity.mainActivityCallbacks
                    callback?.invoke(worker.localFilePath, worker.url)
                }
            }

            7 -> {
                val worker = payload as DownloadWorkerM3u8
                if (!worker.isRunning) {
                    val callback = MainActivity.mainActivityCallbacks
                    callback?.invoke(worker.localFilePath, worker.url)
                }
            }

            // Flushes before closing; an IOException from either call is not caught here. Pairs
            // with id 10, which opens such a stream.
            8 -> {
                val stream = payload as FileOutputStream
                stream.flush()
                stream.close()
            }

            // The path is read from AppHelpers when the toast is built, so it shows whatever value
            // is stored at that moment.
            9 -> {
                val context = payload as Context
                Toast.makeText(context, "Screen Shot saved at: ${AppHelpers.screenshotPath}", Toast.LENGTH_SHORT).show()
            }

            // Opens a new stream on the file, truncating existing content; the caller owns it and
            // must close it, for example with id 8. An unopenable path throws
            // FileNotFoundException.
            10 -> {
                val file = payload as File
                return FileOutputStream(file)
            }

            // Reveals the info and detail layouts, enables and shows the player controls, and
            // hides the placeholder only if the binding has one.
            11 -> {
                val binding = payload as VideoPlayerBinding
                binding.infoLayout.visibility = View.VISIBLE
                binding.detailLayout.visibility = View.VISIBLE
                val playerView = binding.playerView
                playerView.setUseController(true)
                playerView.showController()
                binding.placeholder?.visibility = View.GONE
            }

            12 -> {
                val activity = payload as OnboardingActivity
                // On API 28 and up, a process whose name differs from the package name is a
                // secondary process, and it gets its own WebView data directory suffix so it does
                // not share the main process's directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val processName = Application.getProcessName()
                    val packageName = activity.packageName
                    if (packageName != processName) {
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
                com.arialyy.aria.core.Aria.init(activity)
                val context = activity.applicationContext
                val cacheDir = context.getCacheDir()
                // The HTTP cache lives in a "cache_an" folder under the app's cache directory.
                val cacheDir2 = File(cacheDir, "cache_an")
                // Shared HTTP client with a 10 MB disk cache
                val clientBuilder = OkHttpClient().newBuilder()
                // 10 × 1024 × 1024 = 10485760 bytes.
                clientBuilder.cache(Cache(cacheDir2, 10485760L))
                NetworkClient.client = clientBuilder.build()
                app.player.Constants.downloadHelper
                // A DownloadHelper is created only when no shared instance exists, so running this
                // job again reuses the first one.
                DownloadHelper.sharedInstance ?: DownloadHelper().also { DownloadHelper.sharedInstance = it }
                // A failure in Firebase setup or the topic subscription is printed and swallowed,
                // so the ads, attribution and billing setup below still runs.
                try {
                    FirebaseApp.initializeApp(activity)
                    // Subscribes this install to the topic named after the package.
                    FirebaseMessaging.getInstance().subscribeToTopic(activity.packageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MobileAds.initialize(activity, AdInitListener())
                val context2 = activity as Context
                val appsFlyerClient = AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, context2)
                appsFlyerClient.start(context2, "YOUR_APPSFLYER_DEV_KEY", AppsFlyerLaunchListener())
                // Subscription and in-app purchase event data come from two MultiTypeHandler
                // instances; sandbox mode is off, and both purchase kinds are logged
                // automatically.
                val purchaseClient = PurchaseClient.Builder(context2.applicationContext, Store.GOOGLE)
                    .logSubscriptions(true)
                    .autoLogInApps(true)
                    .setSandbox(false)
                    .setSubscriptionPurchaseEventDataSource(MultiTypeHandler(14))
                    .setInAppPurchaseEventDataSource(MultiTypeHandler(15))
                    .build()
                purchaseClient.startObservingTransactions()
                val notificationManager = activity.getSystemService("notification") as NotificationManager?
                val sdkInt = Build.VERSION.SDK_INT
                // The download channel is created only on API 26 and up and only when no channel
                // with that id exists yet; a null NotificationManager skips both the lookup and
                // the creation.
                if (sdkInt >= 26) {
                    val channel = notificationManager?.getNotificationChannel("downloader_channel_id")
                    if (channel == null) {
                        val notificationChannel = NotificationChannel(
                            "downloader_channel_id",
                            "Downloads",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        notificationManager?.createNotificationChannel(notificationChannel)
                    }
                }
                val helper = FunSolBillingHelper(activity)
                val systemBilling = "billingHelper: $helper     ${PremiumState.isPremium}"
                android.util.Log.i("BillingUtils", "logBilling: $systemBilling")
                val prefs = AppPreferences(activity)
                PremiumState.prefs = prefs
                // The stored flag is read first, then replaced by the helper's answer, and the
                // next line writes that answer back, so the preference ends up matching the
                // helper.
                PremiumState.isPremium = prefs.sharedPreferences.getBoolean("premium", false)
                PremiumState.isPremium = helper.isPremiumUser()
                PremiumState.prefs?.sharedPreferences?.edit()?.putBoolean("premium", PremiumState.isPremium)?.apply()
                // Product ids are appended to BillingManager's lists: three subscriptions here and
                // one lifetime in-app product below.
                val subscriptions = mutableListOf<String>("downloader_monthly_new", "downloader_yearly_new", "weekly")
                BillingManager.subscriptionIds.value.addAll(subscriptions)
                val inApps = mutableListOf<String>("downloader_lifetime")
                BillingManager.inAppIds.value.addAll(inApps)
                BillingManager.enabled = true
                // Both holders keep the same helper and activity, so BillingManager's later work
                // runs against this activity.
                BillingManager.taggedHolder = TaggedHolder(1, helper, activity)
                BillingManager.delegatingHolder = DelegatingHolder(activity, helper)
                // The billing client is built only once; later runs keep the existing client and
                // skip connecting. Purchase updates go to MessagingCallback, and the connection
                // state goes to MediaTrackHelper.
                if (BillingManager.billingClient == null) {
                    PremiumState.log("Setup new billing client")
                    val listener = app.listeners.MessagingCallback(helper, 11)
                    val premiumState = BillingManager.enabled
                    BillingManager.billingClient = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build()
                    PremiumState.log("Connect start with Google Play")
                    val client = BillingManager.billingClient
                    if (client != null) {
                        client.startConnection(MediaTrackHelper(helper, 5))
                    }
                }
            }

            13 -> {
                val activity = payload as FragmentActivity
                try {
                    // The dialog is dismissed only while the activity is alive. If dismiss throws
                    // IllegalArgumentException, the exception is ignored but the reference below
                    // is not cleared. The error toast is shown in every case.
                    if (!(activity.isFinishing || activity.isDestroyed)) {
                        app.ads.DialogManager.messageProgressDialog?.dismiss()
                    }
                    app.ads.DialogManager.messageProgressDialog = null
                } catch (_: IllegalArgumentException) {
                }
                Toast.makeText(activity, "An unexpected error occurred", Toast.LENGTH_SHORT).show()
            }

            14 -> {
                val fragment = payload as SocialMediaDownloadFragment
                var clipboardManager = fragment.clipboardManager
                if (clipboardManager != null) {
                    // The branch acts only when a manager exists and the primary clip is declared
                    // as text; only the first item of the clip is read.
                    if (clipboardManager.hasPrimaryClip() && fragment.clipboardManager?.getPrimaryClipDescription()?.hasMimeType("text/*") == true) {
                        clipboardManager = fragment.clipboardManager
                        val itemText = run {
                            val primary = clipboardManager?.primaryClip
                            if (primary != null) {
                                primary.getItemAt(0)?.text
                            } else {
                                null
                            }
                        }
                        Log.d("check_user_level", itemText.toString())
                        if (SettingsFragment.lastLanguage != itemText.toString() && itemText.toString().startsWith("https://")) {
                            fragment.startDownload(itemText.toString())
                            SettingsFragment.lastLanguage = itemText.toString()
                        }
                    }
                }
            }

            15 -> {
                val fragmentAttached = payload as SplashFragment
                val attachedActivity = fragmentAttached.activity
                // A detached fragment, whose activity is null, or one hosted by any other activity
                // does nothing. Otherwise MainActivity is started and the onboarding activity is
                // finished.
                if (attachedActivity != null && attachedActivity is com.example.videodownloader.presentation.activity.OnboardingActivity) {
                    val intent = Intent(fragmentAttached.activity, MainActivity::class.java)
                    intent.setFlags(268468224)
                    fragmentAttached.startActivity(intent)
                    attachedActivity.finish()
                    android.util.Log.i("SPLASH_FRAGMENT", "startMainActivity: ")
                }
            }

            // The selection flow is set to LoadingState before the video list is cleared, so
            // observers see the loading state before the list empties.
            16 -> {
                val viewModel = payload as VideoViewModel
                val categoryFlow = viewModel._selectedCountry
                val loadingState = LoadingState
                categoryFlow.value = loadingState
                viewModel.videos.clear()
            }

            17 -> {
                val viewModel = payload as NetworkViewModel
                val request = NetworkRequest.Builder()
                    .addTransportType(1)
                    .addTransportType(0)
                    .build()
                // The callback receives the view model, so network changes are reported back to
                // it; the request carries two transport types.
                val connectivityManager = viewModel.connectivityManager
                val callback = NetworkCallback(viewModel, 1)
                connectivityManager.registerNetworkCallback(request, callback)
            }

            else -> {
                // This default branch catches every id not matched above. It holds the cache's
                // monitor for the whole check and trim, so it cannot interleave with other work
                // synchronized on the same cache.
                val session = payload as okhttp3.internal.cache.DiskLruCache
                // OkHttp's DiskLruCache cleanup task, under the cache's own lock: nothing once it
                // is closed, else trim to size. A trim failure is only recorded by OkHttp, and the
                // journal rebuild after 2000 redundant operations is internal to OkHttp.
                synchronized(session) {
                    if (session.isClosed()) {
                        return Unit
                    }
                    try {
                        session.trimToSize()
                    } catch (e: IOException) {
                    }
                }
            }
        }
        // Reached by every branch except ids 5 and 10 and the closed-cache early return, each of
        // which returns its own result.
        return Unit
    }
}
