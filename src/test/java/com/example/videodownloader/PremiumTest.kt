package com.example.videodownloader

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.funsol.iap.billing.FunSolBillingHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import config.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import premium.PremiumState

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /** Test-only: the billing stand-in answers that the user has paid. */
    @Implements(FunSolBillingHelper::class)
    class PaidBilling {
        @Implementation
        fun isPremiumUser(): Boolean = true
    }

    /** The remote config switches the banner on (the config stand-in answers only defaults, which switch it off). */
    @Before
    fun bannerOn() {
        AppConfig.canShowAdaptiveBannerAd = true
    }

    @After
    fun end() {
        AppConfig.adsEnabled = true
        endProcess()
    }

    @Test
    fun thePremiumPurchaseIsRefusedAndAdsStay() {
        val main = mainScreen().get()
        val host = main.navHost
        (main.screen() as HomeFragment).onPremiumTabClick()
        stepUntil { main.screen() is PremiumFragmentLatest }
        val premium = main.screen() as PremiumFragmentLatest
        // The regular plan's card shows once the free trial is switched off, as a person does to pick it.
        premium.binding.switch1.press()
        premium.binding.llHide.press()
        step()
        assertFalse(PremiumState.isPremium)
        assertEquals(R.id.premiumFragmentLatest, main.navHost.navController.currentDestination?.id)
        // The ad area stays (a paid user's is hidden).
        assertEquals(View.VISIBLE, main.binding.last.visibility)
    }

    /** With ads switched off (as the remote config may), the premium screen's cross and back close it at once. */
    @Test
    fun withAdsOffTheCrossAndBackLeavePremium() {
        AppConfig.adsEnabled = false
        val main = mainScreen().get()
        (main.screen() as HomeFragment).onPremiumTabClick()
        stepUntil { main.screen() is PremiumFragmentLatest }
        (main.screen() as PremiumFragmentLatest).binding.bottomWeeklyLayout.press()
        step()
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)

        (main.screen() as HomeFragment).onPremiumTabClick()
        stepUntil { main.screen() is PremiumFragmentLatest }
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)
    }

    @Test
    @Config(shadows = [PaidBilling::class], instrumentedPackages = ["com.funsol.iap.billing"])
    fun whenPaidTheAdContainersHide() {
        online()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("VideoDownloader123", Context.MODE_PRIVATE)
            .edit().putBoolean("show_new_user_guide", false).commit()
        val start = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        var next: Intent? = null
        stepUntil { next = shadowOf(start).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        step()
        assertNull(main.adView)
        assertEquals(View.GONE, main.binding.bannerLayout.root.visibility)
        assertEquals(View.GONE, main.binding.last.visibility)
    }
}
