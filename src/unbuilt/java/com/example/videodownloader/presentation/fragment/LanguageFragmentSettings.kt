package com.example.videodownloader.presentation.fragment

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
import app.ui.callbacks.AdEventListener
import app.fragment.permission.PermissionFragment
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig
import app.query.FragmentLanguageBinding
import app.model.LanguageItem

class LanguageFragmentSettings : PermissionFragment() {

    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var binding: FragmentLanguageBinding
    private val logTag = "LANGUAGE_FRAGMENT"

    private var backPressedCallback: OnBackPressedCallback? = null
    private var savedLanguageTag: String = ""

    private var languages = ArrayList<LanguageItem>()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The callback is bound to viewLifecycleOwner, so it only handles back presses while this
        // view exists. Handling back here pops this fragment off the parent back stack rather than
        // finishing the activity.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)

        binding = FragmentLanguageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is also removed and cleared here, so a later view never reuses a callback
        // that belongs to an earlier one.
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    /**
     * This chooses the style and height from two flags. Alternate and large gives NATIVE_6A at
     * 240, alternate and small gives NATIVE_7B at 100, default and large gives NATIVE_7A at 240,
     * and default and small gives NATIVE_6A at 100.
     */
    fun showNativeAd(context: Context) {
        if (AppConfig.useAlternateNativeStyle) {
            if (AppConfig.useLargeNativeAd) {
                AdManager.setAdHeight(binding.admobParentContainer, 240)
                AdManager.populateNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_6A,
                    "Language", AppConfig.nativeCtaColor, AppConfig.nativeCtaTextColor, AppConfig.nativeBackgroundColor,true)
            } else {
                AdManager.setAdHeight(binding.admobParentContainer, 100)
                AdManager.populateNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_7B,
                    "Language", AppConfig.nativeCtaColor, AppConfig.nativeCtaTextColor, AppConfig.nativeBackgroundColor,true)
            }
        } else {
            if (AppConfig.useLargeNativeAd) {
                AdManager.setAdHeight(binding.admobParentContainer, 240)
                AdManager.populateNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_7A,
                    "Language", AppConfig.nativeCtaColor, AppConfig.nativeCtaTextColor, AppConfig.nativeBackgroundColor,true)
            } else {
                AdManager.setAdHeight(binding.admobParentContainer, 100)
                AdManager.populateNativeAd(AdManager.nativeAd, context, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_6A,
                    "Language", AppConfig.nativeCtaColor, AppConfig.nativeCtaTextColor, AppConfig.nativeBackgroundColor,true)
            }
        }
    }





    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            postAnalytics(it, "Inside Language Screen Called")
        }

        if (preferences?.language != null) {
            // The "selection" int is read with a fallback of 0 when the key is absent.
            preferences?.setSelection(preferences.getSharedPreferences().getInt("selection", 0))
        }
        Log.d("LANGUAGE_FRAGMENT", preferences.language.toString())


        binding.toolbarBackButton.visibility = View.VISIBLE

        // The height is set before any ad is available, so the space is held while a request is
        // still running.
        if (AppConfig.languageNativeEnabled) {
            if (AppConfig.useLargeNativeAd) {
                AdManager.setAdHeight(binding.admobNativeContainer, 240)
            } else {
                AdManager.setAdHeight(binding.admobNativeContainer, 100)
            }

            activity?.let { act ->
                if (act is MainActivity) {
                    // This captures the binding of the current view, so a listener that fires
                    // later hides the container of this view, even if the lateinit field has been
                    // reassigned since.
                    val binding = binding
                    if (AdManager.nativeAd != null) {
                        showNativeAd(act)
                    } else {
                        // An ad request is still running: wait for its result
                        if (AdManager.isNativeAdLoading) {
                            // nativeAdListener holds only one listener, so setting it replaces any
                            // listener set earlier by another screen.
                            AdManager.nativeAdListener = object : AdEventListener {
                                override fun onAdLoaded(nativeAd: NativeAd?) {
                                    showNativeAd(act)
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                                    binding.admobParentContainer.visibility = View.GONE
                                }

                                override fun onAdImpression() {}

                                override fun onAdSkipped() {}
                            }
                        } else {
                            AdManager.loadNativeAd(
                                act,
                                AppConfig.languageNativeAdId,
                                "Language"
                            )

                            // The ad may already be present right after loadNativeAd returns. It
                            // is therefore checked again before falling back to the listener. If
                            // no ad is present and nothing is loading, the container is hidden.
                            if (AdManager.nativeAd != null) {
                                showNativeAd(act)
                            } else {
                                if (AdManager.isNativeAdLoading) {
                                    AdManager.nativeAdListener = object : AdEventListener {
                                        override fun onAdLoaded(nativeAd: NativeAd?) {
                                            showNativeAd(act)
                                        }

                                        override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                                            binding.admobParentContainer.visibility = View.GONE
                                        }

                                        override fun onAdImpression() {}

                                        override fun onAdSkipped() {}
                                    }
                                } else {
                                    binding.admobParentContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

        } else {
            binding.admobParentContainer.visibility = View.GONE
        }

        // Indonesian uses "in", the code that java.util.Locale has long reported for it. Any
        // comparison against these codes has to use "in" as well.
        languages = arrayListOf(
            LanguageItem("Arabic", "ar", R.drawable.arabic),
            LanguageItem("Bengali", "bn", R.drawable.bangali),
            LanguageItem("Chinese", "zh", R.drawable.chines),
            LanguageItem("Dutch", "nl", R.drawable.dutch),
            LanguageItem("English", "en", R.drawable.english),
            LanguageItem("French", "fr", R.drawable.french),
            LanguageItem("German", "de", R.drawable.german),
            LanguageItem("Hindi", "hi", R.drawable.hindi),
            LanguageItem("Indonesian", "in", R.drawable.indonessian),
            LanguageItem("Italian", "it", R.drawable.italian),
            LanguageItem("Japanese", "ja", R.drawable.japansese),
            LanguageItem("Korean", "ko", R.drawable.korian),
            LanguageItem("Malay", "ms", R.drawable.malyan),
            LanguageItem("Persian", "fa", R.drawable.persian),
            LanguageItem("Polish", "pl", R.drawable.polish),
            LanguageItem("Portuguese", "pt", R.drawable.potogese),
            LanguageItem("Russian", "ru", R.drawable.russian),
            LanguageItem("Spanish", "es", R.drawable.spanish),
            LanguageItem("Swedish", "sv", R.drawable.swedish),
            LanguageItem("Tamil", "ta", R.drawable.hindi),
            LanguageItem("Thai", "th", R.drawable.thai),
            LanguageItem("Turkish", "tr", R.drawable.turkish),
            LanguageItem("Ukrainian", "uk", R.drawable.ukrian),
            LanguageItem("Urdu", "ur", R.drawable.urdo),
            LanguageItem("Vietnamese", "vi", R.drawable.vietnames)
        )


        // If defaultLang matches no entry, the name text becomes null and the row is left blank.
        binding.defaultLanguageName.text = languages.firstOrNull { it.languageCode == preferences.defaultLang }?.languageName
        // An empty selected language means no explicit choice has been made. The default row is
        // then highlighted, and only in this branch is its flag set.
        if (preferences.getSelectedLanguage() == ""){
            binding.defaultLanguageContainer.isSelected = true
            binding.defaultLanguageName.isSelected = true
            languages.firstOrNull { it.languageCode == preferences.defaultLang }?.languageFlag?.let {
                binding.defaultLanguageFlag.setImageResource(
                    it
                )
            }
        }else{
            if (preferences.defaultLang == preferences.getSelectedLanguage()){
                binding.defaultLanguageContainer.isSelected = true
                binding.defaultLanguageName.isSelected = true
            }else{
                binding.defaultLanguageContainer.isSelected = false
                binding.defaultLanguageName.isSelected = false
            }
        }

        preferences.language


        languageAdapter = LanguageAdapter(preferences)
        binding.languagesRecycler.adapter = languageAdapter
        Log.d("def_lang_tag", "setupRecyclerview: " + preferences.defaultLang)

        // The default language has its own row above the list
        languages.remove(languages.firstOrNull { it.languageCode == preferences.defaultLang })
        // If defaultLang is not in the list, remove(null) removes nothing and all 25 entries are
        // shown.
        languageAdapter.submitList(languages)
        languageAdapter.titles = resources.getStringArray(R.array.languages)
        // Picking any row in the list clears the default row's highlight, so only one row looks
        // selected.
        languageAdapter.listener = object : LanguageAdapter.LanguageListener {
            override fun onLanguageSelected() {
                binding.defaultLanguageContainer.isSelected = false
                binding.defaultLanguageName.isSelected = false
            }
        }

        // This listener only highlights the default row. It writes nothing to preferences.
        binding.defaultLanguageContainer.setOnClickListener {
            binding.defaultLanguageContainer.isSelected = true
            binding.defaultLanguageName.isSelected = true
        }


        activity?.let {
            if (it is MainActivity){
                // The toolbar back button and Done both go through the dispatcher, so the callback
                // above pops the back stack. Both are wired only when the host is MainActivity.
                binding.toolbarBackButton.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                binding.doneText.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }


    /**
     * Whatever language is current is saved as the selection each time the screen pauses. A null
     * language skips the write.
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
