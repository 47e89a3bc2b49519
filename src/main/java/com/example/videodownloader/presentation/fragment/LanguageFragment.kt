/*
 * Lets the user choose the app language from a fixed list of 25 languages, with a banner ad shown
 * when the host is OnboardingActivity. onCreate and onCreateView each register a back-press
 * handler: the first is tied to the fragment and the second to the view. onViewCreated sizes the
 * ad containers, loads the banner, builds the language list and sets the default-language row's
 * selected state from the stored choice. It then calls setupRecyclerview, which moves every
 * language except the default into the adapter. The default row and the adapter's rows are kept
 * mutually exclusive in their selected look through the adapter's itemSelectionListener.
 */
package com.example.videodownloader.presentation.fragment

import config.AppConfig
import databinding.LanguageFragmentBinding
import logging.DebugLog
import app.ads.AdRegistry
import app.ads.AdManager
import app.ads.BannerAdHolder
import app.adapter.LanguageAdapter
import app.dialogs.ExitHandler
import app.fragment.permission.PermissionFragment
import app.model.Languages
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.OnboardingActivity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView

class LanguageFragment : PermissionFragment() {

    /**
     * Assigned in onViewCreated before setupRecyclerview runs, since that method fills and
     * configures it.
     */
    lateinit var languageAdapter: LanguageAdapter
    /**
     * Holds all 25 entries once onViewCreated builds it; setupRecyclerview then removes the
     * default-language entry, so 24 remain when the default matches one of them and 25 when it
     * matches none.
     */
    var languages = ArrayList<Languages>()
    var selectedLanguageCode: String = ""

    lateinit var binding: LanguageFragmentBinding
    /**
     * Assigned only when the host is OnboardingActivity, and read only under the same check, so
     * other hosts never touch it uninitialised.
     */
    lateinit var bannerAdManager: BannerAdHolder
    /**
     * Kept so onDestroyView can remove it and drop the reference; it is re-created on every new
     * view.
     */
    var backPressCallback: ExitHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.showOnboarding = false

        val exitCallback = ExitHandler(true, 2)
        // Registered with the fragment as lifecycle owner, so it stays until the fragment is
        // destroyed. The dispatcher tries the most recently added callbacks first, so the
        // view-scoped handler from onCreateView takes precedence while a view exists.
        activity?.onBackPressedDispatcher?.addCallback(this, exitCallback)

        if (activity is OnboardingActivity) {
            Log.i("ob_fl_tag", "onCreate: ${AppConfig.onboardingState}")
            Log.d(
                "can_show_native_ob_1_ad",
                AppConfig.canShowNativeOb1Ad.toString()
            )
        }
    }

    override fun onPause() {
        super.onPause()
        val prefLanguage = preferences?.language
        Log.d(
            "LANGUAGE_FRAGMENT",
            "onPause: $prefLanguage"
        )
        // Re-applies the stored language through setSelection whenever the fragment pauses, and
        // only when a language is stored.
        prefLanguage?.let { preferences.setSelection(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        backPressCallback = ExitHandler(true, 1)
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressCallback!!
        )

        binding = LanguageFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing it explicitly and nulling the field means a later onCreateView starts from a
        // fresh callback.
        backPressCallback?.remove()
        backPressCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.admobParentContainer.visibility = View.VISIBLE

        // The native container is given a height of 240 when the media variant is enabled and 100
        // otherwise.
        if (AppConfig.showLanguageObNativeAdWithMedia){
            AdManager.setAdHeight(
                binding.admobNativeContainer, 240
            )
        } else {
            AdManager.setAdHeight(
                binding.admobNativeContainer, 100
            )
        }

        val activityCtx = activity
        if (activityCtx is OnboardingActivity) {
            bannerAdManager = BannerAdHolder(activityCtx)
        }

        // When a language is stored, the saved "selection" integer (0 if absent) is pushed back
        // through setSelection before the list is built.
        if (preferences?.language != null) {
            val savedLanguage = preferences.sharedPreferences.getInt(
                "selection",
                0
            )
            preferences.setSelection(savedLanguage)
        }

        Log.d(
            "LANGUAGE_FRAGMENT",
            preferences?.language.toString()
        )


        // Entries are ordered alphabetically by English name and pair a language code with a flag
        // drawable.
        languages = arrayListOf<Languages>(
            Languages("Arabic", "ar", R.drawable.ic_flag_ar),
            Languages("Bengali", "bn", R.drawable.ic_flag_bd),
            Languages("Chinese", "zh", R.drawable.ic_flag_ch),
            Languages("Dutch", "nl", R.drawable.ic_flag_dt),
            Languages("English", "en", 2131231719),
            Languages("French", "fr", R.drawable.ic_flag_fr),
            Languages("German", "de", R.drawable.ic_flag_ger),
            Languages("Hindi", "hi", R.drawable.ic_flag_in),
            Languages("Indonesian", "in", R.drawable.ic_flag_indo),
            Languages("Italian", "it", R.drawable.ic_flag_italy),
            Languages("Japanese", "ja", R.drawable.ic_flag_japan),
            Languages("Korean", "ko", R.drawable.ic_flag_kor),
            Languages("Malay", "ms", 2131231214),
            Languages("Persian", "fa", R.drawable.ic_flag_persian),
            Languages("Polish", "pl", R.drawable.ic_flag_polish),
            Languages("Portuguese", "pt", R.drawable.ic_flag_port),
            Languages("Russian", "ru", R.drawable.ic_flag_rus),
            Languages("Spanish", "es", R.drawable.ic_flag_sp),
            Languages("Swedish", "sv", R.drawable.ic_flag_swedish),
            Languages("Tamil", "ta", R.drawable.ic_flag_in),
            Languages("Thai", "th", R.drawable.ic_flag_tl),
            Languages("Turkish", "tr", R.drawable.ic_flag_turkey),
            Languages("Ukrainian", "uk", R.drawable.ic_flag_ukr),
            Languages("Urdu", "ur", R.drawable.ic_flag_urdu),
            Languages("Vietnamese", "vi", R.drawable.ic_flag_uss)
        )



        activity?.let { ctx ->
            val params = binding.admobParentContainer.layoutParams
            val density = binding.admobParentContainer.context.resources.displayMetrics.density
            // Converts 215 density-independent units to pixels; on a screen with density 2.0 the
            // container becomes 430 px tall.
            params.height = (215 * density).toInt()
            binding.admobParentContainer.layoutParams = params

            if (ctx is OnboardingActivity) {
                bannerAdManager.loadBannerAd(
                    binding.admobParentContainer,
                    binding.admobBannerContainer,
                    AppConfig.languageObBannerId,
                    {
                        Log.i("banner_ad_log", "Banner Ad loaded")
                    }
                )
            }
        }




        // Shows the name of the language whose code equals defaultLang; if no entry matches, find
        // returns null and the text is cleared.
        binding.tvDefaultLanguage.text = languages.find { it.languageCode == preferences.defaultLang }?.languageName

        // An empty stored choice means nothing was picked yet, so the default row is shown as
        // selected and gets its flag; the flag image is set only in this branch.
        if (preferences.getSelectedLanguage() == "") {
            binding.clLanguage.isSelected = true
            binding.tvDefaultLanguage.isSelected = true
            languages.find { it.languageCode == preferences.defaultLang }
                ?.let { defLanguage ->
                    binding.ivFlag.setImageResource(defLanguage.languageFlag)
                }
        } else {
            // With a stored choice, the default row looks selected only when that choice is the
            // default language itself.
            if (preferences.defaultLang == preferences.getSelectedLanguage()) {
                binding.clLanguage.isSelected = true
                binding.tvDefaultLanguage.isSelected = true
            } else {
                binding.clLanguage.isSelected = false
                binding.tvDefaultLanguage.isSelected = false
            }
        }
        val defaultLang = preferences?.language

        // Recyclerview Setup
        languageAdapter = LanguageAdapter(preferences)
        // A picked row is saved as the chosen language (SharedCallback's language-row role serves every kind).
        languageAdapter.listener = app.callbacks.SharedCallback(this, 13)
        binding.languagesRecycler.adapter = languageAdapter
        // Must run after languages and languageAdapter are assigned above, because it reads both.
        setupRecyclerview(binding.languagesRecycler)

        binding.clLanguage.setOnClickListener {
            launchLanguage = true
            // The view is hidden at once, then the default is stored and applied before the
            // activity is recreated.
            binding.root.visibility = View.GONE
            binding.clLanguage.isSelected = true
            binding.tvDefaultLanguage.isSelected = true
            // The default row is now the stored choice, as a picked row is (SharedCallback's language-row role).
            preferences.sharedPreferences.edit().putString("selected_language", preferences.defaultLang).apply()
            preferences.setCurrentLanguage(preferences.getSelectedLanguage())
            // recreate rebuilds the activity so its views and resources are loaded again.
            requireActivity().recreate()
        }
        if (activity is OnboardingActivity) {
            binding.nextBtn.setOnClickListener {
                // Applies whatever language is currently stored before moving on to the next
                // onboarding step.
                preferences.setCurrentLanguage(preferences.getSelectedLanguage())
                (activity as? OnboardingActivity)?.navigateToOb2()
            }
        }

    }

    private fun setupRecyclerview(recyclerView: RecyclerView) {
        DebugLog.log("setupRecyclerview: ", preferences.defaultLang, "def_lang_tag")
        // Removes the default language from the list so it appears only in the separate top row;
        // for example, defaultLang "fr" drops French.
        val languageToRemove = languages.find { it.languageCode == preferences.defaultLang }
        languageToRemove?.let { languages.remove(it) }

        // Items are replaced wholesale and refresh is called so the list redraws with the reduced
        // set.
        languageAdapter.items.clear()
        languageAdapter.items.addAll(languages)
        languageAdapter.refresh()

        languageAdapter.labels.clear()
        // getStringArray resolves the array for the current configuration, so the labels follow
        // the active locale.
        languageAdapter.labels.addAll(resources.getStringArray(R.array.language_names))
        languageAdapter.itemSelectionListener = { position: Int ->
            if (position == AdapterView.INVALID_POSITION) {
                binding.clLanguage.isSelected = true
                binding.tvDefaultLanguage.isSelected = true
            } else {
                binding.clLanguage.isSelected = false
                binding.tvDefaultLanguage.isSelected = false

            }
        }
    }

    companion object {
        /** Set when the default-language row restarts the activity to apply the language. */
        var launchLanguage = false
    }
}
