package com.example.videodownloader.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import app.listeners.CheckedChangeHandler
import app.ui.callbacks.HiltSettingsFragment
import app.ui.callbacks.SettingsClickHandler
import app.ui.callbacks.SettingsClickListener
import com.example.videodownloader.R
import databinding.DialogSettingsBinding

/**
 * The settings screen. Each row hands its click to the shared handlers: SettingsClickHandler
 * (0 rate us, 1 share, 2 privacy policy, 3 back to home, other language) and SettingsClickListener
 * (0 back, 1 change PIN, 2 search engine, 3 save for later, 4 theme, 5 feedback, 6 storage,
 * other link history).
 */
class SettingsFragment : HiltSettingsFragment() {

    /** The rating dialog, created on the first "rate us" click and cleared when it is dismissed. */
    var dialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        view.findViewById<View>(R.id.rateUs)!!.setOnClickListener { SettingsClickHandler(this, 0).invoke() }
        view.findViewById<View>(R.id.shareApp)!!.setOnClickListener { SettingsClickHandler(this, 1).invoke() }
        view.findViewById<View>(R.id.privacyPolicy)!!.setOnClickListener { SettingsClickHandler(this, 2).invoke() }
        view.findViewById<View>(R.id.backToHome)!!.setOnClickListener { SettingsClickHandler(this, 3).invoke() }
        view.findViewById<View>(R.id.language)!!.setOnClickListener { SettingsClickHandler(this, 4).invoke() }
        view.findViewById<View>(R.id.settingsBack)!!.setOnClickListener(SettingsClickListener(this, 0))
        view.findViewById<View>(R.id.changePin)!!.setOnClickListener(SettingsClickListener(this, 1))
        view.findViewById<View>(R.id.searchEngine)!!.setOnClickListener(SettingsClickListener(this, 2))
        view.findViewById<View>(R.id.saveForLater)!!.setOnClickListener(SettingsClickListener(this, 3))
        view.findViewById<View>(R.id.theme)!!.setOnClickListener(SettingsClickListener(this, 4))
        view.findViewById<View>(R.id.feedback)!!.setOnClickListener(SettingsClickListener(this, 5))
        view.findViewById<View>(R.id.storage)!!.setOnClickListener(SettingsClickListener(this, 6))
        view.findViewById<View>(R.id.linkHistory)!!.setOnClickListener(SettingsClickListener(this, 7))
        val wifiSwitch = view.findViewById<CompoundButton>(R.id.downloadWifiSwitch)!!
        wifiSwitch.isChecked = preferences.sharedPreferences.getBoolean("download_wifi", false)
        wifiSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this, 2))
        return view
    }

    /** Switches between the light and dark theme, saves the choice and applies it. */
    fun toggleTheme() {
        val dark = preferences.getTheme() != "DARK"
        preferences.setTheme(if (dark) "DARK" else "LIGHT")
        AppCompatDelegate.setDefaultNightMode(
            if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    companion object {
        var selectedOption: String = ""
        var lastLanguage: String = ""

        /** Deselects every star of the rating dialog. */
        fun clearLanguageSelection(binding: DialogSettingsBinding) {
            binding.star1.isSelected = false
            binding.star2.isSelected = false
            binding.star3.isSelected = false
            binding.star4.isSelected = false
            binding.star5.isSelected = false
        }
    }
}
