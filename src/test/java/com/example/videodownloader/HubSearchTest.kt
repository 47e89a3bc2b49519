package com.example.videodownloader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HubSearchTest {
    private val folder = Files.createTempDirectory("served").toFile().also {
        File(it, "catalogue.json").writeText(
            """
            {"dailymotion": [
               {"id": "x1", "title": "Cat juggles", "channel.name": "fun", "country": "pk", "views_total": 10, "duration": 60},
               {"id": "x2", "title": "Dog sings", "channel.name": "fun", "country": "pk", "views_total": 20, "duration": 60},
               {"id": "x3", "title": "Sleepy kitten", "tags": ["cat"], "channel.name": "fun", "country": "pk", "views_total": 30, "duration": 60}
             ]}
            """.trimIndent()
        )
    }
    private val server = LocalServer(folder).start().useForApp()

    @After
    fun stop() {
        server.stop()
        listOf("link_resolver_url", "snap_url", "snap_host", "media_backend_url", "dailymotion_url").forEach(System::clearProperty)
        VideosHubFragment.cachedVideos.clear()
        endProcess()
    }

    private fun RecyclerView.titles(): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }

    /** In the hub the user taps the mic, allows the microphone, says "cat" and sees the videos whose title or tags hold it. */
    @Test
    fun voiceSearchListsTheMatchingVideos() {
        val main = mainScreen().get()
        main.binding.videoHubTab.performClick()
        stepUntil { (main.screen() as? VideosHubFragment)?.binding?.sectionsLayout?.funList?.adapter?.itemCount == 3 }
        val hub = main.screen() as VideosHubFragment

        // The mic asks for the microphone (a permission the app declares, or the system would refuse it); the user allows it.
        hub.binding.voiceSearch.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        val declared = main.packageManager.getPackageInfo(main.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(Manifest.permission.RECORD_AUDIO in declared)
        shadowOf(main.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        step()

        // The speech recognizer hears "cat".
        val listening = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.intent.action)
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("cat", "cap"))
        shadowOf(main).receiveResult(listening.intent, Activity.RESULT_OK, spoken)
        assertEquals("cat", hub.binding.searchInput.text.toString())

        // The hub asks Dailymotion for "cat"; its sections give way to the matching videos, listed across the screen.
        val results = hub.binding.searchResultsView
        stepUntil { results.titles().size == 2 }
        assertTrue(results.isShown)
        assertEquals(hub.binding.root.width, results.width)
        assertEquals(View.GONE, hub.binding.sectionsLayout.root.visibility)
        assertEquals(listOf("Cat juggles", "Sleepy kitten"), results.titles().sorted())
    }
}
