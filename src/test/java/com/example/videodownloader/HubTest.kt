package com.example.videodownloader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class HubTest {
    private val dog = Random(7).nextBytes(5000)
    private val folder = Files.createTempDirectory("served").toFile().also {
        File(it, "catalogue.json").writeText(
            """
            {"dailymotion": [
               {"id": "x1", "title": "Cat juggles", "channel.name": "fun", "country": "pk", "views_total": 10, "duration": 60},
               {"id": "x2", "title": "Dog sings", "channel.name": "fun", "country": "pk", "views_total": 20, "duration": 60, "file": "dog.mp4"},
               {"id": "x4", "title": "Sleepy kitten", "tags": ["cat"], "channel.name": "news", "country": "pk", "views_total": 5, "duration": 60},
               {"id": "x3", "title": "Election night", "channel.name": "news", "country": "pk", "views_total": 30, "duration": 60},
               {"id": "x5", "title": "Parrot talks", "channel.name": "animals", "country": "pk", "views_total": 8, "duration": 60}
             ]}
            """.trimIndent()
        )
        File(it, "dog.mp4").writeBytes(dog)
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

    /** The rows' titles as a person reads them. */
    private fun RecyclerView.shownTitles(): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.title)?.shownText }

    /** The hub, opened from its tab, once its Fun section has the catalogue's two fun videos. */
    private fun openHub(main: MainActivity): VideosHubFragment {
        main.binding.videoHubTab.press()
        stepUntil { (main.screen() as? VideosHubFragment)?.binding?.sectionsLayout?.funList?.adapter?.itemCount == 2 }
        return main.screen() as VideosHubFragment
    }

    /** In the hub, "see all" of the Fun section lists that section's videos; tapping one opens the Dailymotion player on it. */
    @Test
    fun viewAllOfASectionListsItsVideosAndATapPlaysOne() {
        val main = mainScreen().get()
        val hub = openHub(main)
        hub.binding.sectionsLayout.funSeeAll.press()
        stepUntil { ((main.screen() as? ViewAllVidsFragment)?.binding?.recyclerView?.titles()?.size ?: 0) == 2 }
        val all = main.screen() as ViewAllVidsFragment
        val list = all.binding.recyclerView
        assertEquals("Fun", all.binding.titleText.shownText)
        assertEquals(listOf("Cat juggles", "Dog sings"), list.shownTitles().sorted())

        step(); step()
        list.rows
            .first { it.findViewById<TextView>(R.id.title)?.shownText == "Dog sings" }.press()
        stepUntil { main.navHost.childFragmentManager.findFragmentByTag("MyDialog") != null }
        val player = main.navHost.childFragmentManager.findFragmentByTag("MyDialog") as DailyMotionPlayer
        assertTrue(player.dialog!!.isShowing)
        assertEquals("Dog sings", player.binding.titleText.shownText)
        val web = player.binding.webView
        val page = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(page, "https://www.dailymotion.com/embed/video/x2?autoplay=1" in page)
        // Robolectric's WebView loads no page: the player's client hears it finish, as on a device, and shows it.
        shadowOf(web).webViewClient.onPageFinished(web, "https://www.dailymotion.com")
        web.shown()

        // Its download asks the link resolver about the video's embed page and offers the formats; the download
        // saves the catalogue's file.
        player.binding.moreButton.press()
        stepUntil { main.downloadSheet?.isShowing == true }
        assertEquals("Dog sings", main.downloadSheet!!.findViewById<TextView>(R.id.sheetTitle)!!.shownText)
        main.downloadSheet!!.findViewById<View>(R.id.sheetDownload)!!.press()
        val repository = repository()
        stepUntil { runBlocking { repository.getDownloads().first() }.isNotEmpty() }
        assertArrayEquals(dog, File(runBlocking { repository.getDownloads().first() }.single().filePath).readBytes())
        assertEquals(View.GONE, player.binding.progressBar.visibility)
    }

    /** The hub's Animals chip lists that category's videos in place of For You (its hero and sections); a search replaces them. */
    @Test
    fun aCategoryChipListsItsVideos() {
        val main = mainScreen().get()
        val hub = openHub(main)
        // The user swipes the chips along to Animals and taps it.
        val chips = hub.binding.tagsList
        chips.scrollToPosition(7)
        step()
        chips.rows.first { it.findViewById<TextView>(R.id.title_view)?.text?.toString() == "Animals" }.press()
        val list = hub.binding.categoryRecycler
        stepUntil { list.isShown && list.titles().size == 1 }
        assertEquals(listOf("Parrot talks"), list.shownTitles())
        assertFalse(hub.binding.viewPager.isShown || hub.binding.sectionsLayout.root.isShown)

        // A search from this tab shows its results in place of the category's list.
        hub.binding.searchInput.type("cat")
        hub.binding.searchButton.press()
        val results = hub.binding.searchResultsView
        stepUntil { results.isShown && results.titles().size == 2 && !list.isShown }
        assertEquals(listOf("Cat juggles", "Sleepy kitten"), results.shownTitles().sorted())
        assertFalse(list.isShown)
    }

    /** In the hub the user taps the mic, allows the microphone, says "cat" and sees the videos whose title or tags hold it. */
    @Test
    fun voiceSearchListsTheMatchingVideos() {
        val main = mainScreen().get()
        val hub = openHub(main)

        // The mic asks for the microphone (a permission the app declares, or the system would refuse it); the user allows it.
        hub.binding.voiceSearch.press()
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

        // The hub asks Dailymotion for "cat"; its sections give way to the matching videos, listed across the screen.
        val results = hub.binding.searchResultsView
        stepUntil { results.isShown && results.titles().size == 2 }
        assertEquals("cat", hub.binding.searchInput.shownText)
        assertTrue(results.shown().isShown)
        assertEquals(hub.binding.root.width, results.width)
        assertEquals(View.GONE, hub.binding.sectionsLayout.root.visibility)
        assertEquals(listOf("Cat juggles", "Sleepy kitten"), results.shownTitles().sorted())
    }
}
