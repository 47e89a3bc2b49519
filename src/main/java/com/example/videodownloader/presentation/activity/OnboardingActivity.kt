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
import app.callbacks2.DeferredInitializer
import app.databinding.OnboardingBinding
import app.task.TaskSuspendLambda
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
    }

    /** Language chosen: goes on to the onboarding slider. */
    fun navigateToOb2() {
        val navHost = supportFragmentManager.findFragmentById(2131362435) as NavHostFragment
        navHost.navController.navigate(R.id.onboarding_main)
    }

    companion object {
        var INITIAL_STATE = false

        /** True when the active network has internet capability. */
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
