/*
 * Runs the onboarding splash screen. onCreate either jumps straight to a walkthrough screen when
 * opened from the language screen, or counts the session, settles new-user status and posts
 * analytics events, including connectivity. onCreateView verifies that every required child of the
 * layout exists and builds the binding. startFragment preloads ads on its first call, then runs a
 * main-thread loop that advances progress until a maximum is reached or the ad request finishes,
 * and then calls navigateToNextScreen. That method shows the splash interstitial with an
 * OnboardingNavigator. onResume restarts the loop using the shared flags adLoaded,
 * pendingNavigation and startJob.
 */
package com.example.videodownloader.presentation.fragment.onboarding

import app.ads.AdManager
import app.ads.AdRegistry
import app.ads.AppOpenAdManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragment.permission.PermissionFragment
import config.AppConfig
import app.ads.AdHelper
import app.dialogs.ExitHandler
import com.example.videodownloader.R
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import common.DialogSettingsBinding
import androidx.viewbinding.ViewBindings
import premium.PremiumState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.callbacks.ActionDispatcher

class SplashFragment : PermissionFragment() {


    lateinit var binding: DialogSettingsBinding
    var backCallback: ExitHandler? = null
    /**
     * The running progress loop; onResume starts another only when this is not active.
     */
    var startJob: Job? = null
    /**
     * Set when an interstitial is present in onResume or when navigation starts; it gates
     * restarting the loop.
     */
    var adLoaded = false
    /**
     * Never reset by startFragment, so a restarted loop continues from where the previous one
     * stopped.
     */
    var progress: Int = 0
    /**
     * Set once navigation begins, so onResume no longer restarts the loop.
     */
    var pendingNavigation = false
    /**
     * Ensures ads are preloaded only on the first startFragment call of this instance.
     */
    var fragmentStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("debugginh_tag", "onCreate: ")
        preferences.setCurrentScreen("")

        activity?.let {
            // When opened from the language screen while the splash is still the current
            // destination, this jumps to a walkthrough chosen by introScreenStrategy1. Values 0
            // and 2 lead to the same screen, and other values navigate nowhere. The flag is then
            // removed so a recreated fragment does not jump again, and the early return skips the
            // session counting and analytics below.
            if (it is OnboardingActivity) {
                if (it.intent?.getStringExtra("flag") == "from_lang_screen") {
                    val currentDestId = findNavController().currentBackStackEntry?.destination?.id
                    if (currentDestId == R.id.splashFragment) {

                        when (AppConfig.introScreenStrategy1) {
                            0 -> findNavController().navigate(R.id.walkThrough_3Fragment, null, null)
                            1 -> findNavController().navigate(R.id.walkThrow_6Fragment, null, null)
                            2 -> findNavController().navigate(R.id.walkThrough_3Fragment, null, null)
                        }


                        it.intent.removeExtra("flag")
                        return
                    }
                }
            }
        }


        // onDestroy sets this back to false.
        AppConfig.isSplashShowing = true
        AppConfig.splashAdShown = false

        activity?.let {

            isNewUser = preferences.getFlag("show_new_user_guide")

            // Reads, increments and writes back session_count, then reads it again. apply()
            // updates the in-memory preferences at once, so a first launch goes from 0 to 1 and
            // posts first_open.
            sessionCount = preferences.sharedPreferences.apply {
                val count = getInt("session_count", 0)
                edit().putInt("session_count", count + 1).apply()
            }.getInt("session_count", 0)
            Log.i("SPLASH_FRAGMENT", "New User : $isNewUser")

            postAnalytics(it, "splash_on_create")
            if (sessionCount == 1) {
                postAnalytics(it, "first_open")
            }
            postAnalytics(it, "splash_${sessionCount}_time_created")

            val connectivityManager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val activeNetwork: NetworkCapabilities? = network?.let {
                connectivityManager.getNetworkCapabilities(network)
            }

            // Only Wi-Fi, cellular or Ethernet transports count as available; a null network or
            // null capabilities posts internet_not_available.
            if (activeNetwork != null && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) {
                postAnalytics(it, "internet_available")

            } else {
                postAnalytics(it, "internet_not_available")

            }



            // A missing flag makes the user count as new.
            if (isNewUser == null) {
                isNewUser = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize back press callback
        backCallback = ExitHandler(true, 3)

        // Registered against viewLifecycleOwner, so the callback is removed when this view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backCallback!!
        )



        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)

        // Every required child must exist; otherwise report the first missing one
        var missingId = 2131362594
        if ((ViewBindings.findChildViewById<View>(view, 2131362594) as ConstraintLayout?) != null) {
            missingId = 2131363165
            if ((ViewBindings.findChildViewById<View>(view, 2131363165) as ImageView?) != null) {
                missingId = R.id.progress_bar
                val progressbar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as LinearProgressIndicator?
                if (progressbar != null) {
                    missingId = 2131363253
                    if ((ViewBindings.findChildViewById<View>(view, 2131363253) as TextView?) != null) {
                        missingId = R.id.txt_percent
                        val txtPercent = ViewBindings.findChildViewById<View>(view, R.id.txt_percent) as TextView?
                        if (txtPercent != null) {
                            missingId = 2131363316
                            if ((ViewBindings.findChildViewById<View>(view, 2131363316) as TextView?) != null) {
                                missingId = 2131363317
                                if ((ViewBindings.findChildViewById<View>(view, 2131363317) as TextView?) != null) {
                                    missingId = 2131363490
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363490) as ViewStub?) != null) {
                                        // Only the progress bar and percent text are kept in the
                                        // binding; the other children are checked for presence but
                                        // not stored.
                                        val constraintlayout = view as ConstraintLayout
                                        binding = DialogSettingsBinding(constraintlayout, progressbar, txtPercent)
                                        return constraintlayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Also sets the bar's max as a side effect, so every call in the loop rewrites it. Premium
     * users get 3000 and others 15000. Outside OnboardingActivity, it returns 3000 without
     * touching the bar.
     */
    fun getMaxProgress(): Int {
        activity?.let {
            if (it is OnboardingActivity) {
                if (PremiumState.isPremium) {
                    binding.progressBar.max = 3000
                    return 3000


                } else {
                    binding.progressBar.max = 15000
                    return 15000
                }

            }
        }
        return 3000
    }

    fun startFragment(step: Int) {
        // step is only logged; progress continues from the field, not from this argument.
        Log.i("debugginh_tag", "startFragment: $step")

        if (!fragmentStarted) {
            fragmentStarted = true
            activity?.let { ctx ->
                if (ctx is OnboardingActivity) {
                    // Mode 2 loads the onboarding native ads for every user. Mode 1 loads them
                    // only for new users and loads the home native ad for others. Any other mode
                    // loads no native ad. The interstitial below is loaded whatever the mode.
                    when (AppConfig.onboardingAdMode) {
                        2 -> {

                            if (AppConfig.showNativeLanguageOb) {
                                AdRegistry.loadLanguageNativeAd(
                                    ctx,
                                    AppConfig.languageObAdId
                                )
                            }

                            if (AppConfig.canShowNativeOb1Ad) {
                                Log.d("can_show_native_ob_1_ad", "loading,,,,")

                                AdRegistry.loadOb1NativeAd(
                                    ctx,
                                    AppConfig.nativeOb1AdId
                                )
                            }
                            if (AppConfig.canShowNativeOb2Ad) {
                                AdRegistry.loadOb2NativeAd(
                                    ctx,
                                    AppConfig.nativeOb2AdId
                                )
                            }

                            if (isNewUser != true) {
                                Log.i("ob_fl_tag", "onCreate: " + AppConfig.showNativeLanguageOb)
                            }
                        }

                        1 -> {
                            if (isNewUser == true) {
                                if (AppConfig.showNativeLanguageOb) {
                                    AdRegistry.loadLanguageNativeAd(
                                        ctx,
                                        AppConfig.languageObAdId
                                    )
                                }

                                if (AppConfig.canShowNativeOb1Ad) {
                                    Log.d("can_show_native_ob_1_ad", "loading,,,,")

                                    AdRegistry.loadOb1NativeAd(
                                        ctx,
                                        AppConfig.nativeOb1AdId
                                    )
                                }
                                if (AppConfig.canShowNativeOb2Ad) {
                                    AdRegistry.loadOb2NativeAd(
                                        ctx,
                                        AppConfig.nativeOb2AdId
                                    )
                                }
                            } else {
                                if (AppConfig.canShowNativeHomeAd) {
                                    AdRegistry.loadNativeAd(
                                        ctx,
                                        AppConfig.nativeHomeAdId,
                                        "home"
                                    )
                                }
                            }
                        }

                    }

                    if (AppConfig.showInterstitialSplashAd) {
                        Log.d("debugginh_tag", "loadInterstitialAd: qqqqqq")

                        AdHelper.loadInterstitialAd(
                            ctx,
                            AppConfig.interstitialSplashAdId,
                            "Splash"
                        )
                    }
                }

            }
        }

        // Launched on IO but switches straight to Main, so the loop, view updates and navigation
        // all run on the main thread. lifecycleScope cancels the loop when the fragment is
        // destroyed.
        startJob = lifecycleScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                while (true) {
                    // While the ad request is pending, progress rises by 1 per tick with at least
                    // 1 ms of delay, and the loop navigates at the maximum. A maximum of 15000
                    // therefore takes at least 15 seconds.
                    if (!AdManager.isAdRequestDone) {
                        if (progress >= getMaxProgress()) {
                            navigateToNextScreen()
                            return@withContext
                        }
                        progress++
                        updateProgress()
                        delay(1)
                    } else {
                        // Once the ad request is done, the loop polls every 200 ms and jumps
                        // progress by 500 while it is below max/3*1.5. For 15000, integer division
                        // gives 5000 and the threshold is 7500.0, so 7000 becomes 7500 and the
                        // next pass navigates. For 3000 the threshold is 1500.
                        delay(200)
                        if (!AdManager.isAdRequestDone) continue else {
                            if (progress < getMaxProgress()/3*1.5) {
                                progress += 500
                            } else {
                                navigateToNextScreen()
                                return@withContext
                            }
                        }

                    }


                }
            }

        }

    }



    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag set in onCreate and navigateToNextScreen.
        AppConfig.isSplashShowing = false
    }

    override fun onResume() {
        super.onResume()
        if (AdHelper.interstitialAd != null) {
            adLoaded = true

        }
        // Restarts the loop only when an ad is known to be loaded, navigation has not started and
        // no loop is active. fragmentStarted keeps the ad preloading from running again.
        if (adLoaded && !pendingNavigation && startJob?.isActive != true) {
            CoroutineScope(Dispatchers.Main).launch {
                startFragment(progress)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("SPLASH_FRAGMENT", "onViewCreated: called ss")

        // Publishes an ActionDispatcher bound to this fragment through DispatcherHolder.instance,
        // replacing any earlier one.
        DispatcherHolder.instance = ActionDispatcher(this,9)
    }

    companion object Helpers {

        /**
         * Kept in the companion, so the value is shared by all instances and outlives a recreated
         * fragment.
         */
        var isNewUser: Boolean? = null

        var sessionCount: Int = 0

        @JvmStatic
        fun SplashFragment.navigateToNextScreen() {
            activity?.let { ctx ->
                adLoaded = true
                pendingNavigation = true

                if (AppOpenAdManager.isEnabled) {
                    MyApplication.appOpenManager?.loadAd()
                }

                if (ctx is OnboardingActivity) {

                    AppConfig.isSplashShowing = true
                    if (preferences.getFlag("show_new_user_guide") == true) {
                        AdHelper.showInterstitial(ctx, AppConfig.interstitialSplashAdId, false, "splash",
                            OnboardingNavigator(23, this, ctx))
                        return
                    }
                    AdHelper.showInterstitial(ctx, AppConfig.interstitialSplashAdId, false, "splash",
                        OnboardingNavigator(21, this, ctx))
                }
            }
        }

        @JvmStatic
        fun SplashFragment.updateProgress() {
            // Truncates to an integer percentage: 7500 of 15000 gives "50%", and 1 of 3000 gives
            // "0%".
            val percentage = (progress.toFloat() / getMaxProgress() * 100).toInt()
            binding.txtPercent.text = "$percentage%"
            Log.i("progress_tag", "$progress : ${getMaxProgress()} : $percentage%")


        }
    }


}
