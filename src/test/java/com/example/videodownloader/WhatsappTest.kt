/*
 * Drives WhatsApp's status screen from home through its permission dialog, tabs, preview and saved
 * list, with status files written straight into the status folders beforehand. whatsappScreen
 * installs the chosen package, clicks home's WhatsApp entry, lowers SDK_INT to 28 and builds the
 * started activity by hand; allow then turns on a switch, presses Allow and delivers a granted
 * result, so the file-reading branch lists the folder. Tabs are reached by page index (0 audio, 1
 * videos, 2 images, 3 saved) and each returns its fragment for reading the adapter's data. The
 * lowered SDK version is static, so it is restored after every test before endProcess.
 */
package com.example.videodownloader

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.view.View
import com.example.videodownloader.presentation.activity.MainActivity
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.adapter.MultiViewTypeAdapter
import app.downloader.db.DownloaderDao
import app.status.SingletonComponentImpl
import com.example.videodownloader.core.MyApplication
import kotlinx.coroutines.runBlocking
import app.downloader.MediaUtils
import app.status.WhatsAppStatusPaths
import app.whatsapp.ui.WhatsappPermissionDialog
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.activity.WhatsappActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.SavedFragment
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class WhatsappTest {
    /**
     * Read when the instance is built, before any test lowers it.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun end() {
        // Robolectric keeps statics between tests; without this, later tests would run as Android
        // 9.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        endProcess()
    }

    /** Shows the status screen's tab at [page] and returns its fragment. */
    private fun <T> WhatsappBaseFragment.tab(page: Int, type: Class<T>): T {
        // press asserts the tab is shown and labelled.
        binding.tabLayout.getTabAt(page)!!.view.press()
        // Three steps give the tab 1.5 seconds of the app's clock to load its files.
        repeat(3) { step() }
        // single fails if the tab's fragment is missing or present twice.
        return childFragmentManager.fragments.filterIsInstance(type).single()
    }

    /**
     * Every item in these adapters is taken to be a Whatsapp with a file; the names give a
     * readable comparison.
     */
    private fun names(adapter: MultiViewTypeAdapter) = (adapter.data as List<*>).map { (it as Whatsapp).file!!.name }

    /**
     * WhatsApp's screen, opened from home with only [app] installed. Below Android 10 the code asks for storage
     * access and reads the status folder as files (a device on 10+ picks the folder in the system's tree picker
     * instead); that branch runs here.
     */
    /** The preview's notice that a status was saved shows, as a person sees before going back. */
    private fun savedNotice(whatsapp: WhatsappActivity) = stepUntil {
        // Searches the whole window, dialogs and toasts in the decor view included, for the saved
        // text and waits until one match is shown.
        ArrayList<View>().also { whatsapp.window.decorView.findViewsWithText(it, whatsapp.getString(R.string.file_saved_whatsapp_local), View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
    }

    private fun whatsappScreen(main: MainActivity, app: String): WhatsappActivity {
        // Makes the package manager report the app as installed, which the dialog's switches and
        // the not-installed layout depend on.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = app })
        (main.screen() as HomeFragment).onWhatsappClick(View(main))
        // Lowered after the click and before the activity is built, so the activity's checks at
        // setup see Android 9.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // Robolectric records the started activity without launching it, so it is built here from
        // home's intent.
        val whatsapp = Robolectric.buildActivity(WhatsappActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        step()
        return whatsapp
    }

    /** In the permission dialog the app's switch is turned on and Allow pressed; the storage request it makes is granted. */
    private fun allow(whatsapp: WhatsappActivity, switch: (WhatsappPermissionDialog) -> CompoundButton): WhatsappPermissionDialog {
        // The dialog was added under this tag when the activity opened.
        val dialog = whatsapp.supportFragmentManager.findFragmentByTag("PERMISSIONS") as WhatsappPermissionDialog
        // shown first, so the switch must be visible to a person before it is turned on.
        switch(dialog).shown().isChecked = true
        dialog.binding.btnAllow.press()
        // The storage request Allow made.
        val request = shadowOf(whatsapp).lastRequestedPermission
        // Grants what was asked, then hands the activity the result a device would send.
        shadowOf(whatsapp.application).grantPermissions(*request.requestedPermissions)
        // A zero-filled array reads as granted for each permission, since PERMISSION_GRANTED is 0.
        whatsapp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        step()
        return dialog
    }

    @Test
    fun statusesListByTypeAndASavedOneIsSharedShownUnderSavedAndDeleted() {
        // Written before the activity opens, so the first listing finds the files.
        val folder = WhatsAppStatusPaths.statusFolder.apply { mkdirs() }
        // Seeds 0, 1 and 2 give each file different bytes, which copyOf relies on to tell copies
        // apart by content.
        listOf("photo.jpg", "clip.mp4", "song.mp3").forEachIndexed { i, name -> File(folder, name).writeBytes(Random(i).nextBytes(3000)) }
        val main = mainScreen().get()
        val whatsapp = whatsappScreen(main, "com.whatsapp")

        // Pick WhatsApp and allow: the dialog closes.
        val dialog = allow(whatsapp) { it.binding.switchWhatsapp }
        // The dialog is removed once access is granted.
        assertFalse(dialog.isAdded)

        // Each tab lists its own kind of status.
        val nav = whatsapp.supportFragmentManager.findFragmentById(R.id.whatsappNavHost) as NavHostFragment
        val base = nav.childFragmentManager.primaryNavigationFragment as WhatsappBaseFragment
        // Tab 0 lists only the .mp3.
        assertEquals(listOf("song.mp3"), names(base.tab(0, AudioFragment::class.java).audioAdapter))
        val videos = base.tab(1, VideosFragment::class.java)
        // Tab 1 lists only the .mp4.
        assertEquals(listOf("clip.mp4"), names(videos.videosAdapter))

        // The video opens in the preview, which shares it to WhatsApp.
        videos.binding.recycler.getChildAt(0).press()
        // mainFragment2 is the preview destination.
        stepUntil { nav.navController.currentDestination?.id == R.id.mainFragment2 }
        (nav.childFragmentManager.primaryNavigationFragment as WhatsappGalleryFragment).binding.firstTab.press()
        // The share is sent through a chooser; its EXTRA_INTENT is the intent bound for WhatsApp.
        val share = shadowOf(whatsapp).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "com.whatsapp", share.action to share.`package`)
        // The stream's URI names the status file itself.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().endsWith("/clip.mp4"))
        // It is saved too.
        (nav.childFragmentManager.primaryNavigationFragment as WhatsappGalleryFragment).binding.secondTab.press()
        val savedFolder = File(MediaUtils.getWhatsappStatusDirectory())
        // Exactly one file of the same length means the video was copied and nothing else was.
        stepUntil { savedFolder.listFiles()?.singleOrNull()?.length() == File(folder, "clip.mp4").length() }
        savedNotice(whatsapp)
        // Back from the preview returns to the tabs.
        whatsapp.onBackPressedDispatcher.onBackPressed()
        step()
        val images = (nav.childFragmentManager.primaryNavigationFragment as WhatsappBaseFragment).tab(2, ImagesFragment::class.java)
        // Tab 2 lists only the .jpg.
        assertEquals(listOf("photo.jpg"), names(images.imagesAdapter))

        // The image opens in the preview and is saved: a copy and a row.
        images.binding.recycler.getChildAt(0).press()
        stepUntil { nav.navController.currentDestination?.id == R.id.mainFragment2 }
        val preview = nav.childFragmentManager.primaryNavigationFragment as WhatsappGalleryFragment
        preview.binding.secondTab.press()
        // Matches by bytes, since a copy's name may differ; singleOrNull gives null for no match
        // or more than one.
        fun copyOf(name: String) = savedFolder.listFiles()!!.singleOrNull { it.readBytes().contentEquals(File(folder, name).readBytes()) }
        stepUntil { copyOf("photo.jpg") != null }
        val copy = copyOf("photo.jpg")!!
        savedNotice(whatsapp)
        // The copy holds the status's bytes.
        assertArrayEquals(File(folder, "photo.jpg").readBytes(), copy.readBytes())

        // Saved lists both; deleting the image from there removes its copy and its row, and the video stays.
        whatsapp.onBackPressedDispatcher.onBackPressed()
        step()
        val saved = (nav.childFragmentManager.primaryNavigationFragment as WhatsappBaseFragment).tab(3, SavedFragment::class.java)
        // The video and the image saved above.
        stepUntil { (saved.savedAdapter.data as List<*>).size == 2 }
        // Finds the image's row by the copy's path rather than by position.
        val index = (saved.savedAdapter.data as List<*>).indexOfFirst { (it as SavedStatus).savedPath == copy.path }
        // Kept for its uri, checked against the downloads table at the end.
        val row = (saved.savedAdapter.data as List<*>)[index] as SavedStatus
        // Opens the saved image in the preview, where the second tab deletes.
        saved.binding.recycler.findViewHolderForAdapterPosition(index)!!.itemView.press()
        stepUntil { nav.navController.currentDestination?.id == R.id.mainFragment2 }
        (nav.childFragmentManager.primaryNavigationFragment as WhatsappGalleryFragment).binding.secondTab.press()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).press()
        // The confirmed delete removes the file.
        stepUntil { !copy.exists() }
        whatsapp.onBackPressedDispatcher.onBackPressed()
        step()
        // Reopens the tab so its list is read afresh.
        val savedAgain = (nav.childFragmentManager.primaryNavigationFragment as WhatsappBaseFragment).tab(3, SavedFragment::class.java)
        stepUntil { (savedAgain.savedAdapter.data as List<*>).size == 1 }
        // Only the video's copy is left.
        assertEquals(listOf(copyOf("clip.mp4")!!.path), (savedAgain.savedAdapter.data as List<*>).map { (it as SavedStatus).savedPath })
        // The video's copy keeps its type: the row shows it with the play mark.
        assertTrue(copyOf("clip.mp4")!!.name.endsWith(".mp4"))
        // shown asserts the play mark is visible on the remaining row.
        savedAgain.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.icHolderPlay)!!.shown()
        assertFalse(copy.exists())
        // Reaches the downloads DAO from the app's own container.
        val dao = (ApplicationProvider.getApplicationContext<MyApplication>().generatedComponent() as SingletonComponentImpl).downloaderDaoProvider.get() as DownloaderDao
        // Zero rows deleted means no download row carries the removed status's uri.
        assertEquals(0, runBlocking { dao.deleteByLink(row.uri) })
    }

    @Test
    fun withOnlyBusinessInstalledChoosingItShowsItsStatusesInTheTabs() {
        // Only the business folder holds a status.
        val folder = WhatsAppStatusPaths.businessStatusFolder.apply { mkdirs() }
        File(folder, "clip.mp4").writeBytes(Random(1).nextBytes(3000))
        // Installs only the business package.
        val whatsapp = whatsappScreen(mainScreen().get(), "com.whatsapp.w4b")
        val nav = whatsapp.supportFragmentManager.findFragmentById(R.id.whatsappNavHost) as NavHostFragment
        val base = nav.childFragmentManager.primaryNavigationFragment as WhatsappBaseFragment
        // The screen first shows "not installed"; its button opens the permission dialog.
        base.binding.whatsappNotInstalledLayout.button.press()
        step()

        // Pick Business and allow; with storage access granted the screen shows the tabs, not "WhatsApp not installed".
        val dialog = allow(whatsapp) {
            // The plain WhatsApp switch is shown but disabled, since that app is not installed.
            assertFalse(it.binding.switchWhatsapp.shown().isEnabled)
            it.binding.switchWhatsappBusiness
        }
        assertFalse(dialog.isAdded)
        // With access granted, the not-installed layout is hidden and the tabs show.
        assertFalse(base.binding.whatsappNotInstalledLayout.root.isShown)
        base.binding.viewPager.shown()
        // The business folder's video is listed under the videos tab.
        assertEquals(listOf("clip.mp4"), names(base.tab(1, VideosFragment::class.java).videosAdapter))

        // More offers the choice of app with Business marked; picking WhatsApp, which isn't installed, says so.
        base.binding.statusMore.press()
        // The choice opens in a popup window, whose content holds the radio buttons.
        val choice = shadowOf(whatsapp.application).latestPopupWindow.contentView
        // Business is the current choice.
        assertTrue(choice.findViewById<RadioButton>(R.id.rbWhatsappBusiness)!!.shown().isChecked)
        choice.findViewById<RadioButton>(R.id.rbWhatsapp)!!.press()
        // shown asserts the not-installed layout is back on screen.
        base.binding.whatsappNotInstalledLayout.root.shown()
    }
}
