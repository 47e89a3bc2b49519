package com.example.videodownloader

import android.content.Intent
import android.view.View
import com.example.videodownloader.presentation.fragment.FeedbackFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LinkItemHolder
import app.model.LinkHistory
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun end() = endProcess()

    /** The settings screen, opened from the home screen's settings tab. */
    private fun settings(main: MainActivity): View {
        (main.screen() as HomeFragment).onSettingTabClick()
        repeat(2) { step() }
        assertEquals(R.id.layout_ad_loading, main.navHost.navController.currentDestination?.id)
        return main.screen()!!.requireView()
    }

    @Test
    fun backFromHomeShowsTheExitSheetAndItsYesClosesTheApp() {
        val main = mainScreen().get()
        main.onBackPressedDispatcher.onBackPressed()
        step()
        val home = main.screen() as HomeFragment
        assertTrue(home.exitBottomSheet!!.isShowing)
        home.exitSheetBinding.btnYes.performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aSavedLinkIsListedInLinkHistoryAndDeleted() {
        runBlocking { repository().insertLinkHistory(LinkHistory(null, "https://example.org/v/1", "A clip", "generic")) }
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.linkHistory)!!.performClick()
        stepUntil { main.screen() is LinkHistoryFragment }
        val history = main.screen() as LinkHistoryFragment
        val list = history.binding.recyclerView
        stepUntil { list.childCount == 1 }
        val row = list.getChildViewHolder(list.getChildAt(0)) as LinkItemHolder
        assertEquals("https://example.org/v/1", row.linkText.text)

        row.menuButton.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.delete_item))
        stepUntil { runBlocking { repository().getLinkHistory().first() }.isEmpty() }
        assertEquals(0, history.linkHistoryAdapter.itemCount)
    }

    @Test
    fun aLanguagePickedInSettingsRestartsTheMainScreenInIt() {
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.language)!!.performClick()
        stepUntil { main.screen() is LanguageFragmentSettings }
        val languages = main.screen() as LanguageFragmentSettings
        val list = languages.binding.languagesRecycler
        val arabic = languages.languageAdapter.items.indexOfFirst { it.languageCode == "ar" }
        list.findViewHolderForAdapterPosition(arabic)!!.itemView.performClick()
        languages.binding.doneText.performClick()
        step()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        step()
        assertEquals("ar", restarted.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, restarted.window.decorView.layoutDirection)
    }

    @Test
    fun feedbackFromSettingsIsSentAsAnEmailWithTheText() {
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.feedback)!!.performClick()
        stepUntil { main.screen() is FeedbackFragment }
        val feedback = main.screen() as FeedbackFragment
        feedback.binding.submitButton.performClick()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        (feedback.binding.feedbackInput as android.widget.EditText).setText("Downloads are fast")
        feedback.binding.submitButton.performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("USER FEEDBACK \nDownloads are fast"))
    }
}
