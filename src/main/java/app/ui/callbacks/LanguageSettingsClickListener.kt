/*
 * Handles three clicks on the language settings screen, chosen by kind. Kind 0 picks the default
 * language as a pending choice, kind 1 either shows an interstitial or leaves the language screen,
 * and any other kind commits the pending choice and restarts MainActivity.
 * settings.savedLanguageTag carries the pending tag from the pick to the commit.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import app.ads.AdHelper
import app.bridge2.MultiHandler
import app.callbacks2.CallbackDispatcher
import config.AppConfig
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import androidx.navigation.fragment.NavHostFragment

class LanguageSettingsClickListener(
    val settings: LanguageFragmentSettings,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val localAdapter = settings.languageAdapter
                // selectFirst is switched off so the adapter shows selectedItem rather than its
                // first row.
                localAdapter.selectFirst = false
                settings.binding.defaultLanguageContainer.setSelected(true)
                settings.binding.defaultLanguageName.setSelected(true)
                settings.savedLanguageTag = settings.preferences.defaultLang.toString()
                // firstOrNull yields null when no language has the default code, leaving the
                // adapter with nothing selected.
                localAdapter.selectedItem = settings.languages.firstOrNull(find@{ inputLocale ->
                    val finalLocale = inputLocale.languageCode
                    return@find finalLocale.equals(settings.preferences.defaultLang.toString())
                })
                Log.i("def_lang_tag", "ceckedIem: " + localAdapter.selectedItem)
                // The whole list is redrawn because both the old and the new selected rows change.
                localAdapter.notifyDataSetChanged()
            }
            1 -> {
                // Any exception, for example from findNavController when the fragment has no
                // NavController, is swallowed and the click does nothing.
                try {
                    // With interstitials on but a host other than MainActivity, no ad is shown and
                    // the screen stays open.
                    if (AppConfig.showInterAllAppAd) {
                        val action = MultiHandler(settings, 26)
                        val activity = settings.activity
                        if (activity is MainActivity && AppConfig.showInterAllAppAd) {
                            AdHelper.showInterstitial(activity, AppConfig.interAllAppId, true, "language_from_settings", action)
                        }
                    } else {
                        val navDestination = NavHostFragment.findNavController(settings).currentDestination
                        // The back stack is popped only while the language screen is current, so a
                        // repeated click cannot pop the screen beneath it.
                        if (navDestination != null && navDestination.id == R.id.languageFragment) NavHostFragment.findNavController(settings).popBackStack()
                    }
                } catch (e: Exception) {}
            }
            else -> {
                // Done without a new pick keeps the language chosen before (empty only when none was).
                if (settings.savedLanguageTag == "") settings.savedLanguageTag = settings.preferences.getSelectedLanguage() ?: ""
                // The tag is written straight to the "selected_language" key with apply, which
                // saves in the background.
                if (settings.savedLanguageTag != "") {
                    val localPref = settings.preferences
                    val first = settings.savedLanguageTag
                    localPref.sharedPreferences.edit().putString("selected_language", first).apply()
                }
                // setCurrentLanguage is called even when the tag is still empty.
                settings.preferences.setCurrentLanguage(settings.savedLanguageTag)
                val mainActivity = settings.activity
                // Hosts other than MainActivity keep the saved preference but are not restarted.
                if (mainActivity != null && (mainActivity is MainActivity)) {
                    val clipboard = settings.requireContext().getSystemService("clipboard") as? ClipboardManager
                    if (clipboard != null) {
                        // API 28 and above can clear the clipboard; older versions overwrite it
                        // with an empty plain-text clip.
                        if (Build.VERSION.SDK_INT >= 28) {
                            clipboard.clearPrimaryClip()
                        } else {
                            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                        }
                    }
                    settings.languages.clear()
                    // In picture-in-picture the restart happens only if the player close callback
                    // exists (it closes the player). Otherwise the activity stays.
                    if (VideoPlayerActivity.inPipMode) {
                        val lambdaInstance = VideoPlayerActivity.callbackHandler
                        if (lambdaInstance != null) {
                            lambdaInstance.invoke()
                            // finish only schedules the activity's end, so the fragment is still
                            // attached when startActivity runs next.
                            mainActivity.finish()
                            val intent = Intent(mainActivity, MainActivity::class.java)
                            settings.startActivity(intent)
                        }
                    } else {
                        mainActivity.finish()
                        val intent = Intent(mainActivity, MainActivity::class.java)
                        settings.startActivity(intent)
                    }
                }
            }
        }
    }
}
