/*
 * Shows the WhatsApp status layout and joins Hilt injection. The Hilt component is built through a
 * component manager, and view models are created by Hilt's activity factory.
 */
package com.example.videodownloader.presentation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.whatsapp.ui.WhatsappPermissionDialog
import com.example.videodownloader.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hosts the WhatsApp status saver (images, videos, audio, saved) in its own navigation graph.
 */
class WhatsappActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    /** The storage-permission dialog, created once and reused by the status screens. */
    var binding: WhatsappPermissionDialog? = null

    /**
     * Because it is lazy, the manager is created on the first call to componentManager or
     * generatedComponent, not when the activity is constructed.
     */
    private val componentManager: ActivityComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory receives the default factory from super and wraps it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whatsapp)
    }
}
