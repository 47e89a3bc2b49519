package com.example.videodownloader.core

import android.app.Application
import app.ads.AppOpenAdManager
import app.status.AppModule
import app.status.SingletonComponentImpl
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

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
    }

    companion object {
        var appOpenManager: AppOpenAdManager? = null
    }
}
