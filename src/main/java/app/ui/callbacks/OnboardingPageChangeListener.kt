/*
 * Reacts to page changes in OnboardingSliderFragment's ViewPager2: it logs analytics events, shows
 * and hides parts of the fragment's binding and places native ads on the feature pages.
 * onPageScrollStateChanged detects a further swipe while on the last page and passes control to
 * the fragment's onContinueClicked. onPageSelected reads and rewrites the fragment's
 * currentPosition, previousPosition, selectedPosition, shouldAutoScroll and isReady fields, then
 * sets up page 0, 1 or 2. Ad state is read from the global AdManager and AppConfig objects.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.NativeAdStyle
import config.AppConfig
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.OnboardingSliderFragment
import com.google.android.gms.ads.nativead.NativeAd

class OnboardingPageChangeListener(
    val activity: FragmentActivity,
    val fragment: OnboardingSliderFragment
) : ViewPager2.OnPageChangeCallback() {

    /**
     * This flag is set when a drag begins on the last page and cleared on every idle state. So a
     * swipe past the end counts only when a drag both starts and ends on the last page.
     */
    var wasOnLastPage: Boolean = false

    override fun onPageScrollStateChanged(state: Int) {
        val START_TAG = "SCROLL_TAG"
        Log.i(START_TAG, "onPageScrollStateChanged: state = " + state)

        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                // A user swipe begins with DRAGGING, so the last-page check recorded here is what
                // the IDLE branch later compares against.
                val isLastPage: Boolean =
                    fragment.binding.viewPager.currentItem == fragment.viewPagerAdapter.itemCount - 1
                wasOnLastPage = isLastPage
                Log.i(START_TAG, "Dragging started, isLastPage = " + isLastPage)
            }

            ViewPager2.SCROLL_STATE_IDLE -> {
                // Both checks must hold. Example: with 4 pages, dragging forward from item 3
                // leaves currentItem at 3 because there is no next page, so onContinueClicked
                // runs. Dragging back to item 2 fails the second check.
                if (wasOnLastPage && fragment.binding.viewPager.currentItem == fragment.viewPagerAdapter.itemCount - 1
                ) {
                    Log.i(
                        START_TAG,
                        ("Swipe after last page detected! Moving to next screen. " + fragment.binding.viewPager.currentItem)
                    )
                    // Nothing happens if the fragment is no longer attached to an activity.
                    fragment.activity?.let { act ->
                        fragment.onContinueClicked(
                            act
                        )
                    }
                }
                // The reset means a later idle state cannot trigger again without a fresh drag
                // that starts on the last page.
                wasOnLastPage = false
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Log.i(
            "SCROLL_TAG",
            ("onPageScrolled: position=" + position + ", positionOffset=" + positionOffset)
        )
    }

    /**
     * Works in two phases. First, position bookkeeping and swipe analytics, which run only with an
     * attached activity. Second, per-page UI and ad setup.
     */
    override fun onPageSelected(pos: Int) {
        fragment.activity?.let { act ->
            val pageChangeId: String = "position_tag_1o1"
            Log.i(
                pageChangeId,
                (fragment.previousPosition.toString() + "  " + fragment.currentPosition + "   " + fragment.selectedPosition + "    " + pos)
            )
            val viewPager: ViewPager2 = fragment.binding.viewPager
            val mediaAdapter = viewPager.adapter
            // Every page of the pager's adapter is rebound on each selection.
            mediaAdapter?.notifyDataSetChanged()
            if (pos == 0) {
                fragment.shouldAutoScroll = true
            }
            // shouldAutoScroll is set on page 0 and cleared on pages 2 and 3. So once page 0 has
            // been selected, the flag is still true on page 1 only if neither page 2 nor page 3
            // has been selected since.
            if (pos == 1) {
                if (fragment.shouldAutoScroll) {
                    // isReady works as a one-shot skip: when it is set, this selection clears it
                    // instead of logging the event.
                    if (!fragment.isReady) {
                        AdHelper.logEvent(act, "onbo_first_scroll_click")
                    } else {
                        fragment.isReady = false
                    }
                }
            }
            // A currentPosition of 1 with a selectedPosition of 2 means the previous selection was
            // page 1. This block and the next log the same event whether the user leaves page 1
            // backward to 0 or forward to 2.
            if (fragment.currentPosition == 1 && fragment.selectedPosition == 2 && pos == 0) {
                if (!fragment.isReady) {
                    AdHelper.logEvent(act, "feature_two_scroll_click")
                } else {
                    fragment.isReady = false
                }
            }
            if (fragment.currentPosition == 1 && fragment.selectedPosition == 2 && pos == 2) {
                if (!fragment.isReady) {
                    AdHelper.logEvent(act, "feature_two_scroll_click")
                } else {
                    fragment.isReady = false
                }
            }
            if (pos == 2 || pos == 3) {
                fragment.shouldAutoScroll = false
            }
            // Example: selecting page 2 stores currentPosition 2, previousPosition 1 and
            // selectedPosition 3. Selecting page 0 stores previousPosition -1.
            fragment.currentPosition = pos
            fragment.previousPosition = pos - 1
            fragment.selectedPosition = pos + 1
        }

        // Page setup runs even when no activity is attached. Positions above 2 get only the
        // bookkeeping above.
        when (pos) {
            0 -> {
                // Feature 1
                AppConfig.isFullScreenNativeShowing = false

                fragment.activity?.let { act ->
                    AdHelper.logEvent(act, "onboarding_first_feature_screen")
                }

                // This restores the indicator and feature card that page 1 hides when it takes the
                // full-screen ad path.
                fragment.binding.dotsIndicator.visibility = View.VISIBLE
                fragment.binding.titleText
                    .setText(fragment.getString(R.string.feature1))
                fragment.binding.featureCard.visibility = View.VISIBLE
                fragment.binding.skipText.visibility = View.GONE
                fragment.activity?.let { act ->
                    if (act is OnboardingActivity) {
                        // Ads appear on this page only when the host is OnboardingActivity and
                        // featureOb1 is 1. Any other value hides the container.
                        if (AppConfig.featureOb1 == 1) {
                            fragment.binding.admobParentContainer.visibility = View.VISIBLE
                            val mainNativeAd: NativeAd? = AdManager.nativeAd
                            val NativeAd: NativeAd? = AdManager.nativeAd
                            if (NativeAd != null) {
                                // A loaded ad is shown at once in the NATIVE_7B style, with the
                                // native-language CTA colors and roundness.
                                AdManager.showNativeAd(
                                    NativeAd,
                                    act,
                                    fragment.binding.admobParentContainer,
                                    fragment.binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B,
                                    "Feature Screen 1 Screen",
                                    AppConfig.nativeLanguageCtaBtnColor,
                                    AppConfig.nativeLanguageCtaTextColor,
                                    AppConfig.nativeLanguageCtaRoundness,
                                    true
                                )
                            } else {
                                // With no ad yet but a listener flagged, FeatureScreenAdCallback is
                                // registered as the pending listener and the container stays
                                // visible; otherwise it is hidden to avoid an empty slot.
                                if (AdManager.hasFirstFeatureListener) {
                                    AdManager.pendingCallback =
                                        FeatureScreenAdCallback(act, fragment, "Feature Screen 1 Screen")
                                } else {
                                    fragment.binding.admobParentContainer.visibility = View.GONE
                                }
                            }
                        } else {
                            fragment.binding.admobParentContainer.visibility = View.GONE
                        }
                    }
                }
            }

            1 -> {
                // Ad -> either Preloaded Ad or Showing Slider
                AdHelper.logEvent(activity, "full_screen_native_showing")
                // This path needs both the obFullScreenNative switch and a preloaded
                // fullScreenNativeAd. The branch shows no ad view itself: it sets
                // isFullScreenNativeShowing and hides the slider chrome and the ad container.
                if (AppConfig.obFullScreenNative && AdManager.fullScreenNativeAd != null) {
                    AppConfig.isFullScreenNativeShowing = true
                    Log.i("native_ad_log", "PreLoad Native AD Showing on ob_Feature_Screen")
                    fragment.binding.featureCard.visibility = View.GONE
                    fragment.binding.skipText.visibility = View.GONE
                    fragment.binding.dotsIndicator.visibility = View.GONE
                    fragment.binding.skipText.visibility = View.GONE
                    fragment.binding.admobParentContainer.visibility = View.GONE
                } else {
                    AppConfig.isFullScreenNativeShowing = false
                    // Otherwise the page falls back to the fragment's regular slider content.
                    fragment.showSliderContent()
                }
            }

            2 -> {
                // Feature 2 Shown
                AdHelper.logEvent(activity, "onboarding_second_feature_screen")
                AppConfig.isFullScreenNativeShowing = false
                fragment.activity

                // The layout is the same as page 0, but with the feature2 title.
                fragment.binding.dotsIndicator.visibility = View.VISIBLE
                fragment.binding.featureCard.visibility = View.VISIBLE
                fragment.binding.skipText.visibility = View.GONE
                fragment.binding.titleText
                    .setText(fragment.getString(R.string.feature2))
                fragment.activity?.let { act ->
                    if (act is OnboardingActivity) {
                        // This page is gated by featureOb2. Unlike page 0, its fallback when no ad
                        // is ready depends on AdManager.isLoading rather than
                        // hasFirstFeatureListener.
                        if (AppConfig.featureOb2 == 1) {
                            fragment.binding.admobParentContainer.visibility = View.VISIBLE
                            val mainNativeAd: NativeAd? = AdManager.nativeAd
                            val NativeAd2: NativeAd? = AdManager.nativeAd
                            if (NativeAd2 != null) {
                                AdManager.showNativeAd(
                                    NativeAd2,
                                    act,
                                    fragment.binding.admobParentContainer,
                                    fragment.binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B,
                                    "Feature Screen 2 Screen",
                                    AppConfig.nativeLanguageCtaBtnColor,
                                    AppConfig.nativeLanguageCtaTextColor,
                                    AppConfig.nativeLanguageCtaRoundness,
                                    true
                                )
                            } else {
                                // While an ad is preloading, FeatureScreenAdCallback is registered
                                // as the pending listener and the container stays visible.
                                if (AdManager.isLoading) {
                                    AdManager.pendingCallback = FeatureScreenAdCallback(
                                        act,
                                        fragment,
                                        "Feature Screen 2 Screen"
                                    )
                                } else {
                                    fragment.binding.admobParentContainer.visibility = View.GONE
                                }
                            }
                        } else {
                            fragment.binding.admobParentContainer.visibility = View.GONE
                        }
                    }
                }
                // Unlike page 0, this page also calls showSliderContent after the ad setup,
                // whatever the host activity is.
                fragment.showSliderContent()
            }
        }
    }
}
