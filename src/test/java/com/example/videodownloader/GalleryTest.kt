package com.example.videodownloader

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import config.AppConfig
import android.os.Environment
import android.provider.OpenableColumns
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.download.DownloadStarter
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @After
    fun end() = endProcess()

    /** The public Download folder sits on the shared storage that the file provider serves, as on a device (Robolectric keeps them apart). */
    private fun downloadsOnSharedStorage() =
        ReflectionHelpers.setStaticField(ShadowEnvironment::class.java, "EXTERNAL_FILES_DIR", Environment.getExternalStorageDirectory().toPath())

    /** A downloaded image as the app keeps it: the file in its folder and its row. */
    private fun image(id: Int, name: String, time: Long): CompletedDownload {
        val file = File(DownloadStarter.getDownloadDirectory(), "${name}_$time.jpg").apply { writeBytes(Random(id).nextBytes(2000)) }
        val row = CompletedDownload(id, name, "http://127.0.0.1/$name.jpg", time, "", file.path, "generic", "http://127.0.0.1/$name.html", "")
        runBlocking { repository().insertDownload(row) }
        return row
    }

    /** The gallery's page items, by name. */
    private fun pages(gallery: GalleryViewerFragment) = gallery.galleryAdapter.items.map { (it as CompletedDownload).fileName }

    /**
     * The user taps a downloaded image in the downloads list, sees it in the gallery and deletes it (the file and its row
     * go, the pager shows the next one), swipes to the next one and shares it (a chooser with the file's content address).
     */
    @Test
    fun openDeleteSwipeAndShareDownloadedImages() {
        downloadsOnSharedStorage()
        val beach = image(1, "beach", 3_000L)
        image(2, "forest", 2_000L)
        val cave = image(3, "cave", 1_000L)
        val main = mainScreen().get()
        main.binding.mainBottomNav.findViewById<View>(R.id.allDownloadsFragment)!!.press()
        repeat(4) { step() }
        val list = (main.screen() as DownloadsFragment).binding.downloadsRecycler
        list.rows.first { it.findViewById<TextView>(R.id.fileNameText)?.shownText == "beach" }.press()
        repeat(2) { step() }
        assertEquals(R.id.galleryViewerFragment2, main.navHost.navController.currentDestination?.id)
        val gallery = main.screen() as GalleryViewerFragment
        stepUntil { gallery.galleryAdapter.items.size == 3 }
        assertEquals(listOf("beach", "forest", "cave"), pages(gallery))
        assertEquals(0, gallery.binding.viewPager.currentItem)
        assertEquals("beach", gallery.binding.titleText.shownText)

        // Delete, confirmed: the file and its row go, and the gallery stays on the next image.
        gallery.requireView().findViewById<TextView>(R.id.btnDelete)!!.press()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).press()
        stepUntil { runBlocking { repository().getDownloads().first() }.size == 2 }
        repeat(2) { step() }
        assertFalse(File(beach.filePath).exists())
        assertEquals(listOf("forest", "cave"), runBlocking { repository().getDownloads().first() }.map { it.fileName })
        assertSame(gallery, main.screen())
        assertEquals(listOf("forest", "cave"), pages(gallery))
        assertEquals("forest", gallery.binding.titleText.shownText)

        // A swipe to the left shows the next image and its name.
        val pager = gallery.binding.viewPager.shown()
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        repeat(2) { step() }
        assertEquals(1, pager.currentItem)
        assertEquals("cave", gallery.binding.titleText.shownText)

        // Share: a chooser for the image, sent through the app's file provider.
        gallery.requireView().findViewById<TextView>(R.id.btnShare)!!.press()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The provider serves that address as the image: its name and size.
        main.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(File(cave.filePath).name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(2000L, it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }

        // With the interstitial switch on (before the remote config answers), back leaves once the ad ends or none shows.
        AppConfig.showInterAllAppAd = true
        gallery.binding.backButton.press()
        step()
        assertEquals(R.id.allDownloadsFragment, main.navHost.navController.currentDestination?.id)
    }
}
