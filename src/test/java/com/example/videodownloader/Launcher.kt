package com.example.videodownloader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.DownloadStarter
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches the app as Android would, lets the main looper run, follows the
 * activities it starts, then prints the visible screen (each view's window bounds as x,y w x h) and writes target/screenshot.png. With -Dlink=URL it
 * starts MainActivity with that link shared as text, as a share from another app would, and presses download on
 * the sheet that lists its formats; the saved files are listed at the end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun launch() {
        online()
        // -Dserve=DIR: the local server (stubs/localserver) serves DIR and stands in for the app's servers;
        // a link starting with "/" is then a page of DIR.
        val server = System.getProperty("serve")?.let { LocalServer(File(it)).start().useForApp() }
        server?.let { println("serving ${System.getProperty("serve")} at ${it.url}") }
        val link = System.getProperty("link")?.let { if (it.startsWith("/") && server != null) server.url + it.drop(1) else it }
        // The person allows notifications and media access when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
        var activity: Activity = if (link.isNullOrEmpty()) {
            Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        } else {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        }
        repeat(40) {
            Thread.sleep(50)
            runStartedServices()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // A shared link's download sheet: its download button is pressed, as the person would.
            (activity as? MainActivity)?.downloadDialog?.takeIf { it.isShowing }?.findViewById<View>(R.id.sheetDownload)?.let {
                println("download sheet for $link: pressing download")
                it.performClick()
            }
            val next = shadowOf(activity.application).nextStartedActivity ?: return@repeat
            // An intent for another app (a browser, the settings) is only reported.
            val name = next.component?.className ?: return@repeat println("started outside the app: $next")
            val type = Class.forName(name).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        println("== ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        print(root, 0)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
        if (link != null) println("downloaded: " + File(DownloadStarter.getDownloadDirectory()).list()?.toList())
        server?.stop()
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val bounds = Rect().takeIf { view.getGlobalVisibleRect(it) }?.let { " ${it.left},${it.top} ${it.width()}x${it.height()}" } ?: " not in the window"
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + bounds)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
