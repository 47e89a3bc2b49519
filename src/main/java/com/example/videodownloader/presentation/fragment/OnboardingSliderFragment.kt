/*
 * Runs the onboarding slider: it preloads a full-screen native ad when the config allows, fills a
 * two-page ViewPager2 with titles, subtitles and images, and builds a policy line with two
 * clickable link spans. It toggles the shared AppConfig.can_show_analytic flag on creation, on the
 * mode-1 exit and in showSliderContent. onContinueClicked chooses where onboarding ends from the
 * show_new_user_guide preference and the AppConfig modes: straight to MainActivity, on to the
 * full-screen onboarding destination, or through the navigation action. preferences is set in
 * onCreate only when the host is OnboardingActivity, the same condition onContinueClicked checks
 * before reading it.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.MediaPagerAdapter
import app.adapter.PagerItem
import app.ads.ActionClickListener
import app.ads.AdHelper
import app.ads.AdManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import binding.DownloadItemBinding
import app.ui.callbacks.OnboardingLinkSpan
import app.ui.callbacks.OnboardingPageChangeListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import config.AppConfig
import app.player.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.AppPreferences

class OnboardingSliderFragment : Fragment() {

    lateinit var preferences: AppPreferences
    lateinit var binding: DownloadItemBinding

    lateinit var viewPagerAdapter: MediaPagerAdapter
    var shouldAutoScroll = true
    /**
     * Read by onContinueClicked, where positions 2 and 3 log the third-screen continue event.
     */
    var currentPosition = 0
    var isReady = false


    var selectedPosition = -1
    var previousPosition = -1
    var termsText: SpannableString? = null

    var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("can_show_analytic", "onCreate: ")
        AppConfig.can_show_analytic = false
        activity?.let { activity ->
            if (activity is OnboardingActivity) {
                preferences = AppPreferences(activity)
                // Mode 1 preloads the ad only when the new-user-guide flag is true, while mode 2
                // below needs only can_show_onb_onduo_analytic. Both use the same ad id and
                // placement name, and since onboardingMode holds one value, at most one load
                // starts.
                if (AppConfig.onboardingMode == 1 && preferences.getFlag("show_new_user_guide") == true
                    && AppConfig.can_show_onb_onduo_analytic
                ) {
                    AdManager.loadNativeAd(
                        activity,
                        AppConfig.onboardingFullScreenNativeAdId,
                        "onboarding_screen"
                    )
                }
                if (AppConfig.onboardingMode == 2 && AppConfig.can_show_onb_onduo_analytic) {
                    AdManager.loadNativeAd(
                        activity,
                        AppConfig.onboardingFullScreenNativeAdId,
                        "onboarding_screen"
                    )

                }
                AdHelper.logEvent(activity, "onboarding_screen_displayed")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DownloadItemBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        activity?.let { activity ->
            AdHelper.logEvent(activity, "onboarding_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            AdHelper.logEvent(activity, "onboarding_resume")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            viewPagerAdapter = MediaPagerAdapter(activity)
            binding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            val pages = listOf(
                PagerItem(
                    getString(R.string.free_download),
                    getString(R.string.free_download_sub),
                    R.drawable.free_download
                ),
                PagerItem(
                    getString(R.string.fast_download),
                    getString(R.string.fast_download_sub),
                    R.drawable.fast_download
                )
            )

            try {
                // The page-change listener gets this fragment; if registering it fails, the stack
                // trace is printed and the rest of setup goes on.
                binding.viewPager.registerOnPageChangeCallback(OnboardingPageChangeListener(activity, this))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val fullText = getString(R.string.terms_of_service)
                termsText = SpannableString(fullText)


                val termsClick = OnboardingLinkSpan(this, 0)
                val privacyClick = OnboardingLinkSpan(this, 1)

                // The first 14 characters and the text from index 17 on are separate links
                termsText?.setSpan(privacyClick, 0, 14.coerceAtMost(fullText.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Both colour spans are white and together cover the whole text, including
                // characters 14 to 16, which carry no link.
                termsText?.setSpan(ForegroundColorSpan(resources.getColor(R.color.white)), 0, 14.coerceAtMost(fullText.length), 0)

                // Bounds are clamped to the text length, so with a 10-character string this link
                // range becomes 10..10, an empty range. Any exception thrown while building the
                // spans is caught below and leaves tvPolicy as it was.
                termsText?.setSpan(termsClick, 17.coerceAtMost(fullText.length), fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                termsText?.setSpan(ForegroundColorSpan(resources.getColor(R.color.white)), 14.coerceAtMost(fullText.length), fullText.length, 0)

                binding.tvPolicy.text = termsText
                // LinkMovementMethod is what lets the click spans react to taps on tvPolicy.
                binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Handle back press for onboarding
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling itself consumes only the first back press; later presses skip this
                    // callback and go to whatever handler comes next in the dispatcher.
                    isEnabled = false
                }
            }
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback!!
            )

            try {
                // The adapter is attached before replaceItems and before setViewPager2, so the
                // indicator binds to a pager that already has its adapter and both pages.
                binding.viewPager.adapter = viewPagerAdapter
                viewPagerAdapter.replaceItems(pages)

                binding.dotsIndicator.setViewPager2(binding.viewPager)
                binding.btnNext.setOnClickListener(ActionClickListener(16, this, activity))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onContinueClicked(activity: Activity) {
        if (activity !is OnboardingActivity) return

        if (currentPosition == 2 || currentPosition == 3) {
            AdHelper.logEvent(activity, "onbo_third_screen_continue_clicked")
        }

        // The guide flag picks the exit: when it is true, onboardingExitMode decides, and only
        // from the onboarding_main destination; otherwise onboardingMode decides.
        if (preferences.getFlag("show_new_user_guide") == true) {
            val currentFragmentId = findNavController().currentBackStackEntry?.destination?.id
            if (currentFragmentId == R.id.onboarding_main) {
                // Modes 0 and 1 replace this activity with MainActivity, mode 2 moves to the
                // full-screen destination, and any other value does nothing.
                when (AppConfig.onboardingExitMode) {
                    0, 1 -> {
                        val intent = Intent(activity, MainActivity::class.java)
                        // A link shared while onboarding goes on with it (OnboardingActivity.pendingLink).
                        intent.putExtra("LINK", activity.pendingLink)
                        startActivity(intent)
                        activity.finish()
                    }
                    2 -> {
                        findNavController().navigate(
                            R.id.action_onboarding_slider_to_onbo_full_screen,
                            null,
                            null
                        )
                    }
                }
            }
        } else {
            if (AppConfig.onboardingMode == 1) {
                // Mode 1 shows the view stub over invisible content and sets can_show_analytic
                // before leaving; the return keeps the navigation action below from also running.
                AppHelpers.inflateViewStub(binding.vs)
                binding.contentLayout.visibility = View.INVISIBLE
                AppConfig.can_show_analytic = true

                // The IO coroutine only switches to Main, so starting MainActivity and finishing
                // this activity happen in a later main-thread dispatch rather than inline.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        val intent = Intent(activity, MainActivity::class.java)
                        startActivity(intent)
                        activity.finish()
                    }
                }
                return
            }
            findNavController().navigate(R.id.action_onboardingSliderFragment_to_MainActivity, null, null)
        }
    }

    fun showSliderContent() {
        // The continue label is set only while attached, since getString needs a context; the
        // indicator and the flag change regardless.
        if (activity != null) {
            binding.tvContinue.text = getString(R.string.continue_with_two_screens)
        }
        binding.dotsIndicator.visibility = View.VISIBLE
        AppConfig.can_show_analytic = false
    }
}
