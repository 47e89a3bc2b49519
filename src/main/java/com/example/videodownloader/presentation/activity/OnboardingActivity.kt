package com.example.videodownloader.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.example.videodownloader.R
import app.callbacks.MultiCallback
import app.callbacks2.CallbackDispatcher
import app.callbacks2.DeferredInitializer
import app.databinding.OnboardingBinding
import app.task.TaskSuspendLambda
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The launcher. It hosts the onboarding navigation graph (splash, language, slider, interest) and
 * runs the app-wide startup work once; onboarding ends by starting MainActivity.
 */
class OnboardingActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    val binding: OnboardingBinding by lazy { DeferredInitializer(this, 6).invoke() as OnboardingBinding }

    /** A link shared into the app while onboarding; passed on to MainActivity as its "LINK" extra. */
    var pendingLink: String = ""

    private val componentManager: ActivityComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("text/") == true) {
            pendingLink = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        } else {
            pendingLink = intent?.getStringExtra("LINK").orEmpty()
        }
        // App-wide startup: WebView data directory, Aria, HTTP cache, messaging, ads, attribution,
        // billing and the notification channel.
        TaskSuspendLambda(12, this).invoke()
        fetchRemoteConfig()
    }

    /**
     * Fetches the remote config; on success CallbackDispatcher case 3 copies it into AppConfig, on failure
     * MultiCallback 18 runs. Either way the splash is then told it may go on. The CTA roundness values arrive
     * as text and are read as numbers, so their defaults are numbers too.
     */
    private fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(ROUNDNESS_KEYS.associateWith { "0" })
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener { CallbackDispatcher(remoteConfig, 3).invoke(it) }
            .addOnFailureListener(MultiCallback(18))
    }

    /** Language chosen: goes on to the onboarding slider. */
    fun navigateToOb2() {
        val navHost = supportFragmentManager.findFragmentById(2131362435) as NavHostFragment
        navHost.navController.navigate(R.id.onboarding_main)
    }

    companion object {
        var INITIAL_STATE = false

        private val ROUNDNESS_KEYS = listOf(
            "native_home_cta_roundness", "native_language_cta_roundness", "native_exit_cta_roundness",
            "native_trending_cta_roundness", "native_download_cta_roundness", "native_progress_cta_roundness",
            "native_social_media_cta_roundness", "native_banner_collapsible",
            "native_download_bottom_sheet_cta_roundness", "native_settings_cta_roundness",
            "native_supported_devices_cta_roundness", "native_help_cta_roundness", "native_browser_cta_roundness",
        )

        /** True when the active network has internet capability. */
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
