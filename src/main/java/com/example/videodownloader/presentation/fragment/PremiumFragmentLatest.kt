/*
 * Shows the premium offer screen and decides how leaving it continues the app. Views come from a
 * lazily inflated binding: two option panels pulse indefinitely, the bottom panel follows
 * AppConfig.premiumVariant, and the weekly price comes from the billing helper with a literal
 * fallback. The switch and panels get listeners that receive this fragment, whose public exits
 * navigateAfterPremium and restartMainActivity they can call. Back presses go to closeWithAd,
 * which branches on the show_new_user_guide flag and AppConfig.adsEnabled. The companion fields
 * are static, so they are shared by every instance.
 */
package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.ads.AdHelper
import app.fragment.permission.PermissionFragment
import com.funsol.iap.billing.FunSolBillingHelper
import app.ui.callbacks.PremiumClickListener
import app.ui.callbacks.PremiumSwitchListener
import app.ui.callbacks.SocialLauncher
import config.AppConfig
import app.databinding.PremiumBinding
import premium.PremiumState
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.funsol.iap.billing.model.ProductPriceInfo

class PremiumFragmentLatest : PermissionFragment() {
    companion object {
        /**
         * Static launcher, started only by closeWithAd's no-ads branch after a successful pop.
         */
        var interstitialAd: SocialLauncher? = null

        /** Countdown restarted once the premium screen has been left (MultiHandler 27); none set. */
        var timer: android.os.CountDownTimer? = null
    }

    /**
     * Inflated on first access and then kept for the fragment's life, so the same view tree is
     * returned if onCreateView runs again.
     */
    val binding: PremiumBinding by lazy { PremiumBinding.inflate(layoutInflater) }

    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Holds the four infinite animators, which never finish on their own, so onDestroyView can
     * cancel them.
     */
    private val pulseAnimators = mutableListOf<ObjectAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set at creation, before any view exists.
        AppConfig.premiumScreenShown = true
        activity?.postAnalytics("premium_screen_displayed")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelled before super so the animators stop while their target views still exist.
        pulseAnimators.forEach { it.cancel() }
        pulseAnimators.clear()
        super.onDestroyView()
    }

    /**
     * With the guide flag true, it restarts MainActivity, after an interstitial when ads are on.
     * Otherwise it pops the back stack, after an interstitial when ads are on, or only if this
     * screen is current when ads are off. Exceptions such as IllegalStateException from
     * findNavController when no NavHost is found are caught and only printed.
     */
    fun closeWithAd() {
        try {
            // Comparing with true sends a null flag to the else branch.
            if (preferences.getFlag("show_new_user_guide") == true) {
                Log.i("premium_prev_dest", "closeInAppShowAd: ")
                if (!AppConfig.adsEnabled) {
                    restartMainActivity()
                    return
                }
                (activity)?.let {
                    if (AppConfig.adsEnabled)
                        AdHelper.showInterstitial(
                            it, AppConfig.interAllAppId, true, "premium", {
                                // Passed as the ad's completion lambda, so the restart is left to
                                // the ad helper to invoke.
                                restartMainActivity()
                            })
                }
            } else {
                if (AppConfig.adsEnabled) {
                    Log.i("premium_prev_dest", "closeInAppShowAd: else")
                    (activity)?.let {
                        if (AppConfig.adsEnabled)
                            AdHelper.showInterstitial(
                                it, AppConfig.interAllAppId, true, "premium", {
                                    findNavController().popBackStack()
                                })
                    }
                } else {
                    // Pops only while premiumFragmentLatest (the graph's premium screen; premiumFragment is an
                    // action to it) is the current destination; otherwise
                    // nothing happens and interstitialAd is not started.
                    if (findNavController().currentBackStackEntry?.destination?.id == R.id.premiumFragmentLatest) {
                        findNavController().popBackStack()
                        interstitialAd?.start()
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeWithAd()
            }
        }
        // Adding with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.llShow.apply {
            // Pulsing scale effect
            ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f).apply {
                // With REVERSE, each cycle runs 1.0 to 1.05 and back, 2000 ms in total.
                duration = 1000L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                pulseAnimators.add(this)
                start()
            }
            ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.05f).apply {
                duration = 1000L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                pulseAnimators.add(this)
                start()
            }
        }

        binding.llHide.apply {
            // Pulsing scale effect
            ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f).apply {
                duration = 1000L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                pulseAnimators.add(this)
                start()
            }
            ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.05f).apply {
                duration = 1000L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                pulseAnimators.add(this)
                start()
            }
        }

        /** Show the bottom panel of the configured premium variant and the weekly price */
        binding.apply {
            activity?.let { ctx ->
                when (AppConfig.premiumVariant) {
                    // Variant 1 shows the weekly panel and 2 the monthly one; any other value
                    // changes neither.
                    1 -> bottomWeeklyLayout.visibility = View.VISIBLE
                    2 -> bottomMonthlyLayout.visibility = View.VISIBLE
                }

                ctx.createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
                val info: ProductPriceInfo? = FunSolBillingHelper(ctx).getProductPriceByKey("weekly", null)
                priceText.text = "${info?.price ?: "\$5.57"} / Weekly"

                // populateDetails then sets the initial switch and panel states and the plan
                // texts.
                populateDetails(ctx)
            }
        }

        /** Set click listeners */
        binding.apply {
            activity?.let { activity ->
                switch1.setOnCheckedChangeListener(
                    PremiumSwitchListener(this@PremiumFragmentLatest, activity)
                )

                // The trailing integer (0 to 3) tells the shared listener class which view was
                // tapped.
                llShow.setOnClickListener(
                    PremiumClickListener(this@PremiumFragmentLatest, activity, 0)
                )

                llHide.setOnClickListener(
                    PremiumClickListener(this@PremiumFragmentLatest, activity, 1)
                )

                bottomWeeklyLayout.setOnClickListener(
                    PremiumClickListener(this@PremiumFragmentLatest, activity, 2)
                )

                bottomMonthlyLayout.setOnClickListener(
                    PremiumClickListener(this@PremiumFragmentLatest, activity, 3)
                )
            }
        }

    }

    fun populateDetails(context: Context) {
        binding.apply {
            // Initial state is switch on, llShow visible and llHide gone.
            switch1.isChecked = true
            llHide.visibility = android.view.View.GONE
            llShow.visibility = android.view.View.VISIBLE
            textView22.text = context.getString(R.string.this_is_a_confirmation_your_free_trial_is_set_to_convert_to_paid_on_15_may)
            textView14.text = context.getString(R.string.unlimited_video_status_downloading)
            textView15.text = context.getString(R.string.unlimited_video_status_downloading)
            textView16.text =
                context.getString(R.string.free_trial_for_1_day_then_s_week, PremiumState.priceLabel(context))
            textView17.text = context.getResources()
                .getString(R.string.monthly_s_week_no_free_trial, PremiumState.priceLabel(context))
        }
    }

    /**
     * Acts only while this screen is current, except for non-guide users, who pop back from
     * elsewhere. For guide users, step 1 opens onboarding, step 2 relaunches MainActivity, and any
     * other step does nothing.
     */
    fun navigateAfterPremium() {
        (activity)?.let {
            if (preferences.getFlag("show_new_user_guide") == true) {
                if (findNavController().currentBackStackEntry?.destination?.id == R.id.premiumFragmentLatest) {
                    if (AppConfig.onboardingStep == 1) {
                        findNavController().navigate(R.id.navigation_onboarding, null, null)
                    } else if (AppConfig.onboardingStep == 2) {
                        startActivity(
                            Intent(
                                context, MainActivity::class.java
                            )
                        )
                        // Finishing after startActivity leaves the new MainActivity in place of
                        // the current one.
                        it.finish()
                    }
                }
            } else {
                if (findNavController().currentBackStackEntry?.destination?.id == R.id.premiumFragmentLatest) {
                    startActivity(
                        Intent(
                            context, MainActivity::class.java
                        )
                    )
                    it.finish()
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Does nothing when detached, because activity is then null.
     */
    fun restartMainActivity() {
        (activity)?.let {
            Log.i("premium_prev_dest", "restartActivity: called")
            startActivity(
                Intent(
                    context, MainActivity::class.java
                )
            )
            it.finish()
        }
    }


}
