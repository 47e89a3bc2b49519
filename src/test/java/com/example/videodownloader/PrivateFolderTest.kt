package com.example.videodownloader

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.billing.videoplayer.VideoPlayerActivity
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.download.DownloadStarter
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class PrivateFolderTest {
    @After
    fun end() = endProcess()

    private fun pinDialog(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("My Pin Dialog") as PinFragment

    /** Presses the digits on the dialog's keypad, then continue. */
    private fun enter(pin: PinFragment, digits: String) {
        val keys = listOf(pin.binding.zeroButton, pin.binding.oneButton, pin.binding.twoButton, pin.binding.threeButton, pin.binding.fourButton,
            pin.binding.fiveButton, pin.binding.sixButton, pin.binding.sevenButton, pin.binding.eightButton, pin.binding.nineButton)
        digits.forEach { keys[it - '0'].press() }
        step()
        pin.binding.continueButton.press()
        step()
    }

    /** Downloads saved as files and rows, n-th named `names[n]` with the bytes of Random(n + 1), newest first, and the Downloads tab listing them. */
    private fun downloadsTab(vararg names: String): Pair<MainActivity, DownloadsFragment> {
        names.forEachIndexed { i, name ->
            val file = File(DownloadStarter.getDownloadDirectory(), "${name}_${i + 1}.mp4").apply { writeBytes(Random(i + 1).nextBytes(5000)) }
            runBlocking {
                repository().insertDownload(CompletedDownload(i + 1, name, "http://127.0.0.1/$name.mp4", (names.size - i).toLong(), "",
                    file.path, "generic", "http://127.0.0.1/$name.html", "00:05"))
            }
        }
        val main = mainScreen().get()
        main.binding.mainBottomNav.findViewById<View>(R.id.allDownloadsFragment)!!.press()
        repeat(4) { step() }
        return main to main.screen() as DownloadsFragment
    }

    /** Picks "move to private folder" in the menu of the named row. */
    private fun moveToPrivate(downloads: DownloadsFragment, name: String) {
        downloads.binding.downloadsRecycler.rows.first { it.findViewById<TextView>(R.id.fileNameText)?.shownText == name }
            .findViewById<View>(R.id.holderMenu)!!.press()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.move_to_private))
        step()
    }

    /** Waits for download [id] (named [name]) to go private: its file moved with its bytes, and the list keeps [left]. */
    private fun movedIn(downloads: DownloadsFragment, id: Int, name: String, left: String): CompletedDownload {
        stepUntil { runBlocking { repository().getDownloads().first() }.single { it.downloadId == id }.isPrivate }
        val moved = runBlocking { repository().getDownloads().first() }.single { it.downloadId == id }
        assertFalse(File(DownloadStarter.getDownloadDirectory(), "${name}_$id.mp4").exists())
        assertArrayEquals(Random(id).nextBytes(5000), File(moved.filePath).readBytes())
        stepUntil { downloads.downloadsAdapter.completedItems.size == 1 }
        assertEquals(listOf(left), downloads.downloadsAdapter.completedItems.map { it.fileName })
        return moved
    }

    /** Home's private folder button, from the Downloads tab: it asks for the PIN. */
    private fun privateFolderButton(main: MainActivity): PinFragment {
        main.binding.mainBottomNav.findViewById<View>(R.id.home_fragment)!!.press()
        repeat(2) { step() }
        (main.screen() as HomeFragment).onMenuClick(View(main))
        step()
        return pinDialog(main)
    }

    @Test
    fun setAPinMoveAFileInAndOpenTheFolderOnlyWithTheRightPin() {
        val (main, downloads) = downloadsTab("clip", "other")

        // Move to private folder: no PIN yet, so one is set first (entered twice), then the file moves.
        moveToPrivate(downloads, "clip")
        enter(pinDialog(main), "1234")
        enter(pinDialog(main), "1234")
        val moved = movedIn(downloads, 1, "clip", "other")

        // From home's private folder button: a wrong PIN is refused, the right one opens the folder with the file.
        val pin = privateFolderButton(main)
        enter(pin, "9999")
        assertEquals(View.VISIBLE, pin.binding.errorText.shown().visibility)
        assertTrue(pin.isAdded)
        enter(pin, "1234")
        stepUntil { main.navHost.navController.currentDestination?.id == R.id.privateFragment }
        val folder = main.screen() as PrivateFragment
        stepUntil { folder.privateFolderAdapter.items.isNotEmpty() }
        assertEquals(listOf(moved.filePath), folder.privateFolderAdapter.items.map { it.filePath })

        // Viewing it plays the private file; deleting it removes the file and the row.
        val grid = folder.binding.recyclerGrid
        stepUntil { grid.childCount > 0 }
        grid.getChildAt(0).press()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component?.className)
        assertEquals(listOf(moved.filePath), VideoPlayerActivity.localVideoFiles.map { it.path })
        grid.getChildAt(0).findViewById<View>(R.id.menu)!!.press()
        val itemMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(itemMenu).onMenuItemClickListener.onMenuItemClick(itemMenu.menu.findItem(R.id.delete_item))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).press()
        stepUntil { runBlocking { repository().getDownloads().first() }.size == 1 }
        assertFalse(File(moved.filePath).exists())
        assertEquals(listOf("other"), runBlocking { repository().getDownloads().first() }.map { it.fileName })

        // The back arrow leaves the folder for home, and Home's tab then shows home, not the folder without its PIN.
        main.findViewById<View>(R.id.backArrow)!!.press()
        step()
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)
        main.binding.mainBottomNav.findViewById<View>(R.id.allDownloadsFragment)!!.press()
        main.binding.mainBottomNav.findViewById<View>(R.id.home_fragment)!!.press()
        repeat(2) { step() }
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)
    }

    @Test
    fun onceAPinIsSetADownloadMovesInFromItsMenuWithoutAsking() {
        val (main, downloads) = downloadsTab("clip", "other", "third")

        // The first move sets the PIN.
        moveToPrivate(downloads, "clip")
        enter(pinDialog(main), "1234")
        enter(pinDialog(main), "1234")
        stepUntil { downloads.downloadsAdapter.completedItems.size == 2 }

        // The second moves at once: the row goes private with the file's new path, and the folder lists both.
        moveToPrivate(downloads, "other")
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("My Pin Dialog")?.takeIf { it.isAdded })
        val moved = movedIn(downloads, 2, "other", "third")

        enter(privateFolderButton(main), "1234")
        stepUntil { main.navHost.navController.currentDestination?.id == R.id.privateFragment }
        val folder = main.screen() as PrivateFragment
        stepUntil { folder.privateFolderAdapter.items.size == 2 }
        assertEquals(setOf("clip", "other"), folder.privateFolderAdapter.items.map { it.fileName }.toSet())
        assertTrue(moved.filePath in folder.privateFolderAdapter.items.map { it.filePath })

        // Add videos leaves the folder for the Progress tab.
        main.findViewById<View>(R.id.addFolderBtn)!!.press()
        step()
        assertEquals(R.id.downloadingFragment, main.navHost.navController.currentDestination?.id)
    }
}
