package com.example.videodownloader.core

import android.app.Application
import app.ads.AppOpenAdManager
import app.prefs.AppPreferences
import app.status.AppModule
import app.status.SingletonComponentImpl
import com.example.videodownloader.R
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.Locale

/**
 * The manifest's Application. It owns the app-wide component, which Hilt's activity and fragment
 * managers reach through componentManager(), and the app-open ad manager.
 */
class MyApplication : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager {
        SingletonComponentImpl(AppModule(this))
    }

    override fun componentManager(): GeneratedComponentManager<*> = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        appOpenManager = AppOpenAdManager(this)
        // The language screens' default-language row is the device's language, or English where the app doesn't
        // offer it; it is saved on the first start.
        val preferences = AppPreferences(this)
        if (preferences.defaultLang.isNullOrEmpty()) {
            val device = Locale.getDefault().language
            preferences.setDefaultLang(if (device in resources.getStringArray(R.array.languages)) device else "en")
        }
    }

    companion object {
        var appOpenManager: AppOpenAdManager? = null
    }
}
