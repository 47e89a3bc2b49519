package com.example.videodownloader

import android.app.AlertDialog
import android.content.Intent
import org.junit.Assert.assertFalse
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ShortsAdapter
import app.ads.DialogManager
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ShortsTest {
    private val folder = Files.createTempDirectory("served").toFile()
    private val server = LocalServer(folder).start().useForApp()

    /** A 60-second A-law WAV clip, which ExoPlayer's extractors recognise whatever the file is called. */
    private val clip = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 480_000)
        .put("WAVEfmt ".toByteArray()).putInt(16).putShort(6).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
        .put("data".toByteArray()).putInt(480_000).array() + ByteArray(480_000) { (it % 251).toByte() }

    @Before
    fun serve() {
        listOf("1", "2", "3").forEach { File(folder, "$it.mp4").writeBytes(clip) }
        File(folder, "catalogue.json").writeText(
            """
            {"categories": ["music", "sport"],
             "videos": [
               {"id": 1, "name": "Drum solo", "url": "${server.url}1.mp4", "thumbnail": "", "category": "music", "downloads": 5},
               {"id": 2, "name": "Penalty kick", "url": "${server.url}2.mp4", "thumbnail": "", "category": "sport", "downloads": 9},
               {"id": 3, "name": "Marathon finish", "url": "${server.url}3.mp4", "thumbnail": "", "category": "sport", "downloads": 1}
             ]}
            """.trimIndent()
        )
    }

    @After
    fun stop() {
        server.stop()
        listOf("link_resolver_url", "snap_url", "snap_host", "media_backend_url", "dailymotion_url").forEach(System::clearProperty)
        TrendingFragment.dataLoaded = false
        TrendingFragment.selectedTabPosition = 0
        endProcess()
    }

    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** The page the shorts player shows at [position], once it is laid out and its title shows (as its own player is ready). */
    private fun ViewPager2.page(position: Int): View {
        val pages = getChildAt(0) as RecyclerView
        stepUntil { pages.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.holderTitle)?.isShown == true }
        return pages.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Home's "see more" opens the trending screen; on its Sport tab the user taps "Marathon finish", which the shorts player plays. */
    private fun openShort(main: MainActivity): ShortsViewFragment {
        (main.screen() as HomeFragment).binding.layoutSocial.tvSeeMore.press()
        stepUntil { (main.screen() as? TrendingFragment)?.binding?.trendingTabLayout?.tabCount == 3 }
        val trending = main.screen() as TrendingFragment
        val rows = trending.binding.trendingRv
        // The first tab's videos show before the user picks another (a late answer for it would replace the pick's).
        stepUntil { rows.rows().size == 3 }
        trending.binding.trendingTabLayout.getTabAt(2)!!.view.press()
        stepUntil { rows.rows().size == 2 }
        rows.rows().first { it.findViewById<TextView>(R.id.titleText)?.shownText == "Marathon finish" }.press()
        stepUntil { ((main.screen() as? ShortsViewFragment)?.binding?.viewPager?.adapter as? ShortsAdapter)?.player?.playbackState == Player.STATE_READY }
        return main.screen() as ShortsViewFragment
    }

    /**
     * The shorts player opened from a trending short lists that category's videos and plays the one tapped; its download
     * button opens the sheet, whose rename names the download; its download saves the file and a downloads row, and the
     * sheet opens again afterwards.
     */
    @Test
    fun aTrendingShortPlaysAndDownloadsFromItsSheet() {
        val shorts = openShort(mainScreen().get())
        val adapter = shorts.binding.viewPager.adapter as ShortsAdapter
        assertEquals(listOf("Penalty kick", "Marathon finish"), adapter.items.map { it.name })
        assertEquals(1, shorts.binding.viewPager.currentItem)
        assertEquals(server.url + "3.mp4", adapter.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        val page = shorts.binding.viewPager.page(1)
        assertEquals("Marathon finish", page.findViewById<TextView>(R.id.holderTitle)!!.shownText)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.holderTitle)!!.shown().visibility)

        page.findViewById<View>(R.id.actionIcon)!!.press()
        val sheet = shorts.bottomSheetDialog!!
        assertTrue(sheet.isShowing)
        assertEquals("Marathon finish", sheet.findViewById<TextView>(R.id.sheetTitle)!!.shownText)
        // The sheet's rename starts at the short's name, and the download is saved under the new one.
        sheet.findViewById<View>(R.id.sheetRename)!!.press()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        val field = shadowOf(rename).view as EditText
        assertEquals("Marathon finish", field.shownText)
        field.type("Finish line")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).press()
        assertEquals("Finish line", sheet.findViewById<TextView>(R.id.sheetTitle)!!.shownText)
        sheet.findViewById<View>(R.id.sheetDownload)!!.press()
        val repository = repository()
        stepUntil { runBlocking { repository.getDownloads().first() }.isNotEmpty() }
        val done = runBlocking { repository.getDownloads().first() }.single()
        assertEquals("Finish line", done.fileName)
        assertArrayEquals(clip, File(done.filePath).readBytes())

        page.findViewById<View>(R.id.actionIcon)!!.press()
        assertTrue(shorts.bottomSheetDialog!!.isShowing)
        shorts.bottomSheetDialog!!.findViewById<View>(R.id.sheetClose)!!.press()

        // The share button shares the short's address (it opened the download sheet).
        repeat(3) { step() }
        page.findViewById<View>(R.id.shortShare)!!.press()
        val chooser = shadowOf(shorts.requireActivity()).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to server.url + "3.mp4", share.action to share.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(shorts.bottomSheetDialog!!.isShowing)
    }

    /**
     * A drag on the shorts player opens its full view on the same short; there a drag scrolls to the next short (the
     * full view stays), and back goes home.
     */
    @Test
    fun aDragOpensTheFullViewWhereDragsScroll() {
        val main = mainScreen().get()
        val shorts = openShort(main)
        val pager = shorts.binding.viewPager
        pager.drag(pager.height / 2f)
        stepUntil { main.screen() !== shorts && ((main.screen() as? ShortsViewFragment)?.binding?.viewPager?.adapter as? ShortsAdapter)?.player?.playbackState == Player.STATE_READY }
        val full = main.screen() as ShortsViewFragment
        val fullPager = full.binding.viewPager
        assertEquals(1, fullPager.currentItem)
        assertEquals("Marathon finish", fullPager.page(1).findViewById<TextView>(R.id.holderTitle)!!.shownText)

        fullPager.drag(fullPager.height / 2f)
        stepUntil { fullPager.currentItem == 0 }
        step()
        assertSame(full, main.screen())
        assertEquals(0, fullPager.currentItem)
        assertEquals("Penalty kick", fullPager.page(0).findViewById<TextView>(R.id.holderTitle)!!.shownText)

        main.onBackPressedDispatcher.onBackPressed()
        stepUntil { main.screen() is HomeFragment }
        assertTrue(main.screen() is HomeFragment)
        // The trending screen opens again with its categories, which are loaded by now.
        (main.screen() as HomeFragment).binding.layoutSocial.tvSeeMore.press()
        stepUntil { (main.screen() as? TrendingFragment)?.binding?.trendingTabLayout?.tabCount == 3 }
        assertEquals(3, (main.screen() as TrendingFragment).binding.trendingTabLayout.tabCount)
    }

    /**
     * The short's category label, "#sport", opens that hashtag's page, which shows the category's videos; its sheet
     * downloads the first, and its back arrow returns to the shorts player on the short the user left.
     */
    @Test
    fun aShortsCategoryLabelOpensItsHashtagPage() {
        val main = mainScreen().get()
        val shorts = openShort(main)
        val label = shorts.binding.viewPager.page(1).findViewById<TextView>(R.id.categoryButton)!!
        assertEquals("#sport", label.shownText)
        label.press()
        stepUntil { (main.screen() as? SelectedHashtagFragment)?.binding?.viewPager?.adapter?.itemCount == 2 }
        val hashtag = main.screen() as SelectedHashtagFragment
        assertEquals(listOf("Penalty kick", "Marathon finish"), hashtag.shortsViewAdapter.items.map { it.name })
        val page = hashtag.binding.viewPager.page(0)
        assertEquals("Penalty kick", page.findViewById<TextView>(R.id.holderTitle)!!.shownText)

        page.findViewById<View>(R.id.actionIcon)!!.press()
        hashtag.bottomSheetDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
        stepUntil { runBlocking { repository().getDownloads().first() }.isNotEmpty() }
        assertArrayEquals(clip, File(runBlocking { repository().getDownloads().first() }.single().filePath).readBytes())
        // Downloaded again, it says so in a dialog as wide as most of the screen, which Close shuts.
        repeat(3) { step() }
        page.findViewById<View>(R.id.actionIcon)!!.press()
        hashtag.bottomSheetDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
        stepUntil { DialogManager.downloadExistsDialog?.isShowing == true }
        val exists = DialogManager.downloadExistsDialog!!
        assertTrue(exists.findViewById<TextView>(R.id.tvExistsMessage)!!.shown().width > main.window.decorView.width / 2)
        exists.findViewById<View>(R.id.btnClose)!!.press()
        assertFalse(exists.isShowing)

        hashtag.binding.backButton.press()
        stepUntil { main.screen() === shorts && shorts.binding.viewPager.isShown }
        assertEquals("Marathon finish", shorts.binding.viewPager.page(shorts.binding.viewPager.currentItem).findViewById<TextView>(R.id.holderTitle)!!.shownText)
    }
}
