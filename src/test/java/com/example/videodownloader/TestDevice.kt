package com.example.videodownloader

import android.app.Application
import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/**
 * The device is on Wi-Fi with internet, as the app's network checks ask, its storage has room, and WorkManager is up (on a device
 * androidx.startup's provider starts it; here the testing helper does, running work synchronously).
 */
fun online() {
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().parentFile!!, 1_000_000, 500_000, 500_000)
    WorkManagerTestInitHelper.initializeTestWorkManager(
        ApplicationProvider.getApplicationContext(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
    )
    val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
}

/** Runs the services the app has started since the last call (FileDownloader's), as the system would. */
fun runStartedServices() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: return
        val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }
}
