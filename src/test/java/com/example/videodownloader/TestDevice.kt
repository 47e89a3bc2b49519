package com.example.videodownloader

import android.Manifest
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.downloader.lastClickTime
import app.status.SingletonComponentImpl
import config.AppConfig
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.domain.repository.LocalRepository
import com.example.videodownloader.presentation.activity.MainActivity
import org.robolectric.android.controller.ActivityController
import premium.PremiumState
import java.time.Duration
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
    watchThreads()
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

/** Half a second of the app's clock, with the services it started run and a little real time for its threads. */
fun step() {
    Thread.sleep(20)
    runStartedServices()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** Steps (up to 30 seconds of the app's clock and about 6 real ones) until the condition holds. */
fun stepUntil(condition: () -> Boolean) {
    repeat(60) {
        if (condition()) return
        Thread.sleep(80)
        step()
    }
}

/**
 * MainActivity opened by a returning user (or by a share of a link), online, with the notification and media
 * permissions the app asks for granted.
 */
fun mainScreen(shared: String? = null): ActivityController<MainActivity> {
    online()
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
    app.getSharedPreferences("VideoDownloader123", Context.MODE_PRIVATE).edit().putBoolean("show_new_user_guide", false).commit()
    val share = shared?.let { Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it) }
    val controller = Robolectric.buildActivity(MainActivity::class.java, share).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return controller
}

/** The rows a list has laid out. */
val RecyclerView.rows: List<View> get() = (0 until childCount).map { getChildAt(it) }

/** The main screen's navigation host, and the screen it shows. */
val MainActivity.navHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

fun MainActivity.screen(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

/** The app's repository, from its own container. */
fun repository(): LocalRepository =
    (ApplicationProvider.getApplicationContext<MyApplication>().generatedComponent() as SingletonComponentImpl)
        .localRepositoryProvider.get() as LocalRepository

/**
 * The app's process ends: queued callbacks run, a throw of another thread fails the test, and its database singleton, premium state, interstitial switch (back
 * to its default), click throttle's last click and AppCompat's list of open activities go (Robolectric keeps statics between tests, and each test's clock
 * starts again; a theme switch would otherwise recreate activities of earlier tests, whose players are released).
 */
fun endProcess() {
    shadowOf(Looper.getMainLooper()).idle()
    (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    lastClickTime = 0L
    PremiumState.isPremium = false
    AppConfig.showInterAllAppAd = true
    val fault = thrown.poll()
    thrown.clear()
    DownloaderDatabase.instance?.close()
    DownloaderDatabase.instance = null
    if (fault != null) throw AssertionError("another thread threw (on a phone this ends the app)", fault)
}

/** What the app's threads threw and nothing caught (a coroutine's throw too) since watchThreads. */
private val thrown = java.util.concurrent.ConcurrentLinkedQueue<Throwable>()

/**
 * From now on, what the app's threads throw is kept, and endProcess fails the test on it; but for a query on a
 * database that endProcess closed, left running by an earlier test's process (the app never closes its database).
 */
fun watchThreads() = Thread.setDefaultUncaughtExceptionHandler { _, e ->
    e.printStackTrace()
    val onClosedDatabase = generateSequence(e) { it.cause }.any { cause ->
        cause.message?.contains("closed") == true && cause.stackTrace.any { it.className.startsWith("android.database") || it.className.startsWith("androidx.sqlite") }
    }
    if (!onClosedDatabase) thrown += e
}

/**
 * The view as a person sees it: scrolled into view where its screen scrolls, then shown inside its window with a
 * size. A test reaches every view it reads, fills or presses through this, so it fails where a person couldn't.
 */
fun <T : View> T.shown(): T {
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val bounds = Rect()
    assertTrue("${describe()} is not shown in its window", isShown && getGlobalVisibleRect(bounds) && !bounds.isEmpty)
    return this
}

/** Presses the view, which must be shown and tell what it does in a word: a text of its own or inside it, or a shown label tied to it. */
fun View.press() {
    assertTrue("${describe()} shows no word", shown().labelled())
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's drag across the view, which must be shown: down at its middle, [dy] pixels down (up if negative) in ten moves, up. */
fun View.drag(dy: Float) {
    shown()
    val x = width / 2f
    val y = height / 2f
    val down = SystemClock.uptimeMillis()
    fun touch(action: Int, time: Long, at: Float) {
        val event = MotionEvent.obtain(down, time, action, x, at, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
    touch(MotionEvent.ACTION_DOWN, down, y)
    (1..10).forEach { touch(MotionEvent.ACTION_MOVE, down + it * 16L, y + dy * it / 10) }
    touch(MotionEvent.ACTION_UP, down + 176L, y + dy)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types into the field, which must be shown. */
fun TextView.type(text: CharSequence) {
    shown().requestFocus()
    setText(text)
}

/** What the text view shows. */
val TextView.shownText: String get() = shown().text.toString()

/**
 * The view shows a word: a text of its own or of a child, or a shown label in its window tied to it by `android:labelFor`
 * (a view without an id, such as a tab the code makes, by its nearest container that has one).
 */
private fun View.labelled(): Boolean = worded() || labelId().let { it != View.NO_ID && rootView.labels(it) }

private fun View.labelId(): Int = if (id != View.NO_ID) id else (parent as? View)?.labelId() ?: View.NO_ID

private fun View.worded(): Boolean = isShown && when (this) {
    is TextView -> text.isNotEmpty() || hint?.isNotEmpty() == true
    is ViewGroup -> (0 until childCount).any { getChildAt(it).worded() }
    else -> false
}

private fun View.labels(control: Int): Boolean = when (this) {
    is TextView -> labelFor == control && text.isNotEmpty() && isShown && getGlobalVisibleRect(Rect())
    is ViewGroup -> (0 until childCount).any { getChildAt(it).labels(control) }
    else -> false
}

fun View.describe(): String = javaClass.simpleName +
    (if (id > 0) runCatching { " #" + resources.getResourceEntryName(id) }.getOrDefault("") else "")
