package com.example.videodownloader

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.adapter.LanguageViewHolder
import app.ui.callbacks.StoragePermissionDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.LanguageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** Half a second of the app's clock, and a little real time for its background threads. */
    private fun step() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Callbacks still queued (an ad load's answer) are delivered, so the app's static state is settled. */
    @After
    fun drain() = endProcess()

    @Test
    fun firstLaunchWalksOnboardingToTheMainScreenInTheChosenLanguage() {
        online()
        // Started by a link shared to the app, which the main screen takes once onboarding ends.
        val link = "https://example.org/shared.mp4"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, share).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertTrue(activity.application is MyApplication)
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)

        // The splash waits for the remote config and its interstitial (which never fills), then goes on.
        repeat(60) {
            if (host.navController.currentDestination?.id != R.id.splashFragment) return@repeat
            step()
        }
        assertEquals(R.id.walkThrough_3Fragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LanguageFragment)

        // The first row is the device's language, saved as the default at the first start.
        assertEquals("English", activity.findViewById<TextView>(R.id.tvDefaultLanguage)!!.shownText)
        val languages = activity.findViewById<RecyclerView>(R.id.languagesRecycler)!!
        languages.findViewHolderForAdapterPosition(0)!!.itemView.press() // Arabic
        // The picked row is marked, the default row no longer.
        assertTrue((languages.findViewHolderForAdapterPosition(0) as LanguageViewHolder).binding.checkImage.shown().isSelected)
        assertFalse(activity.findViewById<View>(R.id.clLanguage)!!.shown().isSelected)
        activity.findViewById<View>(R.id.nextBtn)!!.press()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.onboarding_main, host.navController.currentDestination?.id)

        // The slider's button pages through the feature screens, then opens the main screen.
        var next: Intent? = null
        repeat(6) {
            if (next != null) return@repeat
            activity.findViewById<View>(R.id.btnNext)!!.press()
            step()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)
        assertTrue(main.screen() is HomeFragment)
        assertEquals("ar", main.resources.configuration.locales[0].language)
        assertEquals(link, main.deepLinkUrl)

        // Without storage access the first home asks for it; Allow access explains and opens the app's page in the settings.
        val storage = main.supportFragmentManager.findFragmentByTag("REQUEST_PERMISSIONS") as StoragePermissionDialog
        shadowOf(main).clearNextStartedActivities()
        storage.binding.primaryButton.press()
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The shared link's loading dialog may open later, so the settings dialog is looked up among the shown ones.
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(R.id.btnOpenSettings) }.single().press()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${main.packageName}", settings.dataString)
    }

    /** A language picked and then the default row taken instead: the start goes on in the default language. */
    @Test
    fun theDefaultLanguageRowUndoesAPick() {
        online()
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        fun host() = controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        repeat(60) { if (host().navController.currentDestination?.id == R.id.splashFragment) step() }
        controller.get().findViewById<RecyclerView>(R.id.languagesRecycler)!!.findViewHolderForAdapterPosition(0)!!.itemView.press() // Arabic
        controller.get().findViewById<View>(R.id.clLanguage)!!.press()
        step()
        // The screen comes back with the default row marked and no row of the list.
        val languages = controller.get().findViewById<RecyclerView>(R.id.languagesRecycler)!!
        assertTrue(controller.get().findViewById<View>(R.id.clLanguage)!!.shown().isSelected)
        assertTrue(languages.rows.none { (languages.getChildViewHolder(it) as LanguageViewHolder).binding.checkImage.isSelected })
        controller.get().findViewById<View>(R.id.nextBtn)!!.press()
        assertEquals(R.id.onboarding_main, host().navController.currentDestination?.id)
        assertEquals("en", app.prefs.AppPreferences(controller.get()).getCurrentLanguage())
    }

    @Test
    fun aReturningUserGoesFromTheSplashStraightToTheMainScreen() = returningUserStarts(withNetwork = true)

    /** Offline, the splash skips consent and ads and still goes on. */
    @Test
    fun offlineAReturningUserStillGoesToTheMainScreen() = returningUserStarts(withNetwork = false)

    private fun returningUserStarts(withNetwork: Boolean) {
        if (withNetwork) online() else watchThreads()
        // What the home screen leaves after a first launch.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("VideoDownloader123", Context.MODE_PRIVATE)
            .edit().putBoolean("show_new_user_guide", false).commit()
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

        var next: Intent? = null
        repeat(60) {
            if (next != null) return@repeat
            step()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
