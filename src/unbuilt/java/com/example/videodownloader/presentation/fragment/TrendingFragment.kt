package com.example.videodownloader.presentation.fragment

import app.adapter.MultiViewTypeAdapter
import app.ads.AdManager
import app.ads.NativeAdStyle
import ads.showInterstitialAd
import app.ui.callbacks.FunctionObserver
import app.ui.callbacks.TrendingUiCallback
import config.AppConfig
import databinding.TrendingBinding
import app.dispatch.DispatchHandler
import downloader.setThrottledClickListener
import downloader.tabMarginPx
import events.CategoriesEvent
import app.callbacks2.CallbackDispatcher
import app.player.MultiActionClickListener
import app.shorts.ShortsViewModel
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class TrendingFragment : Hilt_TrendingFragment(), TabLayout.OnTabSelectedListener {
    val viewModel by activityViewModels<ShortsViewModel>()
    private lateinit var binding: TrendingBinding
    lateinit var trendingAdapter: MultiViewTypeAdapter
    private var tabsInitialized = false
    private lateinit var backPressedCallback: OnBackPressedCallback

    companion object {
        private const val TAG = "TRENDING_FRAGMENT"
        /**
         * Kept in the companion, so it outlives each fragment instance and view; onCreate
         * recomputes it from the current categories state.
         */
        var dataLoaded = false
        /**
         * Also survives view recreation, letting initializeTabs reselect the tab the user last
         * chose.
         */
        var selectedTabPosition = 0
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position
        if (activity != null) {
            // The lowercased tab text goes into the event name, so a tab "Music" logs
            // "tren_music_videos_click".
            val catName = tab?.text.toString().lowercase(Locale.getDefault())
            requireActivity().postAnalytics("tren_${catName}_videos_click")
        }
        Log.d(TAG, "onTabSelected: clicked on new tab")
        // A null tab resets the remembered position to the first tab.
        selectedTabPosition = tab?.position ?: 0
        // Interstitial handling only runs once categories have loaded successfully.
        if (viewModel.categoriesFlow.value is CategoriesEvent.Success) {
            if (position == null) {
                return
            }
            try {
                // Tab 0 is the fixed "New for you" tab, so category indexes are shifted by one;
                // tab 3 maps to category 2.
                val categoryPosition = position - 1
                val categories = viewModel.categoriesFlow.value as CategoriesEvent.Success

                Log.d(TAG, "initListeners: tabposition $categoryPosition <--> categories ${categories.categories.size}")

                val listener = DispatchHandler(20, position, this)

                when (val activity = activity) {
                    is MainActivity -> {
                        // The interstitial is only shown from MainActivity with interstitials
                        // enabled; the listener gets the tab position to continue once the ad
                        // ends.
                        if (AppConfig.interstitialEnabled) {
                            activity.showInterstitialAd(AppConfig.interstitialAdId, true, "Trending", listener)
                            return
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("", arguments?.getString("category") ?: "")
        Log.d(TAG, "onCreate Data Loaded : $dataLoaded")
        activity?.postAnalytics("trending_screen_displayed")
        activity?.postAnalytics("trending_screen_created")
        activity?.postAnalytics("trending_tab_clicked")
        val state = viewModel.categoriesFlow.value
        if (state is CategoriesEvent.Success) {
            Log.d(TAG, "onCreate: Categories Success ")
            // An empty successful list counts as not loaded, so categories are fetched again.
            dataLoaded = state.categories.isNotEmpty()
        }
        if (state is CategoriesEvent.Failure) {
            Log.d(TAG, "onCreate: Categories Failure")
            dataLoaded = false
        }
        if (state is CategoriesEvent.Idle) {
            Log.d(TAG, "onCreate: Categories Idle")
            dataLoaded = false
        }
        // States other than Success, Failure and Idle leave the previous flag, so a fetch is only
        // started when nothing usable is known.
        if (!dataLoaded) {
            viewModel.getCategories()
        }

        // The flow can emit Success more than once; the tabsInitialized guard keeps tabs from
        // being added twice.
        lifecycleScope.launch {
            viewModel.categoriesFlow.collect { state ->
                if (state is CategoriesEvent.Success) {
                    initializeTabs(state.categories)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.trendingShortsFlow.collectLatest { data ->
                trendingAdapter.submitData(data)
            }
        }

    }

    fun initializeTabs(categories: ArrayList<String>) {
        Log.d(TAG, "initializeTabs: here is the issue")
        // Reset in onDestroyView, so a recreated view gets its tabs rebuilt.
        if (!tabsInitialized) {
            if (activity != null) {
                binding.trendingTabLayout.run {
                    // The first tab is always added before the categories, which keeps tab index
                    // equal to category index plus one.
                    newTab().run {
                        text = "New for you"
                        addTab(this)
                    }
                    categories.forEach { category ->
                        newTab().run {
                            // Only the first character changes: "music" becomes "Music", and a
                            // leading uppercase letter is kept.
                            val capitalizeCategory = category.replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.getDefault()
                                ) else it.toString()
                            }
                            text = capitalizeCategory
                            addTab(this)
                        }
                    }
                }

                // The first child of the TabLayout is the strip holding one view per tab; margins
                // are set on each of those views.
                val tabStrip = binding.trendingTabLayout.getChildAt(0) as ViewGroup
                for (i in 0 until tabStrip.childCount) {
                    val tabView = tabStrip.getChildAt(i)
                    val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = tabMarginPx()
                    layoutParams.marginEnd = tabMarginPx()
                    tabView.layoutParams = layoutParams
                    binding.trendingTabLayout.requestLayout()
                }

                // Selected before the listener is attached, so restoring the tab sends no click
                // analytics and shows no interstitial. An out-of-range position finds no tab and
                // selects nothing.
                binding.trendingTabLayout.getTabAt(selectedTabPosition)?.select()

                binding.trendingTabLayout.addOnTabSelectedListener(
                    this
                )
            }
            tabsInitialized = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back finishes the whole activity rather than popping this fragment.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        // Bound to the view lifecycle and removed again in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding = TrendingBinding.inflate(layoutInflater)
        // Clearing this flag keeps the layout inside the system bars.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        return binding.root
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView: called")
        internetViewModel.connectivityStatus().removeObservers(viewLifecycleOwner)
        tabsInitialized = false
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: Called")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop: called")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.postAnalytics("Trending Screen Called")
        internetViewModel.connectivityStatus().observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(this, 12), 0))
        // Handle native ad display
        if (AppConfig.nativeAdEnabled){
            activity?.run {
                if (this is MainActivity) {
                    // A ready ad is shown now; one still loading gets a callback to show it later.
                    if (AdManager.nativeAd != null) {
                        populateNativeAd(this)
                    } else if (AdManager.isNativeAdLoading) {
                        AdManager.onNativeAdLoaded = TrendingUiCallback(this@TrendingFragment, this, binding, 0)
                    } else {
                        // Checked again after starting the load, since the ad may already be
                        // available or marked as loading; otherwise the ad container is hidden.
                        AdManager.loadNativeAd(this, AppConfig.nativeAdId, "Trending")
                        if (AdManager.nativeAd != null) {
                            populateNativeAd(this)
                        } else if (AdManager.isNativeAdLoading) {
                            AdManager.onNativeAdLoaded = TrendingUiCallback(this@TrendingFragment, this, binding, 1)
                        } else binding.admobParentContainer.visibility = View.GONE
                    }
                }
            }

        } else binding.admobParentContainer.visibility = View.GONE

        binding.connectInternet.btnConnectInternet.setThrottledClickListener {
            // With the interstitial, leaving the screen waits for the ad's completion callback.
            if (resources.getBoolean(R.bool.show_ins_ad)){
                showInterstitialAd()
            }else {
                internetViewModel.connectivityStatus().removeObservers(viewLifecycleOwner)
                // Goes through the dispatcher, so registered callbacks such as the one from
                // onCreateView handle it.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.trendingBackIconImageView.setOnClickListener(
            MultiActionClickListener(this, 10)
        )

        binding.trendingSwipeRefresh.setOnRefreshListener {
            trendingAdapter.refresh()
            // The indicator is cleared right away instead of when the reload finishes.
            binding.trendingSwipeRefresh.isRefreshing = false
        }
    }

    private fun showInterstitialAd() {
        val onComplete = {
            internetViewModel.connectivityStatus().removeObservers(viewLifecycleOwner)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        when (val act = activity) {
            is MainActivity -> {
                if (AppConfig.interstitialEnabled) {
                    act.showInterstitialAd(AppConfig.interstitialAdId, true, "trending", onComplete)
                }
            }
        }
    }

    private fun populateNativeAd(context: Context){
        Log.d(TAG, "populateNativeAd: ${AppConfig.useNativeStyle6A}")
        // The alternative config switches the colors and uses style 7B instead of 7A when 6A is
        // off.
        if (AppConfig.useAltNativeConfig){
            if (AppConfig.useNativeStyle6A){
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_6A,
                    "Trending",
                    AppConfig.altNativeButtonColor,
                    AppConfig.altNativeTextColor,
                    AppConfig.altNativeBackgroundColor,
                    true,
                )
            } else {
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_7B,
                    "Trending",
                    AppConfig.altNativeButtonColor,
                    AppConfig.altNativeTextColor,
                    AppConfig.altNativeBackgroundColor,
                    true,
                )
            }
        } else
            if (AppConfig.useNativeStyle6A){
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_6A,
                    "Trending",
                    AppConfig.nativeButtonColor,
                    AppConfig.nativeTextColor,
                    AppConfig.nativeBackgroundColor,
                    true,
                )
            } else {
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_7A,
                    "Trending",
                    AppConfig.nativeButtonColor,
                    AppConfig.nativeTextColor,
                    AppConfig.nativeBackgroundColor,
                    true,
                )
            }
    }

}
