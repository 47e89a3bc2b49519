package com.example.videodownloader.presentation.fragment.onboarding

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdEventListener
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import config.AppConfig

/**
 * Continues from the splash screen once its interstitial is closed (or none was shown). Kind 23
 * is a new user: the first onboarding screen chosen by the config. Any other kind is a returning
 * user: MainActivity starts and the onboarding activity finishes.
 */
class OnboardingNavigator(
    val kind: Int,
    val fragment: SplashFragment,
    val activity: OnboardingActivity,
) : AdEventListener {

    override fun onAdDismissed() {
        when (kind) {
            23 -> {
                val navController = NavHostFragment.findNavController(fragment)
                // Only from the splash destination, so a late second call does not navigate again.
                if (navController.currentDestination?.id == R.id.splashFragment) {
                    when (AppConfig.introScreenStrategy1) {
                        1 -> navController.navigate(R.id.walkThrow_6Fragment, null, null)
                        0, 2 -> navController.navigate(R.id.walkThrough_3Fragment, null, null)
                    }
                }
            }
            else -> {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("LINK", activity.pendingLink)
                fragment.startActivity(intent)
                activity.finish()
            }
        }
    }
}
