/*
 * Tests the completed-downloads tab and the progress tab of the main screen under Robolectric.
 * Most tests plant finished downloads with completed(), which writes a file into the download
 * directory and its row into the repository. They then open the tab with downloadsScreen() and
 * drive its rows, popup menus and dialogs. The running-download tests go through
 * runningDownload(), which serves a 3 MB file or a 24-segment HLS playlist from a paced
 * LocalServer and starts it from the home screen. It then hands the test a function that picks an
 * item of the running row's menu, and hlsHoldsThenCompletes and completes check the pause, resume
 * and completion that follow.
 */
package com.example.videodownloader

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.downloader.MediaUtils
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import android.view.View
import android.content.DialogInterface
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadStarter
import com.billing.videoplayer.VideoPlayerActivity
import app.dialogs.SearchDialogFragment
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import androidx.work.WorkManager
import com.example.videodownloader.domain.worker.DownloadWorker
import com.example.videodownloader.domain.worker.DownloadWorkerM3u8
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import com.liulishuo.filedownloader.FileDownloader
import localserver.LocalServer
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    /**
     * JUnit runs this after every test, passed or failed, so each test starts from a fresh process
     * state.
     */
    @After
    fun end() = endProcess()

    /** A finished download as the worker leaves it: the file in the app's folder and its row. */
    private fun completed(id: Int, name: String, time: Long): CompletedDownload {
        // The file name joins name and time, so completed(2, "apple", 2_000L) writes
        // apple_2000.mp4 holding 2,000 bytes from Random(2). Seed and size follow the id, so a
        // test can rebuild the bytes: id 1 gives Random(1).nextBytes(1000).
        val file = File(DownloadStarter.getDownloadDirectory(), "${name}_$time.mp4").apply { writeBytes(Random(id).nextBytes(1000 * id)) }
        // Links are loopback ones built from the name and are never fetched; the duration for id 1
        // reads 00:01, and the tests use ids 1 to 3 only.
        val row = CompletedDownload(id, name, "http://127.0.0.1/$name.mp4", time, "", file.path, "generic", "http://127.0.0.1/$name.html", "00:0$id")
        // The row is in the repository before the screen opens, so the list shows it on first
        // load.
        runBlocking { repository().insertDownload(row) }
        return row
    }

    /** The rows of the completed list, by the file names they show. */
    private fun shownNames(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        // RecyclerView children are only the attached row views, so rows off screen are missing; a
        // child with no fileNameText view is skipped.
        list.getChildAt(it).findViewById<TextView>(R.id.fileNameText)?.shownText
    }

    /** The completed tab of a freshly opened main screen. */
    private fun downloadsScreen(): Pair<MainActivity, DownloadsFragment> {
        val main = mainScreen().get()
        // The bottom navigation's item for the completed tab is pressed, and the four steps give
        // the navigation time to settle; the cast on the next line fails if another screen is
        // shown.
        main.binding.mainBottomNav.findViewById<View>(R.id.allDownloadsFragment)!!.press()
        repeat(4) { step() }
        return main to main.screen() as DownloadsFragment
    }

    @Test
    fun aCompletedDownloadIsListedAndPlaysInThePlayer() {
        val clip = completed(1, "clip", 1_000L)
        val (main, screen) = downloadsScreen()
        val list = screen.binding.downloadsRecycler
        assertEquals(listOf("clip"), shownNames(list))

        // The first child with a file name is the clip's row, since it is the only download.
        list.rows.first { it.findViewById<TextView>(R.id.fileNameText) != null }.press()
        step()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component?.className)
        // The player is built from the very intent the row started, so its extras decide what it
        // plays.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        step()
        // The player's current media item must point at the file on disk, not at the download URL.
        assertEquals(clip.filePath, player.player!!.currentMediaItem!!.localConfiguration!!.uri.path)
    }

    @Test
    fun sortAndFilterChangeTheOrderAndTheRowsShown() {
        // completed() has already inserted each row; this second insert of a copy, with the same
        // id and a site's page link, is what the filter works on, and the check below expects one
        // row per id.
        completed(1, "banana", 1_000L).let { runBlocking { repository().insertDownload(it.copy(webUrl = "https://www.tiktok.com/@a/video/1")) } }
        completed(2, "apple", 2_000L).let { runBlocking { repository().insertDownload(it.copy(webUrl = "https://www.tiktok.com/@a/video/2")) } }
        completed(3, "cherry", 3_000L).let { runBlocking { repository().insertDownload(it.copy(webUrl = "https://www.dailymotion.com/video/3")) } }
        val (_, screen) = downloadsScreen()
        // With no sort chosen, the rows come newest first by time: cherry 3_000, apple 2_000,
        // banana 1_000.
        assertEquals(listOf("cherry", "apple", "banana"), screen.downloadsAdapter.completedItems.map { it.fileName })

        // Sort by name, A to Z, and show TikTok's downloads only.
        screen.binding.sort.press()
        step()
        val sheet = screen.bottomSheet!!
        // Per the comments here, sortRadio2 is the name key, after which the direction radios read
        // A to Z and Z to A.
        sheet.findViewById<View>(R.id.sortRadio2)!!.press()
        // The direction choices follow the key: by name they read A to Z and Z to A.
        assertEquals("A to Z", sheet.findViewById<RadioButton>(R.id.sortRadio4)!!.shownText)
        // The radio is checked directly rather than pressed, and the check only takes effect with
        // submitFilter.
        sheet.findViewById<RadioButton>(R.id.sortRadio4)!!.shown().isChecked = true
        sheet.findViewById<View>(R.id.filterCheck6)!!.press()
        sheet.findViewById<View>(R.id.submitFilter)!!.press()
        // Only the two TikTok page links pass filterCheck6, so cherry, a Dailymotion page, drops
        // out and the list shrinks to two.
        stepUntil { screen.downloadsAdapter.completedItems.size == 2 }
        // A to Z by name puts apple before banana, the reverse of their time order.
        assertEquals(listOf("apple", "banana"), screen.downloadsAdapter.completedItems.map { it.fileName })
    }

    @Test
    fun searchListsTheDownloadsWhoseNameHoldsTheQuery() {
        completed(1, "Holiday beach", 1_000L)
        completed(2, "Birthday", 2_000L)
        val (_, screen) = downloadsScreen()
        screen.binding.search.press()
        step()
        // The search dialog is found through the parent fragment manager under its tag; the cast
        // fails if another fragment holds the tag.
        val search = screen.parentFragmentManager.findFragmentByTag("MyDialog") as SearchDialogFragment
        // The query in capitals still finds "Holiday beach", so the match ignores case.
        search.binding.query.type("BEACH")
        step()
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Holiday beach"), (search.searchAdapter!!.dataSource as List<CompletedDownload>).map { it.fileName })
        // An empty query lists every download again, here both rows.
        search.binding.query.type("")
        step()
        assertEquals(2, search.searchAdapter!!.itemCount)
    }

    /** Opens the row's menu and picks the item. */
    private fun pick(list: RecyclerView, name: String, item: Int) {
        // The row must be attached to the list, and its text must equal the name exactly.
        val row = list.rows.first { it.findViewById<TextView>(R.id.fileNameText)?.text == name }
        row.findViewById<View>(R.id.holderMenu)!!.press()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup menu's click listener is called with the item, as a tap on it would, and one
        // step lets its work run.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        step()
    }

    @Test
    fun theRowMenuCopiesTheLinkVisitsThePageAndExtractsTheAudioItsItemsName() {
        val clip = completed(1, "clip", 1_000L)
        // The device's media framework reads the clip as a video track and an audio track.
        val audio = Random(7).nextBytes(4000)
        // The extractor's fake tracks are keyed by this data source, built from the clip's path,
        // so they only apply when that file is opened.
        val source = DataSource.toDataSource(ApplicationProvider.getApplicationContext(), Uri.parse(clip.filePath), null)
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360).apply { setLong(MediaFormat.KEY_DURATION, 1_000_000L) }, Random(8).nextBytes(6000))
        // One second of AAC at 44,100 Hz in stereo, whose 4,000 bytes are what the extracted file
        // must hold byte for byte.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2).apply { setLong(MediaFormat.KEY_DURATION, 1_000_000L) }, audio)
        val (main, screen) = downloadsScreen()
        val list = screen.binding.downloadsRecycler
        fun pickTitled(title: String) {
            list.rows.first { it.findViewById<TextView>(R.id.fileNameText)?.shownText == "clip" }
                .findViewById<View>(R.id.holderMenu)!!.press()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // Items are found by title, so the menu's wording is checked too; first() throws if no
            // item has that title.
            val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == title }
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
            step()
        }

        pickTitled("Copy link")
        assertEquals(clip.webUrl, main.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())

        pickTitled("Visit page")
        // Visit page starts an ACTION_VIEW intent whose data is the page link, not the file's
        // download URL.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(clip.webUrl, page.dataString)

        pickTitled("Extract audio")
        // The extraction ends with a toast, so the test waits for any toast and then checks its
        // text.
        stepUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Audio extracted successfully!", ShadowToast.getTextOfLatestToast())
        // single() demands exactly one file other than the clip in that directory: the extracted
        // audio.
        val extracted = File(MediaUtils.getDownloadsDirectory()).listFiles()!!.single { it.path != clip.filePath }
        assertArrayEquals(audio, extracted.readBytes())
    }

    @Test
    fun progressWithNothingDownloadingSaysSoAndItsButtonGoesHome() {
        val main = mainScreen().get()
        main.binding.mainBottomNav.findViewById<View>(R.id.downloadingFragment)!!.press()
        repeat(2) { step() }
        val progress = main.screen() as ProgressFragment
        // With no pending rows, the progress tab shows its empty text.
        assertEquals(main.getString(R.string.progress_no_downloads), progress.binding.root.findViewById<TextView>(R.id.tvNoDownloads)!!.shownText)
        progress.binding.retryButton.press()
        repeat(2) { step() }
        // The retry button navigates home, and the destination, the fragment and the bottom bar's
        // selected item must all agree.
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)
        assertTrue(main.screen() is HomeFragment)
        assertEquals(R.id.home_fragment, main.binding.mainBottomNav.selectedItemId)
    }

    @Test
    fun renameAndDeleteChangeTheFileOnDiskAndTheRow() {
        val clip = completed(1, "clip", 1_000L)
        val other = completed(2, "other", 2_000L)
        val (_, screen) = downloadsScreen()
        val list = screen.binding.downloadsRecycler

        pick(list, "clip", R.id.progress_item_rename)
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<TextInputLayout>(R.id.nameInputLayout)!!.editText!!.type("holiday")
        rename.findViewById<View>(R.id.confirmButton)!!.press()
        // The wait ends when the adapter's row for id 1 carries a new path, which happens only
        // after the file is moved on disk.
        stepUntil { screen.downloadsAdapter.completedItems.single { it.downloadId == 1 }.filePath != clip.filePath }
        // The file is renamed, and the row shows the new name and keeps the new path.
        val renamed = runBlocking { repository().getDownloads().first() }.single { it.downloadId == 1 }
        assertFalse(File(clip.filePath).exists())
        // The new file keeps its folder and extension and takes the typed name: clip_1000.mp4
        // becomes holiday.mp4.
        assertEquals(File(File(clip.filePath).parent, "holiday.mp4").path, renamed.filePath)
        // Renaming moves the file without changing it, so its bytes are still those completed(1,
        // …) wrote.
        assertArrayEquals(Random(1).nextBytes(1000), File(renamed.filePath).readBytes())
        assertEquals(renamed.filePath, screen.downloadsAdapter.completedItems.single { it.downloadId == 1 }.filePath)
        assertEquals("holiday", renamed.fileName)
        stepUntil { list.rows.any { it.findViewById<TextView>(R.id.fileNameText)?.text == "holiday" } }
        list.rows.first { it.findViewById<TextView>(R.id.fileNameText)?.text == "holiday" }.findViewById<TextView>(R.id.fileNameText)!!.shown()

        // Cancel keeps the download and its row.
        pick(list, "other", R.id.branded_download)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).press()
        repeat(2) { step() }
        // Both names remain after the negative button; they are sorted because the adapter's order
        // isn't what is tested here.
        assertEquals(listOf("holiday", "other"), screen.downloadsAdapter.completedItems.map { it.fileName }.sorted())

        pick(list, "other", R.id.branded_download)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).press()
        stepUntil { runBlocking { repository().getDownloads().first() }.size == 1 }
        // Deleting removes the file from disk as well as the row from the repository and the
        // adapter.
        assertFalse(File(other.filePath).exists())
        assertEquals(listOf("holiday"), runBlocking { repository().getDownloads().first() }.map { it.fileName })
        assertEquals(listOf("holiday"), screen.downloadsAdapter.completedItems.map { it.fileName })

        // With the last one deleted, the screen says there are no downloads.
        pick(list, "holiday", R.id.branded_download)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).press()
        stepUntil { runBlocking { repository().getDownloads().first() }.isEmpty() }
        // The empty layout is shown only once the last row is gone.
        stepUntil { screen.binding.emptyLayout.root.isShown }
        screen.binding.emptyLayout.root.shown()
    }

    /**
     * 3,000,000 seeded bytes, large enough that the download is still running when the test pauses
     * or removes it.
     */
    private val big = Random(9).nextBytes(3_000_000)

    /**
     * The current pending rows: the first value of the repository's pending flow.
     */
    private fun pending() = runBlocking { repository().getPendingDownloads().first() }

    /**
     * A big video downloading from a paced local server, with the progress tab open; [test] gets the main screen
     * and a function that picks an item of the running row's menu.
     */
    private fun runningDownload(hls: Boolean = false, test: (MainActivity, menu: (Int) -> Unit) -> Unit) {
        val folder = Files.createTempDirectory("served").toFile()
        File(folder, "big.mp4").writeBytes(big)
        File(folder, "big.html").writeText("<html><body><video src=\"big.mp4\"></video></body></html>")
        // Or an HLS video (live.html) of 24 segments, fetched by Aria.
        segments.forEachIndexed { i, bytes -> File(folder, "hls/part$i.ts").apply { parentFile!!.mkdirs() }.writeBytes(bytes) }
        // Twenty-four 4-second entries, part0.ts to part23.ts; EXT-X-ENDLIST marks the playlist as
        // complete rather than live.
        File(folder, "hls/index.m3u8").writeText("#EXTM3U\n#EXT-X-TARGETDURATION:4\n" + segments.indices.joinToString("") { "#EXTINF:4.0,\npart$it.ts\n" } + "#EXT-X-ENDLIST\n")
        File(folder, "live.html").writeText("<html><head><meta property=\"og:video\" content=\"hls/index.m3u8\"></head></html>")
        // The server is paced, with a different pace for HLS than for the single file.
        val server = LocalServer(folder, pace = if (hls) 200 else 80).start().useForApp()
        try {
            val controller = mainScreen()
            val main = controller.get()
            val home = main.screen() as HomeFragment
            home.binding.etLink.type(server.url + if (hls) "live.html" else "big.html")
            home.binding.actionDownloadLink.press()
            stepUntil { main.downloadDialog?.isShowing == true }
            main.downloadDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
            // Waiting for progress above zero on the first pending row means the download has
            // started before the progress tab opens; no row yet counts as not started.
            stepUntil { pending().firstOrNull()?.let { it.progress > 0 } == true }

            // The progress tab lists it; its row menu acts on it.
            main.binding.mainBottomNav.findViewById<View>(R.id.downloadingFragment)!!.press()
            repeat(2) { step() }
            val progress = main.screen() as ProgressFragment
            // The menu function presses the first row's menu icon, then the item in the latest
            // popup window, then steps twice.
            test(main) { action ->
                val list = progress.binding.recyclerView
                list.rows.first { it.findViewById<View>(R.id.holderMenu) != null }
                    .findViewById<View>(R.id.holderMenu)!!.press()
                shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(action)!!.press()
                repeat(2) { step() }
            }
        } finally {
            // Stopped in finally, so a failed assertion doesn't leave the server running or the
            // property set for later tests.
            server.stop()
            System.clearProperty("link_resolver_url")
        }
    }

    /**
     * Each segment holds 150,000 bytes from a seed equal to its index, 3,600,000 bytes for all 24.
     */
    private val segments = (0 until 24).map { Random(it).nextBytes(150_000) }

    /**
     * True when every work item tagged with either worker class has finished; a tag with no work
     * counts as finished, since all() of an empty list is true.
     */
    private fun workFinished(main: MainActivity) = listOf(DownloadWorker::class.java, DownloadWorkerM3u8::class.java)
        .all { WorkManager.getInstance(main).getWorkInfosByTag(it.name).get().all { work -> work.state.isFinished } }

    /** Steps until the download completes; the device's MediaMetadataRetriever reads a saved file's length (Robolectric's knows only what it's told). */
    private fun completes() = stepUntil {
        // Each round tells the fake retriever a 12,000 ms length for every pending file's path,
        // then checks for a completed row.
        pending().forEach { ShadowMediaMetadataRetriever.addMetadata(it.localFilePath, METADATA_KEY_DURATION, "12000") }
        runBlocking { repository().getDownloads().first() }.isNotEmpty()
    }

    @Test
    fun pauseThenResumeOfARunningHlsDownloadCompletesIt() = runningDownload(hls = true) { _, menu ->
        // Aria stops the task (it ignores the storage permission, as when it started it): no segment comes while paused.
        hlsHoldsThenCompletes(pause = { menu(R.id.tvPause); repeat(4) { step() } }, resume = { menu(R.id.tvResume) })
    }

    /** After [pause] the HLS download is paused and no segment comes; after [resume] it completes with every segment. */
    private fun hlsHoldsThenCompletes(pause: () -> Unit, resume: () -> Unit) {
        pause()
        // Read right after pause; single() fails unless exactly one download is pending.
        val pausedAt = pending().single().progress
        // Twenty rounds of a 100 ms sleep and a step give the server about two seconds in which a
        // segment could still arrive.
        repeat(20) { Thread.sleep(100); step() }
        assertEquals(pausedAt, pending().single().progress)
        // The progress is compared with 24, the number of segments, so a paused HLS download must
        // not have reached the end.
        assertTrue(pending().single().isPaused && pausedAt < segments.size)

        resume()
        // Aria fetches one segment at a time (DownloadStarter), so the rest can take up to three waits.
        repeat(3) { completes() }
        // One completed row and no pending one: resuming did not start a second download.
        assertEquals(1, runBlocking { repository().getDownloads().first() }.size)
        assertEquals(emptyList<Any>(), pending())
        // Every segment is whole in the merged file, the one in flight at the pause too.
        assertArrayEquals(segments.reduce(ByteArray::plus), File(runBlocking { repository().getDownloads().first() }.single().filePath).readBytes())
    }

    @Test
    fun pauseThenResumeOfARunningDownloadCompletesTheFile() = runningDownload { main, menu ->
        // The row's pause icon pauses it.
        val rows = (main.screen() as ProgressFragment).binding.recyclerView
        stepUntil { rows.childCount > 0 }
        // The row's play-pause icon is used here rather than the row menu.
        rows.rows.first { it.findViewById<View>(R.id.holderProgressPlayPause) != null }.findViewById<View>(R.id.holderProgressPlayPause)!!.press()
        repeat(2) { step() }
        // The paused download's worker ends; the row stays, paused.
        stepUntil { workFinished(main) }
        assertTrue(workFinished(main))
        assertTrue(pending().single().isPaused)
        val id = pending().single().downloadId
        // The pending row's downloadId is the id FileDownloader is asked about, and its count of
        // bytes so far must not move while paused.
        val pausedAt = FileDownloader.getImpl().getSoFar(id)
        repeat(4) { step() }
        assertEquals(pausedAt, FileDownloader.getImpl().getSoFar(id))
        // Paused below 3,000,000 bytes, so resuming has something left to fetch.
        assertTrue(pausedAt < big.size)

        menu(R.id.tvResume)
        stepUntil { runBlocking { repository().getDownloads().first() }.isNotEmpty() }
        val done = runBlocking { repository().getDownloads().first() }.single()
        // The resumed file must equal the served bytes exactly, the part fetched before the pause
        // included.
        assertArrayEquals(big, File(done.filePath).readBytes())
        assertEquals(emptyList<Any>(), pending())
    }

    @Test
    fun removingARunningDownloadEndsItsWorkAndNotification() = runningDownload { main, menu ->
        val path = pending().single().localFilePath
        menu(R.id.tvRemove)
        stepUntil { workFinished(main) }
        assertTrue(workFinished(main))
        assertEquals(emptyList<Any>(), pending())
        assertFalse(File(path).exists())
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications
        // No notification titled "Downloading" may remain once the download is removed.
        assertEquals(emptyList<Any>(), notifications.map { it.extras.getString("android.title") }.filter { it?.startsWith("Downloading") == true })
    }

    @Test
    fun pauseAllThenResumeAllFromTheOptionsHoldAndFinishAnHlsDownload() = runningDownload(hls = true) { main, _ ->
        fun options(item: Int) {
            (main.screen() as ProgressFragment).binding.progressOptions.press()
            // Per the test's name and the pause and resume roles passed below, cancel_btn in the
            // options popup pauses every download and delete_all resumes them.
            shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(item)!!.press()
            repeat(4) { step() }
        }
        hlsHoldsThenCompletes(pause = { options(R.id.cancel_btn) }, resume = { options(R.id.delete_all) })
    }

    @Test
    fun removingARunningHlsDownloadEndsItsTaskWorkAndNotification() = removingAnHlsDownload(paused = false)

    @Test
    fun removingAPausedHlsDownloadEndsItsTaskWorkAndNotification() = removingAnHlsDownload(paused = true)

    private fun removingAnHlsDownload(paused: Boolean) = runningDownload(hls = true) { main, menu ->
        if (paused) menu(R.id.tvPause).also { repeat(4) { step() } }
        menu(R.id.tvRemove)
        stepUntil { workFinished(main) }
        assertTrue(workFinished(main))
        assertEquals(emptyList<Any>(), pending())
        // Aria's task is cancelled: no merged file comes, and a paused one's segments go.
        repeat(30) { Thread.sleep(100); step() }
        // No .mp4 may appear anywhere in the download directory's top level.
        assertEquals(emptyList<String>(), File(DownloadStarter.getDownloadDirectory()).list()!!.filter { it.endsWith(".mp4") })
        // walk() also looks into subfolders, so a paused download's segment files must be gone as
        // well.
        if (paused) assertEquals(emptyList<String>(), File(DownloadStarter.getDownloadDirectory()).walk().filter { it.isFile }.map { it.name }.toList())
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(emptyList<Any>(), notifications.map { it.extras.getString("android.title") }.filter { it?.startsWith("Downloading") == true })
    }
}
