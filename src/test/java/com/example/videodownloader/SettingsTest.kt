/*
 * Robolectric tests that start the main activity, open the settings screen from the home screen's
 * settings tab, and check what each settings row does. Every test builds the main screen, presses
 * views, steps the main looper until the app settles, and then asserts on four kinds of result:
 * the navigation destination, the intents the activity started, the dialogs or toasts shown, and
 * what was saved to preferences or the repository. The settings helper's own assertion pins
 * settings to the destination id layout_ad_loading, so every settings test first checks that
 * navigation. The night mode that the theme test changes is reset after each test.
 */
package com.example.videodownloader

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.adapter.LanguageViewHolder
import config.AppConfig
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
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Runs after every test. The default night mode set through AppCompatDelegate is process-wide,
     * so it is put back to follow-system here; otherwise the theme test's choice would carry into
     * the next test.
     */
    @After
    fun end() {
        endProcess()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** The settings screen, opened from the home screen's settings tab. */
    private fun settings(main: MainActivity): View {
        (main.screen() as HomeFragment).onSettingTabClick()
        // The destination is checked only after two steps, once the tab's navigation has settled.
        repeat(2) { step() }
        assertEquals(R.id.layout_ad_loading, main.navHost.navController.currentDestination?.id)
        // Returns the current fragment's root view, so each caller finds its settings row by id
        // inside it.
        return main.screen()!!.requireView()
    }

    @Test
    fun backFromHomeShowsTheExitSheetWhoseNoStaysAndYesClosesTheApp() {
        val main = mainScreen().get()
        main.onBackPressedDispatcher.onBackPressed()
        step()
        val home = main.screen() as HomeFragment
        // The same HomeFragment instance is kept for the whole test, so its exitBottomSheet is
        // read again after the second back press.
        assertTrue(home.exitBottomSheet!!.isShowing)
        // No keeps the app open; asked again, Exit closes it.
        home.exitSheetBinding.btnNo.press()
        assertFalse(home.exitBottomSheet!!.isShowing)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertTrue(home.exitBottomSheet!!.isShowing)
        home.exitSheetBinding.btnYes.press()
        assertTrue(main.isFinishing)
    }

    /** With the interstitial switch on (before the remote config answers), settings' back arrow leaves once the ad ends or none shows. */
    @Test
    fun theBackArrowLeavesSettingsAfterTheInterstitial() {
        val main = mainScreen().get()
        // Set before settings opens, so the back arrow takes the interstitial path; the
        // destination assert holds whether or not an ad shows.
        AppConfig.showInterAllAppAd = true
        settings(main).findViewById<View>(R.id.settingsBack)!!.press()
        step()
        assertEquals(R.id.home_fragment, main.navHost.navController.currentDestination?.id)
    }

    @Test
    fun aSavedLinkIsListedInLinkHistoryAndDeleted() {
        runBlocking {
            // Two rows with distinct URLs are saved before the activity starts, so the history
            // list loads both when it is first shown.
            repository().insertLinkHistory(LinkHistory(null, "https://example.org/v/1", "A clip", "generic"))
            repository().insertLinkHistory(LinkHistory(null, "https://example.org/v/2", "Another clip", "generic"))
        }
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.linkHistory)!!.press()
        stepUntil { main.screen() is LinkHistoryFragment }
        val history = main.screen() as LinkHistoryFragment
        val list = history.binding.recyclerView
        // Waits until both rows are bound before any row is read.
        stepUntil { list.childCount == 2 }
        // Finds the row by its link text, not by position, because the order of rows is never
        // asserted. It is called again after each press so it returns the holder currently bound
        // to that link.
        fun row() = list.getChildViewHolder(list.rows.first { (list.getChildViewHolder(it) as LinkItemHolder).linkText.text == "https://example.org/v/1" }) as LinkItemHolder
        assertEquals("https://example.org/v/1", row().linkText.shownText)

        fun toolbar(id: Int) = history.requireView().findViewById<View>(id)!!
        // The toolbar's select icon starts selection mode, where the rows show their checks; the back arrow ends it.
        toolbar(R.id.btnClearHistory).press()
        assertFalse(row().checkIcon.shown().isSelected)
        toolbar(R.id.backButton).press()
        // Leaving selection mode clears the adapter's flag and hides every row's check icon.
        assertFalse(history.linkHistoryAdapter.selectionMode)
        assertFalse(row().checkIcon.isShown)

        // A long press starts selection mode with the row checked; a tap unchecks it.
        row().itemView.shown().performLongClick()
        step()
        assertTrue(row().checkIcon.shown().isSelected)
        row().itemView.press()
        assertFalse(row().checkIcon.isSelected)

        // Checked again and deleted from its menu, it leaves the selection's count.
        row().itemView.press()
        // One checked row gives the count text "Selected (1)".
        assertEquals("Selected (1)", history.binding.selectedCountText.shownText)
        row().menuButton.press()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Robolectric's popup menu shadow returns the last popup shown, and invoking its listener
        // with delete_item stands for choosing Delete from that row's menu.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.delete_item))
        // The deletion reaches the repository only after stepping, so the test waits on the first
        // emission of the history flow until one row is left.
        stepUntil { runBlocking { repository().getLinkHistory().first() }.size == 1 }
        assertEquals(1, history.linkHistoryAdapter.itemCount)
        // The deleted row was the only checked one, so the count falls to "Selected (0)" while
        // selection mode stays on.
        assertEquals("Selected (0)", history.binding.selectedCountText.shownText)

        // Still selecting: Select all, then Delete, removes the rest and ends selection mode.
        history.binding.llSelectionControls.press()
        history.binding.btnDone.press()
        stepUntil { runBlocking { repository().getLinkHistory().first() }.isEmpty() }
        assertFalse(history.linkHistoryAdapter.selectionMode)

        // The back arrow leaves for settings.
        toolbar(R.id.backButton).press()
        step()
        // Back from link history returns to the settings destination.
        assertEquals(R.id.layout_ad_loading, main.navHost.navController.currentDestination?.id)
    }

    @Test
    fun aLanguagePickedInSettingsRestartsTheMainScreenInIt() {
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.language)!!.press()
        stepUntil { main.screen() is LanguageFragmentSettings }
        val languages = main.screen() as LanguageFragmentSettings
        val list = languages.binding.languagesRecycler
        // Arabic is found by its language code rather than a fixed position, so the test does not
        // depend on the list's order.
        val arabic = languages.languageAdapter.items.indexOfFirst { it.languageCode == "ar" }
        list.findViewHolderForAdapterPosition(arabic)!!.itemView.press()
        assertTrue((list.findViewHolderForAdapterPosition(arabic) as LanguageViewHolder).binding.checkImage.shown().isSelected)
        languages.binding.doneText.press()
        step()
        // Robolectric records started activities instead of launching them, so the restart intent
        // is taken from the shadow and built into a new activity by hand.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        step()
        assertEquals("ar", restarted.resources.configuration.locales[0].language)
        // An Arabic locale also turns the window's layout direction to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, restarted.window.decorView.layoutDirection)

        // Done again without a new pick keeps Arabic.
        settings(restarted).findViewById<View>(R.id.language)!!.press()
        stepUntil { restarted.screen() is LanguageFragmentSettings }
        (restarted.screen() as LanguageFragmentSettings).binding.doneText.press()
        step()
        // The second restart is built in the same way, from the intent recorded on the restarted
        // activity.
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(restarted).nextStartedActivity).setup().get()
        step()
        assertEquals("ar", again.resources.configuration.locales[0].language)
    }

    @Test
    fun feedbackFromSettingsIsSentAsAnEmailWithTheText() {
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.feedback)!!.press()
        stepUntil { main.screen() is FeedbackFragment }
        val feedback = main.screen() as FeedbackFragment
        feedback.binding.submitButton.press()
        // Submitting with an empty text and no picture starts no activity.
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // A picture picked with "+" shows as a thumbnail; its remove mark takes it off again.
        feedback.binding.fab.press()
        // A 64-byte temporary file is used as the picked picture.
        val picture = Uri.fromFile(File.createTempFile("picture", ".png").apply { writeBytes(ByteArray(64)) })
        // The URI travels in clipData, the form of a result that can hold several picks.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", picture) }
        // Delivers RESULT_OK with the picked URI to the request that "+" started, as if the picker
        // had answered.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        val pictures = feedback.binding.recyclerView
        // Waits until the only row's thumbnail has a drawable set.
        stepUntil { pictures.rows.singleOrNull()?.findViewById<ImageView>(R.id.ivThumbOne)?.drawable != null }
        pictures.rows.single().findViewById<View>(R.id.ivThumbOne)!!.shown()
        pictures.rows.single().findViewById<View>(R.id.ivActionIcon)!!.press()
        stepUntil { pictures.childCount == 0 }
        (feedback.binding.feedbackInput as android.widget.EditText).type("Downloads are fast")
        feedback.binding.submitButton.press()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        // Only the end of the text is checked: "USER FEEDBACK \n" followed by what was typed.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("USER FEEDBACK \nDownloads are fast"))
    }

    /** Share, privacy policy and rate us hand the user to other apps: the app's link, the policy page, the store (a low rating: premium). */
    @Test
    fun shareRateAndPrivacyRowsOpenOutsideApps() {
        val main = mainScreen().get()
        val view = settings(main)
        view.findViewById<View>(R.id.shareApp)!!.press()
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text builds the store link from the app's own package name.
        assertEquals("Download Videos using: https://play.google.com/store/apps/details?id=${main.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        repeat(2) { step() }
        view.findViewById<View>(R.id.privacyPolicy)!!.press()
        val policy = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Uri.parse("https://privacy-policy.example/home"), policy.data)

        // Rate us opens with four stars; done sends that rating to the store's page.
        repeat(2) { step() }
        view.findViewById<View>(R.id.rateUs)!!.press()
        val rating = ShadowDialog.getLatestDialog()
        // The rating dialog opens with the fourth star selected and the fifth not.
        assertTrue(rating.findViewById<View>(R.id.star4)!!.shown().isSelected)
        assertFalse(rating.findViewById<View>(R.id.star5)!!.shown().isSelected)
        rating.findViewById<View>(R.id.doneRatingBtn)!!.press()
        assertFalse(rating.isShowing)
        // A rating of four stars leads to a market: URI.
        assertEquals("market", shadowOf(main).nextStartedActivity.data?.scheme)

        // Two stars lead to the premium screen instead.
        repeat(2) { step() }
        view.findViewById<View>(R.id.rateUs)!!.press()
        val low = ShadowDialog.getLatestDialog()
        low.findViewById<View>(R.id.star2)!!.press()
        low.findViewById<View>(R.id.doneRatingBtn)!!.press()
        stepUntil { main.screen() is PremiumFragmentLatest }
        assertTrue(main.screen() is PremiumFragmentLatest)
        // With two stars no outside activity is started, only the premium screen.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    /** Change PIN asks for the current PIN (a wrong one is refused), then the new one twice, which the folder then keeps. */
    @Test
    fun changePinFromSettingsSavesTheNewPin() {
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext()).sharedPreferences
        // commit() writes synchronously, so the saved PIN "1234" exists before the activity
        // starts.
        prefs.edit().putString("private_folder_pin", "1234").commit()
        val main = mainScreen().get()
        settings(main).findViewById<View>(R.id.changePin)!!.press()
        step()
        val pin = main.supportFragmentManager.findFragmentByTag("My Pin Dialog") as PinFragment
        // The list is ordered by digit, so keys[n] is the button for n.
        val keys = with(pin.binding) { listOf(zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton) }
        /** Types the digits, presses continue and returns the heading the next step shows. */
        fun enter(digits: String): String? {
            // Subtracting '0' turns each character into its digit; for example '7' - '0' is 7, so
            // keys[7] is pressed.
            digits.forEach { keys[it - '0'].press() }
            step()
            pin.binding.continueButton.press()
            step()
            // Returns null once the PIN fragment has been removed, which marks the end of the
            // flow.
            return if (pin.isAdded) pin.binding.headingText.shownText else null
        }
        assertEquals("Enter your current PIN", pin.binding.headingText.shownText)
        // A wrong current PIN leaves the heading unchanged and shows the error text.
        assertEquals("Enter your current PIN", enter("9999"))
        assertEquals(View.VISIBLE, pin.binding.errorText.shown().visibility)
        assertEquals("Create a 4-digit PIN", enter("1234"))
        assertEquals("Enter the PIN again to confirm", enter("5678"))
        // The matching second entry of 5678 closes the PIN screen, saves the new PIN and shows a
        // toast.
        assertEquals(null, enter("5678"))
        assertEquals("5678", prefs.getString("private_folder_pin", ""))
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast())
        assertFalse(pin.isAdded)
    }

    /** Search engine opens the in-app browser, back to home returns home, and theme turns the app dark (home's texts readable on its window) and back. */
    @Test
    fun searchEngineBackToHomeAndThemeRows() {
        val controller = mainScreen()
        val main = controller.get()
        settings(main).findViewById<View>(R.id.searchEngine)!!.press()
        stepUntil { main.screen() is SearchEngine }
        // The in-app browser's WebView loads the Google home page first.
        assertEquals("https://www.google.com", shadowOf((main.screen() as SearchEngine).binding.webView.shown()).lastLoadedUrl)
        main.onBackPressedDispatcher.onBackPressed()
        stepUntil { main.screen()?.view?.findViewById<View>(R.id.backToHome) != null }
        repeat(2) { step() }
        main.screen()!!.requireView().findViewById<View>(R.id.backToHome)!!.press()
        stepUntil { main.screen() is HomeFragment }
        // Back to home also leaves the settings destination off the back stack.
        assertFalse(main.navHost.navController.currentBackStack.value.any { it.destination.id == R.id.layout_ad_loading })

        // Theme: the choice is saved and the main screen comes back on settings in night mode; a second tap undoes it.
        repeat(2) { step() }
        settings(main).findViewById<View>(R.id.theme)!!.press()
        repeat(2) { step() }
        // The activity is read from the controller again after the theme change rather than reused
        // from before.
        val dark = controller.get()
        assertEquals("DARK", AppPreferences(dark).getTheme())
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(R.id.layout_ad_loading, dark.navHost.navController.currentDestination?.id)
        // Back on home, its texts (title, Download from, the platforms, Trending) stand out from the dark window.
        dark.onBackPressedDispatcher.onBackPressed()
        stepUntil { dark.screen() is HomeFragment }
        // The cast expects the window background to be a plain ColorDrawable, whose color is the
        // reference for contrast.
        val window = (dark.window.decorView.background as ColorDrawable).color
        // Collects every shown, non-empty TextView with no background of its own, walking view
        // groups recursively. Texts that have their own background are left out because they are
        // not drawn on the window color.
        fun texts(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.text.isNotEmpty() && it.background == null })
        val homeTexts = texts(dark.screen()!!.requireView())
        // Requiring the home title and more than ten texts keeps the contrast check from passing
        // on an almost empty list.
        assertTrue(homeTexts.any { it.id == R.id.homeTitle } && homeTexts.size > 10)
        // 4.5:1 is the WCAG minimum contrast for normal text, and a failure reports the offending
        // text.
        homeTexts.forEach { assertTrue("${it.text}", ColorUtils.calculateContrast(it.currentTextColor, window) > 4.5) }
        repeat(2) { step() }
        settings(dark).findViewById<View>(R.id.theme)!!.press()
        repeat(2) { step() }
        assertEquals("LIGHT", AppPreferences(dark).getTheme())
        // A second tap saves LIGHT and turns night mode off again.
        assertEquals(Configuration.UI_MODE_NIGHT_NO, controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
