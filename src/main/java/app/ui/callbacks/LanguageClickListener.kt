/*
 * Handles two buttons of the language picker, chosen by action. Action 0 resets the choice to the
 * stored default language: it marks the default row as selected, copies the default code into the
 * fragment, finds the matching Languages entry and gives it to the adapter. Any other action saves
 * the selected code to preferences. It then either restarts into MainActivity for premium users or
 * relaunches OnboardingActivity for others. The listener writes straight into the fragment's
 * adapter, binding and preferences, so those must be set up before a click arrives.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.Languages
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.LanguageFragment
import premium.PremiumState
import androidx.navigation.fragment.NavHostFragment

class LanguageClickListener(
    val fragment: LanguageFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                var languageItem: Languages? = null
                fragment.languageAdapter.selectFirst = false
                fragment.binding.clLanguage.isSelected = true
                fragment.binding.tvDefaultLanguage.isSelected = true
                fragment.selectedLanguageCode = fragment.preferences.defaultLang.toString()
                val list = fragment.languages
                val iterator = list.iterator()
                // The loop keeps the first entry whose code equals the default; if none matches,
                // or the list is empty so the first hasNext fails, the selected item becomes null.
                while (true) {
                    if (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.languageCode == fragment.preferences.defaultLang.toString()) {
                            languageItem = next
                            break
                        }
                    } else {
                        languageItem = null
                        break
                    }
                }
                fragment.languageAdapter.selectedItem = languageItem
                // A full refresh is used because both the previously selected row and the new one
                // may need redrawing.
                fragment.languageAdapter.notifyDataSetChanged()
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    if (activity is OnboardingActivity) {
                        // The analytics event is logged only when the fragment is hosted by
                        // OnboardingActivity.
                        fragment.postAnalytics(activity, "language_done_btn_click")
                    }
                    // With an empty code the stored language is left untouched, and only the
                    // navigation below runs.
                    if (fragment.selectedLanguageCode != "") {
                        fragment.preferences.sharedPreferences.edit().putString(
                            "selected_language", fragment.selectedLanguageCode
                        ).apply()
                        fragment.preferences.setCurrentLanguage(fragment.selectedLanguageCode)
                    }
                    if (PremiumState.isPremium) {

                        val intent = Intent(fragment.activity, MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                        // MainActivity starts as the only one and Back cannot return to the
                        // language screen.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        fragment.startActivity(intent)
                    } else {
                        val shortsViewBundle = Bundle().apply {
                            putString("flag", "from_lang")
                        }
                        val lastBackStackEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                        // The relaunch happens only while languageFragment is the current
                        // destination, which keeps a repeated tap from starting onboarding twice.
                        if (lastBackStackEntry != null && lastBackStackEntry.destination.id == R.id.languageFragment) {

                            val intent = Intent(activity, OnboardingActivity::class.java)
                            intent.putExtra("flag", "from_lang_screen")
                            // The current activity is finished and a fresh OnboardingActivity is
                            // started with the from_lang_screen flag.
                            activity.finish()
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
