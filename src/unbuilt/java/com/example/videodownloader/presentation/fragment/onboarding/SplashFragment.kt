package com.example.videodownloader.presentation.fragment.onboarding

import app.ads.AdManager
import ads.AdRegistry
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
import androidx.work.A_2
import base.BaseFragment
import billing.BillingState
import app.dialogs.ExitHandler
import com.example.videodownloader.R
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import common.DialogSettingsBinding
import common.OnboardingNavigator
import common.ViewLookup
import config.PremiumState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onboardingflow.NewUserGuideNavigator
import app.ui.callbacks.ActionDispatcher

class SplashFragment : BaseFragment() {


    lateinit var binding: DialogSettingsBinding
    var backCallback: ExitHandler? = null
    var startJob: Job? = null
    var adLoaded = false
    var progress: Int = 0
    var pendingNavigation = false
    var fragmentStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("debugginh_tag", "onCreate: ")
        preferences.setCurrentScreen("")

        activity?.let {
            if (it is OnboardingActivity) {
                if (it.intent?.getStringExtra("flag") == "from_lang_screen") {
                    val currentDestId = findNavController().currentBackStackEntry?.destination?.id
                    if (currentDestId == R.id.splashFragment) {

                        when (PremiumState.onboardingStartScreen) {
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


        PremiumState.isSplashShowing = true
        PremiumState.splashAdShown = false

        activity?.let {

            isNewUser = preferences.getBooleanValue("show_new_user_guide")

            sessionCount = preferences.getPrefs().apply {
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

            if (activeNetwork != null && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) {
                postAnalytics(it, "internet_available")

            } else {
                postAnalytics(it, "internet_not_available")

            }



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

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backCallback!!
        )



        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)

        // Every required child must exist; otherwise report the first missing one
        var missingId = 2131362594
        if ((ViewLookup.findChildViewById(view, 2131362594) as ConstraintLayout?) != null) {
            missingId = 2131363165
            if ((ViewLookup.findChildViewById(view, 2131363165) as ImageView?) != null) {
                missingId = R.id.progress_bar
                val progressbar = ViewLookup.findChildViewById(view, R.id.progress_bar) as LinearProgressIndicator?
                if (progressbar != null) {
                    missingId = 2131363253
                    if ((ViewLookup.findChildViewById(view, 2131363253) as TextView?) != null) {
                        missingId = R.id.txt_percent
                        val txtPercent = ViewLookup.findChildViewById(view, R.id.txt_percent) as TextView?
                        if (txtPercent != null) {
                            missingId = 2131363316
                            if ((ViewLookup.findChildViewById(view, 2131363316) as TextView?) != null) {
                                missingId = 2131363317
                                if ((ViewLookup.findChildViewById(view, 2131363317) as TextView?) != null) {
                                    missingId = 2131363490
                                    if ((ViewLookup.findChildViewById(view, 2131363490) as ViewStub?) != null) {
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


    fun getMaxProgress(): Int {
        activity?.let {
            if (it is OnboardingActivity) {
                if (BillingState.isPremium) {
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
        Log.i("debugginh_tag", "startFragment: $step")

        if (!fragmentStarted) {
            fragmentStarted = true
            activity?.let { ctx ->
                if (ctx is OnboardingActivity) {
                    when (PremiumState.onboardingAdMode) {
                        2 -> {

                            if (PremiumState.showLanguageNativeAd) {
                                AdRegistry.loadLanguageNativeAd(
                                    ctx,
                                    PremiumState.languageNativeAdId
                                )
                            }

                            if (PremiumState.canShowNativeOb1Ad) {
                                Log.d("can_show_native_ob_1_ad", "loading,,,,")

                                AdRegistry.loadOb1NativeAd(
                                    ctx,
                                    PremiumState.nativeOb1AdId
                                )
                            }
                            if (PremiumState.canShowNativeOb2Ad) {
                                AdRegistry.loadOb2NativeAd(
                                    ctx,
                                    PremiumState.nativeOb2AdId
                                )
                            }

                            if (isNewUser != true) {
                                Log.i("ob_fl_tag", "onCreate: " + PremiumState.showLanguageNativeAd)
                            }
                        }

                        1 -> {
                            if (isNewUser == true) {
                                if (PremiumState.showLanguageNativeAd) {
                                    AdRegistry.loadLanguageNativeAd(
                                        ctx,
                                        PremiumState.languageNativeAdId
                                    )
                                }

                                if (PremiumState.canShowNativeOb1Ad) {
                                    Log.d("can_show_native_ob_1_ad", "loading,,,,")

                                    AdRegistry.loadOb1NativeAd(
                                        ctx,
                                        PremiumState.nativeOb1AdId
                                    )
                                }
                                if (PremiumState.canShowNativeOb2Ad) {
                                    AdRegistry.loadOb2NativeAd(
                                        ctx,
                                        PremiumState.nativeOb2AdId
                                    )
                                }
                            } else {
                                if (PremiumState.canShowNativeHomeAd) {
                                    AdRegistry.loadNativeAd(
                                        ctx,
                                        PremiumState.nativeHomeAdId,
                                        "home"
                                    )
                                }
                            }
                        }

                    }

                    if (PremiumState.canShowSplashInterstitial) {
                        Log.d("debugginh_tag", "loadInterstitialAd: qqqqqq")

                        AdManager.loadInterstitialAd(
                            ctx,
                            PremiumState.splashInterstitialAdId,
                            "Splash"
                        )
                    }
                }

            }
        }

        startJob = lifecycleScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                while (true) {
                    if (!AdManager.isAdRequestDone) {
                        progress++
                        updateProgress()
                        delay(1)
                    } else {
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
        PremiumState.isSplashShowing = false
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.interstitialAd != null) {
            adLoaded = true

        }
        if (adLoaded) {
            CoroutineScope(Dispatchers.Main).launch {
                startFragment(progress)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("SPLASH_FRAGMENT", "onViewCreated: called ss")

        A_2.a = ActionDispatcher(this,9)
    }

    companion object Helpers {

        var isNewUser: Boolean? = null

        var sessionCount: Int = 0

        @JvmStatic
        fun SplashFragment.navigateToNextScreen() {
            activity?.let { ctx ->
                adLoaded = true

                if (AppOpenAdManager.isEnabled) {
                    MyApplication.appOpenManager?.loadAd()
                }

                if (ctx is OnboardingActivity) {

                    PremiumState.isSplashShowing = true
                    if (preferences.getBooleanValue("show_new_user_guide") == true) {
                        AdManager.showInterstitialAd(ctx, PremiumState.showSplashInterstitial, false, "splash",
                            NewUserGuideNavigator(23, this, ctx))
                        return
                    }
                    AdManager.showInterstitialAd(ctx, PremiumState.showSplashInterstitial, false, "splash",
                        OnboardingNavigator(21, this, ctx))
                }
            }
        }

        @JvmStatic
        fun SplashFragment.updateProgress() {
            val percentage = (progress.toFloat() / getMaxProgress() * 100).toInt()
            binding.txtPercent.text = "$percentage%"
            Log.i("progress_tag", "$progress : ${getMaxProgress()} : $percentage%")


        }
    }


}
