package com.example.videodownloader

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.LanguageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchGoesFromTheSplashToTheLanguageScreen() {
        online()
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertTrue(activity.application is MyApplication)
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)

        // The splash waits for the remote config and its interstitial (which never fills), then goes on.
        repeat(60) {
            if (host.navController.currentDestination?.id != R.id.splashFragment) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertEquals(R.id.walkThrough_3Fragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LanguageFragment)
    }
}
