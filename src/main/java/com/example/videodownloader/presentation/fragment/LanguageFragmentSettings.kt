/*
 * Builds the in-app language picker screen and fills its native ad slot. onCreateView inflates the
 * binding and makes system back pop this fragment. onViewCreated then either shows the ad already
 * held by AdManager, waits on a running request, or starts one. It also lists 25 languages, moves
 * the device default into its own highlighted row and hands the rest to LanguageAdapter. The
 * listener this screen places in AdManager's shared nativeAdListener slot is kept in
 * pendingAdListener, so onDestroyView can clear that slot only while it still holds this screen's
 * listener. onPause writes the current language back through setSelection.
 */
package com.example.videodownloader.presentation.fragment

import app.ui.callbacks.LanguageSettingsClickListener
import app.ui.callbacks.ActionDispatcher
import app.adapter.LanguageAdapter
import app.ads.AdManager
import app.ads.NativeAdStyle
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.ads.AdEventListener
import app.fragment.permission.PermissionFragment
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig
import app.query.FragmentLanguageBinding
import app.model.Languages

class LanguageFragmentSettings : PermissionFragment() {

    /**
     * Assigned in onViewCreated; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var languageAdapter: LanguageAdapter
    /**
     * Assigned in onCreateView, so every use in onViewCreated and the ad callbacks comes after
     * inflation.
     */
    lateinit var binding: FragmentLanguageBinding
    private val logTag = "LANGUAGE_FRAGMENT"

    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Holds the listener this fragment last put into AdManager.nativeAdListener, so onDestroyView
     * can tell its own listener from one set by another screen.
     */
    private var pendingAdListener: AdEventListener? = null
    var savedLanguageTag: String = ""

    var languages = ArrayList<Languages>()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Enabled from the start, so the system back gesture pops this fragment off the parent
        // manager's back stack instead of leaving the activity.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
            }
        }
        // Bound to viewLifecycleOwner, so the callback only receives back events while this view
        // is at least started.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)

        binding = FragmentLanguageBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Tears down what onCreateView and onViewCreated registered, so nothing keeps calling into a
     * view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback?.remove()
        backPressedCallback = null
        // The slot is shared, so it is cleared only on reference equality; a listener installed
        // later by another screen is left in place.
        if (AdManager.nativeAdListener === pendingAdListener) AdManager.nativeAdListener = null
        pendingAdListener = null
    }

    /**
     * Picks layout style and slot height from two flags and renders AdManager.nativeAd. For
     * example, nativeLanguageCtaBottom true and showLanguageNativeAdWithMedia false give height
     * 100 with NATIVE_7B. The media flag alone decides the height, 240 or 100. NATIVE_6A is chosen
     * for two different flag pairs: bottom CTA with media, and top CTA without media.
     */
    fun showNativeAd(context: Context) {
        if (AppConfig.nativeLanguageCtaBottom) {
            if (AppConfig.showLanguageNativeAdWithMedia) {
                AdManager.setAdHeight(binding.admobParentContainer, 240)
                AdManager.showNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_6A,
                    "Language", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness,true)
            } else {
                AdManager.setAdHeight(binding.admobParentContainer, 100)
                AdManager.showNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_7B,
                    "Language", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness,true)
            }
        } else {
            if (AppConfig.showLanguageNativeAdWithMedia) {
                AdManager.setAdHeight(binding.admobParentContainer, 240)
                AdManager.showNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_7A,
                    "Language", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness,true)
            } else {
                AdManager.setAdHeight(binding.admobParentContainer, 100)
                AdManager.showNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_6A,
                    "Language", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness,true)
            }
        }
    }





    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            postAnalytics(it, "Inside Language Screen Called")
        }

        // The stored "selection" int, 0 when absent, is passed to setSelection only when a
        // language value is present.
        if (preferences?.language != null) {
            preferences?.setSelection(preferences.sharedPreferences.getInt("selection", 0))
        }
        Log.d("LANGUAGE_FRAGMENT", preferences.language.toString())


        binding.toolbarBackButton.visibility = View.VISIBLE

        // The native container's height is set before any ad arrives, so the slot keeps its size
        // while a request is pending.
        if (AppConfig.canShowLanguageNativeAd) {
            if (AppConfig.showLanguageNativeAdWithMedia) {
                AdManager.setAdHeight(binding.admobNativeContainer, 240)
            } else {
                AdManager.setAdHeight(binding.admobNativeContainer, 100)
            }

            activity?.let { act ->
                if (act is MainActivity) {
                    // Local copy of the binding, so the ad callbacks below use this view's binding
                    // even if the lateinit field is reassigned for a later view.
                    val binding = binding
                    if (AdManager.nativeAd != null) {
                        showNativeAd(act)
                    } else {
                        // An ad request is still running: wait for its result
                        if (AdManager.isLoading) {
                            // Replaces whatever listener AdManager held. onAdLoaded ignores its
                            // argument because showNativeAd reads AdManager.nativeAd. A failure
                            // hides the whole ad area.
                            AdManager.nativeAdListener = object : AdEventListener {
                                override fun onAdLoaded(nativeAd: NativeAd?) {
                                    showNativeAd(act)
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                                    binding.admobParentContainer.visibility = View.GONE
                                }

                                override fun onAdImpression() {}

                                override fun onAdSkipped() {}
                            }.also { pendingAdListener = it }
                        } else {
                            // No ad and no running request, so this screen starts its own request
                            // with the language ad unit.
                            AdManager.loadNativeAd(
                                act,
                                AppConfig.languageNativeAdId,
                                "Language"
                            )

                            // Checked again right after the request starts, because by now the ad
                            // may already be set or the request may still be loading.
                            if (AdManager.nativeAd != null) {
                                showNativeAd(act)
                            } else {
                                if (AdManager.isLoading) {
                                    AdManager.nativeAdListener = object : AdEventListener {
                                        override fun onAdLoaded(nativeAd: NativeAd?) {
                                            showNativeAd(act)
                                        }

                                        override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                                            binding.admobParentContainer.visibility = View.GONE
                                        }

                                        override fun onAdImpression() {}

                                        override fun onAdSkipped() {}
                                    }.also { pendingAdListener = it }
                                } else {
                                    // Neither an ad nor a running request exists, so the empty
                                    // slot is hidden instead of taking up space.
                                    binding.admobParentContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Ads are disabled for this screen, so the whole ad area is removed from the layout.
            binding.admobParentContainer.visibility = View.GONE
        }

        // Each entry pairs a display name, a language code compared with preferences.defaultLang,
        // and a flag drawable.
        languages = arrayListOf(
            Languages("Arabic", "ar", R.drawable.arabic),
            Languages("Bengali", "bn", R.drawable.bangali),
            Languages("Chinese", "zh", R.drawable.chines),
            Languages("Dutch", "nl", R.drawable.dutch),
            Languages("English", "en", R.drawable.english),
            Languages("French", "fr", R.drawable.french),
            Languages("German", "de", R.drawable.german),
            Languages("Hindi", "hi", R.drawable.hindi),
            Languages("Indonesian", "in", R.drawable.indonessian),
            Languages("Italian", "it", R.drawable.italian),
            Languages("Japanese", "ja", R.drawable.japansese),
            Languages("Korean", "ko", R.drawable.korian),
            Languages("Malay", "ms", R.drawable.malyan),
            Languages("Persian", "fa", R.drawable.persian),
            Languages("Polish", "pl", R.drawable.polish),
            Languages("Portuguese", "pt", R.drawable.potogese),
            Languages("Russian", "ru", R.drawable.russian),
            Languages("Spanish", "es", R.drawable.spanish),
            Languages("Swedish", "sv", R.drawable.swedish),
            Languages("Tamil", "ta", R.drawable.hindi),
            Languages("Thai", "th", R.drawable.thai),
            Languages("Turkish", "tr", R.drawable.turkish),
            Languages("Ukrainian", "uk", R.drawable.ukrian),
            Languages("Urdu", "ur", R.drawable.urdo),
            Languages("Vietnamese", "vi", R.drawable.vietnames)
        )


        // If no entry's code equals defaultLang, the name becomes null (blank text) and the flag
        // keeps its layout image.
        binding.defaultLanguageName.text = languages.firstOrNull { it.languageCode == preferences.defaultLang }?.languageName
        languages.firstOrNull { it.languageCode == preferences.defaultLang }?.languageFlag?.let {
            binding.defaultLanguageFlag.setImageResource(
                it
            )
        }
        // An empty selected language means no explicit choice has been made. The default row is
        // then highlighted.
        if (preferences.getSelectedLanguage() == ""){
            // Marks both the row and its label as selected, so any selector-state styling on them
            // shows as active.
            binding.defaultLanguageContainer.isSelected = true
            binding.defaultLanguageName.isSelected = true
        }else{
            // An explicit choice equal to the default code still highlights the default row. For
            // example, default "fr" with selected "fr" selects it, while selected "de" clears it.
            if (preferences.defaultLang == preferences.getSelectedLanguage()){
                binding.defaultLanguageContainer.isSelected = true
                binding.defaultLanguageName.isSelected = true
            }else{
                binding.defaultLanguageContainer.isSelected = false
                binding.defaultLanguageName.isSelected = false
            }
        }

        preferences.language


        // The adapter gets the preferences object, while its items, labels and callbacks are
        // filled in below.
        languageAdapter = LanguageAdapter(preferences)
        binding.languagesRecycler.adapter = languageAdapter
        Log.d("def_lang_tag", "setupRecyclerview: " + preferences.defaultLang)

        // The default language has its own row above the list
        languages.remove(languages.firstOrNull { it.languageCode == preferences.defaultLang })
        // Items are cleared before adding, so a recreated view does not keep the previous view's
        // entries.
        languageAdapter.items.clear()
        languageAdapter.items.addAll(languages)
        languageAdapter.refresh()
        languageAdapter.labels.clear()
        // Labels come from the R.array.languages string resource and are loaded separately from
        // the Languages objects.
        languageAdapter.labels.addAll(resources.getStringArray(R.array.languages))
        // Picking any list row clears the default row's highlight, so only one place looks
        // selected.
        languageAdapter.itemSelectionListener = {
            binding.defaultLanguageContainer.isSelected = false
            binding.defaultLanguageName.isSelected = false
        }

        binding.defaultLanguageContainer.setOnClickListener {
            binding.defaultLanguageContainer.isSelected = true
            binding.defaultLanguageName.isSelected = true
        }


        activity?.let {
            if (it is MainActivity){
                binding.toolbarBackButton.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                binding.doneText.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        // A pick is kept as the tag to apply, the default row picks the device language, and Done applies
        // the tag and restarts the main screen in it (the language roles of ActionDispatcher and
        // LanguageSettingsClickListener).
        languageAdapter.listener = ActionDispatcher(this, 1)
        // Index 0 is the default-row role and index 2 the Done role, while the adapter's
        // dispatcher uses 1 for list picks.
        binding.defaultLanguageContainer.setOnClickListener(LanguageSettingsClickListener(this, 0))
        binding.doneText.setOnClickListener(LanguageSettingsClickListener(this, 2))
    }


    /**
     * Writes the current language through setSelection whenever the screen pauses, and skips the
     * write when the language is null.
     */
    override fun onPause() {
        super.onPause()
        var language: Int? = preferences?.language
        Log.d(logTag, "onPause: $language")
        if (language != null) {
            preferences.setSelection(language)
        }
    }
}
