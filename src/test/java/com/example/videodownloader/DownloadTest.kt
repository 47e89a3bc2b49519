package com.example.videodownloader

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.os.Looper
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.download.DownloadStarter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import app.status.SingletonComponentImpl
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.WebViewFragment
import app.ui.callbacks.PageScriptInterface
import com.billing.videoplayer.VideoPlayerActivity
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val folder = Files.createTempDirectory("served").toFile()
    private val server = LocalServer(folder).start().useForApp()
    private val video = Random(7).nextBytes(300_000)
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun serve() {
        File(folder, "clip.mp4").writeBytes(video)
        File(folder, "page.html").writeText(
            "<html><head><title>A clip</title></head><body><video controls><source src=\"clip.mp4\" type=\"video/mp4\"></video></body></html>"
        )
    }

    @After
    fun stop() {
        server.stop()
        listOf("link_resolver_url", "snap_url", "snap_host", "snap_key").forEach(System::clearProperty)
        endProcess()
    }

    private fun home(shared: String? = null): Pair<MainActivity, HomeFragment> {
        controller = mainScreen(shared)
        val main = controller.get()
        return main to main.screen() as HomeFragment
    }

    /** Pastes (or shares) the link, renames the video if asked, downloads the format the sheet offers and returns the completed row. */
    private fun download(link: String, shared: Boolean = false, rename: String? = null): CompletedDownload {
        val (main, home) = home(link.takeIf { shared })
        if (!shared) {
            // Copied elsewhere, and pasted with the home screen's paste button.
            main.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("link", link))
            home.binding.ivPaste.press()
            home.binding.actionDownloadLink.press()
        }
        repeat(40) { if (main.downloadDialog?.isShowing != true) step() }
        rename?.let {
            main.downloadDialog!!.findViewById<View>(R.id.sheetRename)!!.press()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<TextInputLayout>(R.id.nameInputLayout)!!.editText!!.type(it)
            dialog.findViewById<View>(R.id.confirmButton)!!.press()
        }
        main.downloadDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
        return completed(link)
    }

    /** Waits for the download of the link to complete and returns its completed row. */
    private fun completed(link: String): CompletedDownload {
        val repository = repository()
        fun completed() = runBlocking { repository.getDownloads().first() }
        fun pending() = runBlocking { repository.getPendingDownloads().first() }
        repeat(100) {
            if (completed().isNotEmpty()) return@repeat
            // The device's MediaMetadataRetriever reads the saved file's length; Robolectric's knows only what it is told.
            pending().forEach { ShadowMediaMetadataRetriever.addMetadata(it.localFilePath, METADATA_KEY_DURATION, "12000") }
            Thread.sleep(100)
            step()
        }
        assertEquals(emptyList<Any>(), pending())
        assertEquals(listOf(link), runBlocking { repository.getLinkHistory().first() }.map { it.link })
        return completed().single()
    }

    @Test
    fun aPageLinkPastedOnTheHomeScreenEndsAsACompletedFile() {
        val done = download(server.url + "page.html", rename = "My clip")
        assertEquals(server.url + "clip.mp4", done.downloadUrl)
        assertEquals("My clip", done.fileName)
        assertTrue(File(done.filePath).name.startsWith("My clip_"))
        assertArrayEquals(video, File(done.filePath).readBytes())

        // The "download complete" sheet is up, and tapping the completion notification opens the completed tab.
        val main = controller.get()
        stepUntil { main.rateSheet?.isShowing == true }
        assertTrue(main.rateSheet!!.isShowing)
        // It holds its own views (the home screen's ad card stays home), and the screens keep the main window.
        main.rateSheet!!.findViewById<View>(R.id.doneButton)!!.press()
        assertFalse(main.rateSheet!!.isShowing)
        // Another link can be downloaded from home: its download button shows again and opens the formats sheet.
        val home = main.screen() as HomeFragment
        home.binding.etLink.type(server.url + "page.html")
        home.binding.actionDownloadLink.press()
        stepUntil { main.downloadDialog?.isShowing == true }
        assertTrue(main.downloadDialog!!.isShowing)
        // The same link again: its download opens the saved file in the player, and nothing is downloaded twice.
        main.downloadDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
        repeat(4) { step() }
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals(listOf(File(done.filePath)), VideoPlayerActivity.localVideoFiles)
        assertEquals(listOf(done), runBlocking { repository().getDownloads().first() } + runBlocking { repository().getPendingDownloads().first() })
        main.downloadDialog!!.dismiss()
        val notifications = shadowOf(main.application.getSystemService(NotificationManager::class.java)).allNotifications
        val completion = notifications.single { it.channelId == "downloader_channel_id" && it.extras.getString("android.text") == done.fileName }
        controller.newIntent(shadowOf(completion.contentIntent).savedIntent)
        step()
        assertEquals(R.id.allDownloadsFragment, main.binding.mainBottomNav.shown().selectedItemId)
    }

    @Test
    fun aLinkOnTheTiktokScreenDownloadsThroughTheLocalServer() {
        val (main, home) = home()
        home.onTiktokWebClick()
        stepUntil { main.screen() is SocialMediaDownloadFragment }
        val screen = main.screen() as SocialMediaDownloadFragment
        screen.binding.linkInput.type(server.url + "page.html")
        screen.binding.actionDownloadLink.press()
        stepUntil { screen.bottomSheetDialog?.isShowing == true }
        // A moment later (the sheet's clicks are throttled), the rename icon puts the title up for typing, and the new name is the file's.
        repeat(3) { step() }
        screen.bottomSheetDialog!!.findViewById<View>(R.id.sheetRename)!!.press()
        val title = screen.bottomSheetDialog!!.findViewById<TextView>(R.id.sheetTitle)!!.shown()
        assertTrue(title.isFocused && title.onCheckIsTextEditor())
        title.type("Tiktok clip")
        // Picking the format downloads it.
        screen.bottomSheetDialog!!.findViewById<RecyclerView>(R.id.sheetRecycler)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.urlCard)!!.press()
        val repository = repository()
        stepUntil { runBlocking { repository.getDownloads().first() }.isNotEmpty() }
        val done = runBlocking { repository.getDownloads().first() }.single()
        assertArrayEquals(video, File(done.filePath).readBytes())
        assertEquals("Tiktok clip", done.fileName)
        assertEquals(listOf(server.url + "page.html"), runBlocking { repository.getLinkHistory().first() }.map { it.link })
    }

    /** The Reels card opens the download screen, whose title is the layout's, as the code sets none for Reels. */
    @Test
    fun theReelsCardOpensTheDownloadScreenUnderATitle() {
        val (main, home) = home()
        home.binding.layoutSocial.cardInstaReels.press()
        stepUntil { main.screen() is SocialMediaDownloadFragment }
        assertEquals(main.getString(R.string.social_download_title), (main.screen() as SocialMediaDownloadFragment).binding.screenTitle.shownText)
    }

    @Test
    fun aVideoTheFacebookBrowsersPageScriptReportsOffersTheDownloadSheet() {
        val (main, home) = home()
        home.onFbSiteClick(View(main))
        stepUntil { main.screen() is WebViewFragment }
        val browser = main.screen() as WebViewFragment
        // Robolectric's WebView runs no page: the test calls the bridge as the page's script would on a button press.
        browser.binding.webView.shown()
        val bridge = shadowOf(browser.binding.webView).getJavascriptInterface("newJava") as PageScriptInterface
        val repository = repository()
        fun downloads() = runBlocking { repository.getDownloads().first() }
        /**
         * The script reports a video of the site; its sheet's download saves it as an .mp4 named after the title. Renamed,
         * the video is saved under the new name by picking its format in the sheet's list.
         */
        fun report(file: String, site: String, title: String, rename: String? = null): CompletedDownload {
            bridge.scriptData(server.url + file, server.url + "thumb.jpg", site, title, "HD")
            stepUntil { browser.downloadDialog?.isShowing == true }
            assertEquals(title, browser.downloadDialog!!.findViewById<TextView>(R.id.sheetTitle)!!.shownText)
            val count = downloads().size
            if (rename == null) {
                browser.downloadDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
            } else {
                browser.downloadDialog!!.findViewById<View>(R.id.sheetRename)!!.press()
                val dialog = ShadowDialog.getLatestDialog()
                dialog.findViewById<TextInputLayout>(R.id.nameInputLayout)!!.editText!!.type(rename)
                dialog.findViewById<View>(R.id.confirmButton)!!.press()
                assertEquals(rename, browser.downloadDialog!!.findViewById<TextView>(R.id.sheetTitle)!!.shownText)
                browser.downloadDialog!!.findViewById<RecyclerView>(R.id.sheetRecycler)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.urlCard)!!.press()
            }
            stepUntil { downloads().size > count }
            val done = downloads().single { it.fileName == (rename ?: title) }
            assertArrayEquals(File(folder, file).readBytes(), File(done.filePath).readBytes())
            assertEquals(File(DownloadStarter.getDownloadDirectory()).canonicalPath, File(done.filePath).parentFile!!.canonicalPath)
            assertTrue(done.filePath.endsWith(".mp4"))
            browser.downloadDialog!!.dismiss()
            return done
        }
        report("clip.mp4", "Facebook", "A clip")
        File(folder, "other.mp4").writeBytes(Random(5).nextBytes(2000))
        report("other.mp4", "Vimeo", "Another clip", rename = "Renamed clip")
        // Link history keeps the page the videos were found on (once).
        assertEquals(listOf(browser.lastUrl), runBlocking { repository.getLinkHistory().first() }.map { it.link })
    }

    @Test
    fun aTiktokLinkTheResolverCantReadGoesThroughTheSnapApi() {
        System.setProperty("link_resolver_url", LocalServer(folder).start().apply { stop() }.url + "api/")
        System.setProperty("snap_key", "a key for the local server")
        File(folder, "tiktok.com/@someone/video").apply { parentFile!!.mkdirs() }.writeText(File(folder, "page.html").readText().replace("\"clip.mp4\"", "\"/clip.mp4\""))
        val done = download(server.url + "tiktok.com/@someone/video")
        assertEquals(server.url + "clip.mp4", done.downloadUrl)
        assertArrayEquals(video, File(done.filePath).readBytes())
    }

    /** Serves live.html, a page whose video is an HLS playlist of three 4-second segments, and returns the segments. */
    private fun hlsPage(): List<ByteArray> {
        val segments = (0 until 3).map { Random(it).nextBytes(50_000) }
        segments.forEachIndexed { i, bytes -> File(folder, "hls/part$i.ts").apply { parentFile!!.mkdirs() }.writeBytes(bytes) }
        File(folder, "hls/index.m3u8").writeText(
            "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                segments.indices.joinToString("") { "#EXTINF:4.0,\npart$it.ts\n" } + "#EXT-X-ENDLIST\n"
        )
        File(folder, "live.html").writeText("<html><head><meta property=\"og:video\" content=\"hls/index.m3u8\"></head></html>")
        return segments
    }

    @Test
    fun anHlsLinkEndsAsOneMergedFile() {
        val segments = hlsPage()
        val done = download(server.url + "live.html", shared = true)
        assertEquals(server.url + "hls/index.m3u8", done.downloadUrl)
        assertArrayEquals(segments.reduce { a, b -> a + b }, File(done.filePath).readBytes())
        assertEquals("00:12", done.duration)
    }

    /** The phone's network: Wi-Fi or mobile data, with internet. */
    private fun network(transport: Int) {
        val cm = controller.get().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(transport)
        })
    }

    /**
     * With Settings' "Download over Wi-Fi only" switched on, on mobile data, pastes the link and downloads the format
     * its sheet offers; nothing is saved, and the download's work waits for an unmetered network. Returns the work.
     */
    private fun downloadOverMobileDataWithWifiOnly(link: String): Pair<MainActivity, WorkInfo> {
        val (main, home) = home()
        // Settings' "Download over Wi-Fi only" is switched on, and the phone is on mobile data.
        home.onSettingTabClick()
        repeat(2) { step() }
        main.screen()!!.requireView().findViewById<View>(R.id.downloadWifiSwitch)!!.press()
        main.screen()!!.requireView().findViewById<View>(R.id.settingsBack)!!.press()
        step()
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        main.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("link", link))
        (main.screen() as HomeFragment).binding.ivPaste.press()
        (main.screen() as HomeFragment).binding.actionDownloadLink.press()
        repeat(40) { if (main.downloadDialog?.isShowing != true) step() }
        main.downloadDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
        repeat(10) { step() }
        // Nothing is fetched over mobile data: the download's work waits for an unmetered network.
        assertEquals(emptyList<Any>(), runBlocking { repository().getDownloads().first() })
        val work = WorkManager.getInstance(main).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single()
        assertEquals(NetworkType.UNMETERED, work.constraints.requiredNetworkType)
        return main to work
    }

    @Test
    fun withWifiOnlyOnADownloadOverMobileDataWaitsForWifi() {
        val link = server.url + "page.html"
        val (main, work) = downloadOverMobileDataWithWifiOnly(link)
        // On Wi-Fi (WorkManager's network tracker, which the test driver stands in for, sees it) the download runs.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        WorkManagerTestInitHelper.getTestDriver(main)!!.setAllConstraintsMet(work.id)
        assertArrayEquals(video, File(completed(link).filePath).readBytes())
    }

    @Test
    fun withWifiOnlyAnHlsDownloadOverMobileDataWaitsForWifi() {
        val segments = hlsPage()
        val link = server.url + "live.html"
        val (main, work) = downloadOverMobileDataWithWifiOnly(link)
        // Aria holds the HLS video too: neither its playlist nor a segment is asked for, and no file is written.
        repeat(10) { step() }
        assertEquals(emptyList<String>(), server.served.filter { it.startsWith("/hls/") })
        assertEquals(emptyList<String>(), File(DownloadStarter.getDownloadDirectory()).list()!!.toList())
        // On Wi-Fi the work starts Aria's task, and the segments end as one merged file.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        WorkManagerTestInitHelper.getTestDriver(main)!!.setAllConstraintsMet(work.id)
        val done = completed(link)
        assertEquals(server.url + "hls/index.m3u8", done.downloadUrl)
        assertArrayEquals(segments.reduce { a, b -> a + b }, File(done.filePath).readBytes())
    }

    /** Whether a view on the activity's screen shows the text (a snackbar's message). */
    private fun shows(main: MainActivity, text: String): Boolean {
        fun find(view: View): Boolean = (view as? TextView)?.text?.toString() == text ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return find(main.window.decorView)
    }

    @Test
    fun anEmptyFieldAYoutubeLinkAndAPageWithoutVideoAreRefused() {
        val (main, home) = home()
        home.binding.actionDownloadLink.press()
        assertEquals(main.getString(R.string.invalid_download_link), home.binding.etLink.shown().error)

        home.binding.etLink.type("https://www.youtube.com/watch?v=abc")
        home.binding.actionDownloadLink.press()
        step()
        assertTrue(shows(main, "Downloading from youtube isn't allowed"))

        File(folder, "text.html").writeText("<html><head><title>Just text</title></head><body>No clip here</body></html>")
        home.binding.etLink.type(server.url + "text.html")
        home.binding.actionDownloadLink.press()
        repeat(20) { if (!shows(main, "No download links available")) step() }
        assertTrue(shows(main, "No download links available"))
        assertTrue(main.downloadDialog?.isShowing != true)
    }
}
