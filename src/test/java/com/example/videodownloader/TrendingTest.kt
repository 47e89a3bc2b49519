/*
 * Drives the trending screen, the videos hub and the watch-later list through a running
 * MainActivity, against a local server serving a catalogue written to a temporary folder. Each
 * test opens the main screen with mainScreen, reaches a screen by pressing what a person would
 * press, then polls with stepUntil and asserts afterwards, because stepUntil gives up silently and
 * only the following assertion fails. The catalogue's three videos, two categories and three
 * regional entries are the numbers every expectation below is derived from. Static state left on
 * the fragment and system properties is reset after each test before endProcess.
 */
package com.example.videodownloader

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import app.dialogs.DownloadDialogFragment
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.state.ContentState
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.VideosRegionSelectFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/**
 * Each test builds a fresh instance, so every test gets its own temporary folder and server.
 */
@RunWith(RobolectricTestRunner::class)
class TrendingTest {
    /**
     * The catalogue's empty thumbnails mean no row needs a real image.
     */
    private val folder = Files.createTempDirectory("served").toFile().also {
        File(it, "catalogue.json").writeText(
            """
            {"categories": ["music", "sport"],
             "videos": [
               {"id": 1, "name": "Drum solo", "url": "https://videos.example/1.mp4", "thumbnail": "", "category": "music", "downloads": 5},
               {"id": 2, "name": "Penalty kick", "url": "https://videos.example/2.mp4", "thumbnail": "", "category": "sport", "downloads": 9},
               {"id": 3, "name": "Marathon finish", "url": "https://videos.example/3.mp4", "thumbnail": "", "category": "sport", "downloads": 1}
             ],
             "dailymotion": [
               {"id": "x1", "title": "Lahore comedy", "channel.name": "fun", "country": "pk", "views_total": 10, "duration": 60},
               {"id": "x2", "title": "Paris comedy", "channel.name": "fun", "country": "fr", "views_total": 20, "duration": 60},
               {"id": "x3", "title": "Paris news", "channel.name": "news", "country": "fr", "views_total": 30, "duration": 60}
             ]}
            """.trimIndent()
        )
    }
    /**
     * Started when the instance is built, so it is serving before mainScreen opens the activity.
     */
    private val server = LocalServer(folder).start().useForApp()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun stop() {
        server.stop()
        // Clears the properties named here, so a later test does not see this test's addresses.
        listOf("link_resolver_url", "snap_url", "snap_host", "media_backend_url", "dailymotion_url").forEach(System::clearProperty)
        // Robolectric keeps statics between tests, so without these two resets the next test's
        // trending screen would start as already loaded or on a later tab.
        TrendingFragment.dataLoaded = false
        TrendingFragment.selectedTabPosition = 0
        // Last, so a throw left over from the app's threads fails this test after the server and
        // statics are reset.
        endProcess()
    }

    /**
     * Reads titles without the shown check, so it can be polled inside stepUntil without failing
     * on rows that are still being laid out.
     */
    private fun RecyclerView.titles(): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.titleText)?.text?.toString() }

    /** The rows' titles as a person reads them. */
    private fun RecyclerView.shownTitles(): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.titleText)?.shownText }

    /** Home's "see more" beside the social cards opens the trending screen; its tabs are the catalogue's categories. */
    private fun trending(main: MainActivity): TrendingFragment {
        (main.screen() as HomeFragment).binding.layoutSocial.tvSeeMore.press()
        // Three tabs means the catalogue has arrived: "New for you" plus the two categories, music
        // and sport.
        stepUntil { (main.screen() as? TrendingFragment)?.binding?.trendingTabLayout?.tabCount == 3 }
        return main.screen() as TrendingFragment
    }

    @Test
    fun trendingListsCategoriesAndACategorysVideos() {
        // get() returns the activity that mainScreen already created and resumed.
        val main = mainScreen().get()
        val screen = trending(main)
        val tabs = screen.binding.trendingTabLayout
        // Pressing nothing, but shown() on each tab's view asserts a person could see it; the
        // first tab is not from the catalogue, the other two are its categories capitalised.
        assertEquals(listOf("New for you", "Music", "Sport"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.also { tab -> tab.view.shown() }.text.toString() })
        // The first tab lists all three catalogue videos.
        stepUntil { screen.binding.trendingRv.titles().size == 3 }
        // Sorted on both sides, so only the set of titles is checked, not their order.
        assertEquals(listOf("Drum solo", "Penalty kick", "Marathon finish").sorted(), screen.binding.trendingRv.shownTitles().sorted())

        // Tab 2 is Sport, the second category after "New for you".
        tabs.getTabAt(2)!!.view.press()
        // The two sport videos, Penalty kick (9 downloads) then Marathon finish (1), in the order
        // the list must show.
        stepUntil { screen.binding.trendingRv.titles() == listOf("Penalty kick", "Marathon finish") }
        assertEquals(listOf("Penalty kick", "Marathon finish"), screen.binding.trendingRv.shownTitles())
    }

    @Test
    fun hubFiltersByRegion() {
        // A fresh activity on the default region, which the first assertion expects to be the one
        // whose entry is "Lahore comedy".
        val main = mainScreen().get()
        main.binding.videoHubTab.press()
        // Waits until the hub's view model has content, not just until the hub is on screen.
        stepUntil { ((main.screen() as? VideosHubFragment)?.viewModel?.categoryState?.value as? ContentState) != null }
        val hub = main.screen() as VideosHubFragment
        // Flattens every category's list into one list of titles.
        fun titles() = (hub.viewModel.categoryState.value as ContentState).videoResponses.values.flatMap { it.list }.map { it.title }
        // Only the pk entry of the three regional videos is listed before a region is picked.
        assertEquals(listOf("Lahore comedy"), titles())

        // The region screen: tapping France saves it and goes back to the hub.
        hub.binding.regionSelector.press()
        stepUntil { main.screen() is VideosRegionSelectFragment }
        val regions = main.screen() as VideosRegionSelectFragment
        // Finds France by language code in the adapter's own list, so the test does not depend on
        // where it sits.
        val france = regions.languageAdapter.countries.indexOfFirst { it.languageCode == "fr" }
        val list = regions.binding.recyclerView
        // Scrolls first, since a row far down the list has no view holder until it is laid out.
        list.scrollToPosition(france)
        step()
        // The row's root view carries the press; press also asserts it shows a word.
        list.findViewHolderForAdapterPosition(france)!!.itemView.findViewById<View>(R.id.root)!!.press()
        stepUntil { main.screen() is VideosHubFragment }
        // Reads the saved choice straight from the app's preferences.
        assertEquals("fr", app.prefs.AppPreferences(main).regionSelection)
        // Back to home, as a person leaves the hub: the hub hides the bottom navigation and its tab, and selecting the
        // navigation's home item (already the selected one) left the hub on screen.
        main.onBackPressedDispatcher.onBackPressed()
        // The hub closes and home shows again before the hub is reopened.
        stepUntil { main.screen() is HomeFragment }
        main.binding.videoHubTab.press()
        // Waits for the reopened hub to have content and to report France as its region.
        stepUntil { ((main.screen() as? VideosHubFragment)?.viewModel?.categoryState?.value as? ContentState)?.let { (main.screen() as VideosHubFragment).regionCode == "fr" } == true }
        val paris = main.screen() as VideosHubFragment
        // Two of the three regional videos are French, so the count reaches 2 only once the France
        // list has replaced the earlier one.
        stepUntil { (paris.viewModel.categoryState.value as? ContentState)?.videoResponses?.values?.sumOf { it.list.size } == 2 }
        // Sorted, since the order within the hub is not checked.
        assertEquals(listOf("Paris comedy", "Paris news"),
            (paris.viewModel.categoryState.value as ContentState).videoResponses.values.flatMap { it.list }.map { it.title }.sorted())
        assertEquals("fr", paris.regionCode)
    }

    @Test
    fun aVideoSavedForLaterFromTrendingIsListedInWatchLaterAndRemoved() {
        // Uses the trending screen's default tab, which lists all three videos.
        val main = mainScreen().get()
        val screen = trending(main)
        stepUntil { screen.binding.trendingRv.titles().size == 3 }
        val rows = screen.binding.trendingRv
        // Finds the row by the title a person reads, not by position.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleText)?.shownText == "Penalty kick" }
        // The heart on the row saves the video for later.
        row.findViewById<View>(R.id.favoriteButton)!!.press()
        // Polls the repository on an IO thread rather than the test's thread.
        stepUntil { runBlocking(Dispatchers.IO) { repository().checkWatchLaterExists("https://videos.example/2.mp4") } != null }
        // stepUntil only waits, so this is the check that fails if the row never arrived.
        assertNotNull(runBlocking(Dispatchers.IO) { repository().checkWatchLaterExists("https://videos.example/2.mp4") })

        // The trending screen's back leaves the app (its own back callback finishes the activity); the app opens again at home.
        val main2 = mainScreen().get()
        (main2.screen() as HomeFragment).binding.homeSettings.press()
        // Waits until the settings screen is laid out, since only then can its save-for-later
        // entry be found.
        stepUntil { main2.screen()?.view?.findViewById<View>(R.id.saveForLater) != null }
        main2.screen()!!.requireView().findViewById<View>(R.id.saveForLater)!!.press()
        stepUntil { main2.screen() is WatchLaterFragment }
        val watchLater = main2.screen() as WatchLaterFragment
        val list = watchLater.binding.recyclerView
        // The one video saved above.
        stepUntil { list.childCount == 1 }
        assertEquals("Penalty kick", list.getChildAt(0).findViewById<TextView>(R.id.titleText)?.shownText)
        // Its button is tinted as saved (the row looks up its video in the table).
        val saved = list.getChildAt(0).findViewById<ImageView>(R.id.favoriteButton)!!
        // The tint is set once the row's lookup finishes, so it is waited for.
        stepUntil { saved.colorFilter != null }
        // PorterDuffColorFilter compares by colour and mode, so an equal filter means the same
        // tint.
        assertEquals(PorterDuffColorFilter(main2.getColor(R.color.dialogStroke), PorterDuff.Mode.SRC_IN), saved.shown().colorFilter)

        // A tap on the row opens the download screen for it.
        list.getChildAt(0).press()
        // The download dialog is added under this tag; waiting for the tag waits for it to exist.
        stepUntil { watchLater.parentFragmentManager.findFragmentByTag("MyDialog") != null }
        val download = watchLater.parentFragmentManager.findFragmentByTag("MyDialog") as DownloadDialogFragment
        assertTrue(download.dialog!!.isShowing)
        download.dismiss()
        // Lets the dismissal finish so the next long press reaches the list.
        step()

        // A long press offers its actions in a sheet: Copy link copies the video's address.
        list.getChildAt(0).shown().performLongClick()
        // Gives the bottom sheet time to show before its items are read.
        step()
        val copy = watchLater.bottomSheet.findViewById<TextView>(R.id.bottomCopy)!!
        assertEquals("Copy link", copy.shownText)
        copy.press()
        // The clipboard now holds the video's URL.
        assertEquals("https://videos.example/2.mp4", main2.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        // Share offers the address as text.
        list.getChildAt(0).shown().performLongClick()
        step()
        watchLater.bottomSheet.findViewById<TextView>(R.id.bottomShare)!!.press()
        // The share goes out as a chooser, whose EXTRA_INTENT holds the intent with the text.
        val chooser = shadowOf(main2).nextStartedActivity
        assertEquals("https://videos.example/2.mp4", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Its button asks to confirm, then removes it from the list and the table.
        list.getChildAt(0).findViewById<View>(R.id.favoriteButton)!!.press()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).press()
        // The row leaves the table first; the list follows.
        stepUntil { runBlocking(Dispatchers.IO) { repository().checkWatchLaterExists("https://videos.example/2.mp4") } == null }
        stepUntil { list.childCount == 0 }
        // The adapter is empty too, not just the laid-out rows.
        assertEquals(0, watchLater.watchLaterAdapter.itemCount)

        // The toolbar's Home goes home.
        assertEquals("Home", watchLater.binding.clearButton.shownText)
        // Labelled Home though its binding name says clear.
        watchLater.binding.clearButton.press()
        stepUntil { main2.screen() is HomeFragment }
        assertTrue(main2.screen() is HomeFragment)
    }
}
