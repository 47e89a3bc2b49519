package com.example.videodownloader.presentation.fragment.onboarding

import app.ui.callbacks.ActionDispatcher

/**
 * Holds the splash screen's listener. SplashFragment sets it when its view is created; the remote
 * config callbacks call onSplashReady() on it once the config is fetched or has failed.
 */
object DispatcherHolder {
    @JvmField
    var instance: ActionDispatcher? = null
}
