package app.task

import app.download2.DownloadHelper
import app.download2.ImageLoader
import app.download2.NetworkClient
import app.player.AppHelpers
import app.shorts.VideoViewModel
import app.shorts.NetworkViewModel
import app.bridge.DelegatingHolder
import app.dispatch.BillingHelper
import app.dispatch.TaggedHolder
import app.main.AppsFlyerLaunchListener
import app.main.AdInitListener
import app.prefs.AppPreferences
import app.premium.PremiumState
import app.config.AppConfig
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
import app.ui.callbacks.z2_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

/**
 * Runs one of several fixed jobs chosen by taskId. Each branch casts payload to the type that job
 * expects, so a mismatched payload throws ClassCastException. Any taskId not listed, including
 * negative values, falls to the final branch.
 */
class TaskSuspendLambda(private val taskId: Int, private val payload: Any?) {

    /**
     * Branches 5 and 10 return their own result. Every other branch returns Unit.
     */
    operator fun invoke(): Any? {
        when (taskId) {
            0 -> {
                // The holder's listener reference is cleared even when it was already null, so
                // running this twice is harmless.
                val holder = payload as WatchClickListener
                val listener = holder.dismissClickListener
                if (listener != null) {
                    val dialog = listener.dialogHolder
                    val clickTracker = listener.dismissClickHolder
                    clickTracker.f(null)
                    // The animator is handed to the dialog before the listener itself, and only
                    // when one is attached.
                    listener.animatableDrawableController?.let { animator ->
                        dialog.c(animator)
                    }
                    dialog.c(listener)
                }
                holder.dismissClickListener = null
            }

            1 -> {
                val model = payload as GetSnapModelFacebook
                // A result that arrives after timedOut is set is dropped. Otherwise found is set
                // and the timer is cancelled and cleared before the listener runs, so a success is
                // recorded before any listener code executes.
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.facebookListener
                    callback.onFacebookFound(model)
                }
            }

            2 -> {
                val model = payload as GetSnapModelInstagram
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.instagramListener
                    callback.onInstagramFound(model)
                }
            }

            3 -> {
                val model = payload as GetSnapModelTiktok
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.tiktokListener
                    callback.onTiktokFound(model)
                }
            }

            4 -> {
                val model = payload as GetSnapModelTwitter
                if (!app.net.SnapSession.timedOut) {
                    app.net.SnapSession.found = true
                    app.net.SnapSession.timer?.cancel()
                    app.net.SnapSession.timer = null
                    val callback = app.net.SnapSession.twitterListener
                    callback.onTwitterFound(model)
                }
            }

            5 -> {
                val callable = payload as Callable<*>
                return callable.call()
            }

            6 -> {
                val worker = payload as DownloadWorker
                // The completion callback fires only once the worker has stopped running. The
                // callback is optional, so a null one is skipped silently.
                if (!worker.isRunning) {
                    val callback = MainActivity.mainActivityCallbacks
                    callback?.invoke(worker.downloadId, worker.localFilePath)
                }
            }

            7 -> {
                val worker = payload as DownloadWorkerM3u8
                if (!worker.isRunning) {
                    val callback = MainActivity.mainActivityCallbacks
                    callback?.invoke(worker.localFilePath, worker.url)
                }
            }

            8 -> {
                val stream = payload as FileOutputStream
                // Flush runs before close. An IOException from either call propagates to the
                // caller.
                stream.flush()
                stream.close()
            }

            9 -> {
                val context = payload as Context
                Toast.makeText(context, "Screen Shot saved at: ${AppHelpers.screenshotPath}", Toast.LENGTH_SHORT).show()
            }

            10 -> {
                val file = payload as File
                // The caller owns the returned stream and must close it, which branch 8 does.
                // Opening the file this way truncates any existing content.
                return FileOutputStream(file)
            }

            11 -> {
                val binding = payload as VideoPlayerBinding
                binding.infoLayout.visibility = View.VISIBLE
                binding.detailLayout.visibility = View.VISIBLE
                val playerView = binding.playerView
                playerView.setUseController(true)
                playerView.g()
                binding.placeholder?.visibility = View.GONE
            }

            12 -> {
                val activity = payload as OnboardingActivity
                // From API 28 each process that uses WebView needs its own data directory, so
                // secondary processes get their process name as a suffix. This must run before any
                // WebView is created in that process.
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
                val cacheDir2 = File(cacheDir, "cache_an")
                // Shared HTTP client with a 10 MB disk cache
                val clientBuilder = K7.H_2().a()
                // 10 * 1024 * 1024 = 10485760 bytes, kept under "cache_an" in the app cache
                // directory.
                clientBuilder.k = K7.h_2(cacheDir2, 10485760L)
                clientBuilder.a()
                clientBuilder.b()
                clientBuilder.c()
                NetworkClient.client = K7.H_2(clientBuilder)
                DownloadHelper.Companion.getInstance()
                ImageLoader.Companion.getInstance()
                // A failure during Firebase messaging setup is only printed, so ads, attribution
                // and billing setup below still run.
                try {
                    val app = r5.g_2.f(activity)
                    val messagingService = FirebaseMessaging.l
                    val messaging = synchronized(FirebaseMessaging::class.java) { FirebaseMessaging.getInstance(r5.g_2.c()) }
                    val packageName2 = activity.packageName
                    messaging.h.onSuccessTask(A4.t_2(packageName2, 26))
                    val subscriptionService = r5.g_2.c().b(z5.b_2::class.java)
                    val channelName = C5.b_2.a
                    subscriptionService.a.h()
                    Preconditions.checkNotNull(channelName)
                    val publisherEndpoint = subscriptionService.a.b(D5.a_2::class.java)
                    subscriptionService.d.javaClass
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MobileAds.initialize(activity, AdInitListener())
                val context2 = activity as Context
                val appsFlyerClient = AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, context2)
                appsFlyerClient.start(context2, "YOUR_APPSFLYER_DEV_KEY", AppsFlyerLaunchListener())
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
                // Notification channels exist only from API 26. The channel is built only when the
                // lookup finds none. With no NotificationManager nothing is created, because of
                // the safe call.
                if (sdkInt >= 26) {
                    val channel = if (notificationManager != null) A4.i.e(notificationManager!!) else null
                    if (channel == null) {
                        A4.i.D()
                        val notificationChannel = A4.i.C()
                        A4.i.r(notificationChannel)
                        notificationManager?.createNotificationChannel(notificationChannel)
                    }
                }
                val helper = BillingHelper(activity)
                val systemBilling = "billingHelper: $helper     ${PremiumState.isPremium}"
                android.util.Log.i("BillingUtils", "logBilling: $systemBilling")
                val prefs = AppPreferences(activity)
                PremiumState.prefs = prefs
                prefs.preferences().getBoolean("premium", false)
                PremiumState.isPremium = true
                // The value from the billing helper overrides the flag read from preferences and
                // is then written back under "premium".
                AppConfig.premiumUser = helper.isPremiumUser()
                PremiumState.isPremium = helper.isPremiumUser()
                PremiumState.prefs?.preferences()?.edit()?.putBoolean("premium", PremiumState.isPremium)?.apply()
                val subscriptions = mutableListOf<String>("downloader_monthly_new", "downloader_yearly_new", "weekly")
                BillingManager.subscriptionIds.value.addAll(subscriptions)
                val inApps = mutableListOf<String>("downloader_lifetime")
                BillingManager.inAppIds.value.addAll(inApps)
                BillingManager.enabled = true
                BillingManager.taggedHolder = TaggedHolder(1, helper, activity)
                BillingManager.delegatingHolder = DelegatingHolder(activity, helper)
                // The billing client is built and connected only once per process. The enabled
                // flag and both holders above are replaced on every run, even when a client
                // already exists.
                if (BillingManager.billingClient == null) {
                    android.support.v4.media.session.g_2.r("Setup new billing client")
                    val listener = com.google.firebase.messaging.E_2(helper, 11)
                    val premiumState = BillingManager.enabled
                    val builder = G5.b_2(activity)
                    builder.c = listener
                    builder.a = c6.f_2(21)
                    BillingManager.billingClient = builder.a()
                    android.support.v4.media.session.g_2.r("Connect start with Google Play")
                    val client = BillingManager.billingClient
                    if (client != null) {
                        client.e(z2_2(helper, 5))
                    }
                }
            }

            13 -> {
                val activity = payload as FragmentActivity
                try {
                    // Dismiss is skipped for a finishing or destroyed activity, but the shared
                    // reference is still cleared. If dismiss throws IllegalArgumentException, the
                    // clearing is skipped, and the toast still shows.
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
                    // Only clips with a text MIME type are read, and only their first item.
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
                // Nothing happens when the fragment is detached or hosted by another activity. The
                // onboarding activity is finished after MainActivity is started.
                if (attachedActivity != null && attachedActivity is com.example.videodownloader.presentation.activity.OnboardingActivity) {
                    val intent = Intent(fragmentAttached.activity, MainActivity::class.java)
                    intent.setFlags(268468224)
                    fragmentAttached.startActivity(intent)
                    attachedActivity.finish()
                    android.util.Log.i("SPLASH_FRAGMENT", "startMainActivity: ")
                }
            }

            16 -> {
                val viewModel = payload as VideoViewModel
                val categoryFlow = viewModel.categoryFlow
                val loadingState = LoadingState
                // The loading state is published before the list is emptied.
                categoryFlow.value = loadingState
                viewModel.videos.clear()
            }

            17 -> {
                val viewModel = payload as NetworkViewModel
                val request = NetworkRequest.Builder()
                    .addTransportType(1)
                    .addTransportType(0)
                    .build()
                val connectivityManager = viewModel.connectivityManager
                val callback = NetworkCallback(viewModel, 1)
                connectivityManager.registerNetworkCallback(request, callback)
            }

            else -> {
                val session = payload as v1.d_2
                // All checks and writes on the session happen under its own lock. The job ends
                // early when x is false or y is true.
                synchronized(session) {
                    if (!session.x || session.y) {
                        return Unit
                    }
                    // A failure in M is only recorded in z, and Z is still attempted when u is at
                    // least 2000.
                    try {
                        session.M()
                    } catch (e: IOException) {
                        session.z = true
                    }
                    try {
                        if (session.u >= 2000) {
                            session.Z()
                        }
                    } catch (e: IOException) {
                        // A failure in Z sets A and replaces v.
                        session.A = true
                        session.v = r5.b_2.b(X7.f_2())
                    }
                }
            }
        }
        return Unit
    }
}
