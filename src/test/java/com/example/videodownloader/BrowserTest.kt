/*
 * Drives the in-app browser under Robolectric. One test types searches on the home screen, each
 * opening a new tab of the search engine, then switches and closes tabs through the tabs sheet and
 * checks the search-engine table. The other serves a video from a LocalServer and feeds the
 * Dailymotion browser a page by calling its WebView client and script bridge by hand. It then
 * checks the saved file's bytes and the link history.
 */
package com.example.videodownloader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.TabsListFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import app.ui.callbacks.PageScriptInterface
import com.example.videodownloader.presentation.fragment.WebViewFragment
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import kotlin.random.Random
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    @After
    fun end() = endProcess()

    /**
     * The current tab rows: the first value the repository's search-engine flow gives, waited for
     * on the test thread.
     */
    private fun tabs() = runBlocking { repository().getSearchEngine().first() }

    /** Words typed on the home screen that aren't a link are searched in the in-app browser, in a new tab. */
    private fun search(main: MainActivity, words: String): SearchEngine {
                // After an earlier search the engine is on screen, so one back press returns home
                // before the words are typed.
                if (main.screen() !is HomeFragment) {
            main.onBackPressedDispatcher.onBackPressed()
            stepUntil { main.screen() is HomeFragment }
        }
        val home = main.screen() as HomeFragment
        home.binding.etLink.type(words)
        home.binding.actionDownloadLink.press()
        stepUntil { main.screen() is SearchEngine }
        return main.screen() as SearchEngine
    }

    private fun tabsSheet(engine: SearchEngine): RecyclerView {
        engine.binding.searchButton.press()
        step()
        // single() fails unless exactly one tabs sheet is attached to the engine.
        val sheet = engine.childFragmentManager.fragments.filterIsInstance<TabsListFragment>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.tabsRecycler)!!
        // Waiting for one row per tab keeps valid the getChildAt indexes the test uses.
        stepUntil { list.childCount == tabs().size }
        return list
    }

    @Test
    fun openingSwitchingAndClosingTabsChangesTheSearchEngineTable() {
        val main: MainActivity = mainScreen().get()
        search(main, "funny cats")
        stepUntil { tabs().size == 1 }
        val engine = search(main, "sleepy dogs")
        stepUntil { tabs().size == 2 }
        // The assertion below pins the tab numbers to 1 and 2, so after sorting, first is the tab
        // opened first.
        val (first, second) = tabs().sortedBy { it.tabNumber }
        assertEquals(listOf(1, 2), listOf(first.tabNumber, second.tabNumber))

        // Switching to the first tab makes it the engine's tab.
        tabsSheet(engine).getChildAt(0).press()
        step()
        // The engine's timestamp holds the id of the tab it shows.
        assertEquals(first.id, engine.timestamp)

        // Closing the second removes its row.
        tabsSheet(engine).getChildAt(1).findViewById<View>(R.id.clearButton)!!.press()
        stepUntil { tabs().size == 1 }
        assertEquals(listOf(first.id), tabs().map { it.id })
    }

    /** In the Dailymotion browser the user opens a video's page; its player's download button saves the video, and link history keeps that page. */
    @Test
    fun aVideoOfAPageTheBrowserOpenedIsSavedWithThatPage() {
        val folder = Files.createTempDirectory("served").toFile()
        // Seed 3 makes the 40,000 served bytes the same on every run, so the saved file can be
        // compared byte for byte.
        File(folder, "clip.mp4").writeBytes(Random(3).nextBytes(40_000))
        val server = LocalServer(folder).start().useForApp()
        try {
            val main: MainActivity = mainScreen().get()
            (main.screen() as HomeFragment).onDailymotionClick(View(main))
            stepUntil { main.screen() is WebViewFragment }
            val browser = main.screen() as WebViewFragment
            val web = browser.binding.webView.shown()
            // Robolectric's WebView loads no page: the test tells its client of the page as the WebView would.
            val page = "https://www.dailymotion.com/video/x7"
            shadowOf(web).webViewClient.onPageStarted(web, page, null)
            shadowOf(web).webViewClient.onPageFinished(web, page)
            (shadowOf(web).getJavascriptInterface("Downloader") as PageScriptInterface).scriptData(server.url + "clip.mp4", "", "Dailymotion", "A clip", "")
            stepUntil { browser.downloadDialog?.isShowing == true }
            browser.downloadDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
            stepUntil { runBlocking { repository().getDownloads().first() }.isNotEmpty() }
            assertArrayEquals(File(folder, "clip.mp4").readBytes(), File(runBlocking { repository().getDownloads().first() }.single().filePath).readBytes())
            // History keeps the page the video was found on, not the video's URL.
            assertEquals(listOf(page), runBlocking { repository().getLinkHistory().first() }.map { it.link })
        } finally {
            server.stop()
            // Cleared in finally, so no value set while the test ran reaches the next test in the
            // same JVM, even when an assertion fails.
            listOf("link_resolver_url", "snap_url", "snap_host", "media_backend_url", "dailymotion_url").forEach(System::clearProperty)
        }
    }
}
