/*
 * Shows trending videos under tabs: a leading "New for you" tab, then one tab per category from
 * the activity-scoped ShortsViewModel. onCreate reads the current category state, requests
 * categories only when none are loaded, and starts collectors. One collector builds the tabs once
 * the view exists, and another hands successful video lists to trendingAdapter. Tab selection and
 * swipe refresh both run DispatchHandler(20, position, this).onAdDismissed(), a tab selection
 * possibly after an interstitial. Companion fields outlive each instance, while tabsInitialized is
 * reset in onDestroyView so a recreated view gets its tabs again.
 */
package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.ui.callbacks.HiltTrendingFragment
import app.adapter.MultiViewTypeAdapter
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.ads.AdHelper
import app.ui.callbacks.FunctionObserver
import app.ui.callbacks.TrendingUiCallback
import config.AppConfig
import databinding.TrendingBinding
import app.dispatch.DispatchHandler
import app.downloader.setThrottledClickListener
import app.downloader.MediaUtils
import app.state.TrendingStates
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
import androidx.lifecycle.viewModelScope
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class TrendingFragment : HiltTrendingFragment(), TabLayout.OnTabSelectedListener {
    /**
     * Scoped to the activity, so category and video states survive this fragment being destroyed
     * and recreated; onCreate relies on that to skip a second fetch.
     */
    val viewModel by activityViewModels<ShortsViewModel>()
    lateinit var binding: TrendingBinding
    lateinit var trendingAdapter: MultiViewTypeAdapter
    /**
     * Set once initializeTabs has run for the current view, even when no tabs were added because
     * the activity was gone; cleared in onDestroyView.
     */
    private var tabsInitialized = false
    /**
     * Registered in onCreateView and disabled and removed in onDestroyView.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    companion object {
        private const val TAG = "TRENDING_FRAGMENT"
        /**
         * Shared by every instance in the process; onCreate recomputes it from the category state
         * before deciding whether to fetch.
         */
        var dataLoaded = false
        /**
         * Also shared by every instance; initializeTabs reselects it on a new view and swipe
         * refresh reloads it.
         */
        var selectedTabPosition = 0
    }

    /**
     * Analytics uses the lowercased tab text, so a tab "Music" posts "tren_music_videos_click".
     * Nothing loads unless categories are in the Success state.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position
        if (activity != null) {
            val catName = tab?.text.toString().lowercase(Locale.getDefault())
            requireActivity().postAnalytics("tren_${catName}_videos_click")
        }
        Log.d(TAG, "onTabSelected: clicked on new tab")
        // Stored before the category check, so the position is remembered even when no load
        // follows.
        selectedTabPosition = tab?.position ?: 0
        if (viewModel.categoriesState.value is TrendingStates.CategoriesSuccess) {
            if (position == null) {
                return
            }
            try {
                // Tab 0 is "New for you", so tab 3 maps to category index 2; the value is only
                // logged.
                val categoryPosition = position - 1
                val categories = viewModel.categoriesState.value as TrendingStates.CategoriesSuccess

                Log.d(TAG, "initListeners: tabposition $categoryPosition <--> categories ${categories.categories.size}")

                // The same listener is either handed to the interstitial or invoked directly
                // below, so exactly one of the two paths drives the load.
                val listener = DispatchHandler(20, position, this)

                when (val activity = activity) {
                    is MainActivity -> {
                        if (AppConfig.showInterAllAppAd) {
                            // Returning here leaves the call to the listener to AdHelper.
                            AdHelper.showInterstitial(activity, AppConfig.interAllAppId, true, "Trending", listener)
                            return
                        }
                    }
                }
                // Without an interstitial the tab's videos load at once.
                listener.onAdDismissed()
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
        // Read synchronously: dataLoaded becomes true only for Success with a non-empty list,
        // false for Failure and Idle, and keeps its previous value for any other state.
        val state = viewModel.categoriesState.value
        if (state is TrendingStates.CategoriesSuccess) {
            Log.d(TAG, "onCreate: Categories Success ")
            dataLoaded = state.categories.isNotEmpty()
        }
        if (state is TrendingStates.CategoriesFailure) {
            Log.d(TAG, "onCreate: Categories Failure")
            dataLoaded = false
        }
        if (state is TrendingStates.CategoriesIdle) {
            Log.d(TAG, "onCreate: Categories Idle")
            dataLoaded = false
        }
        // On a second visit with five cached categories the fetch is skipped; an empty Success
        // list fetches again.
        if (!dataLoaded) {
            viewModel.getCategories()
        }

        // The flow can emit Success more than once; the tabsInitialized guard keeps tabs from
        // being added twice.
        // Categories loaded before (a second visit) arrive here before the view exists; the started
        // collector (TrendingFragmentCoroutine type 2) builds the tabs then.
        lifecycleScope.launch {
            viewModel.categoriesState.collect { state ->
                if (state is TrendingStates.CategoriesSuccess && view != null) {
                    initializeTabs(state.categories)
                }
            }
        }

        lifecycleScope.launch {
            // trendingAdapter must be assigned before the first Success arrives, as it is
            // lateinit. These collectors use the fragment's lifecycleScope, so they keep running
            // across view recreations until the fragment itself is destroyed.
            viewModel.videosState.collectLatest { state ->
                if (state is TrendingStates.Success) trendingAdapter.setData(state.videos)
            }
        }
        // The tabs' first load and the list's states (shimmer, rows, the rows' listener) while started.
        lifecycleScope.launch { app.ui.callbacks.TrendingFragmentCoroutine(this@TrendingFragment, type = 2)() }
        lifecycleScope.launch { app.ui.callbacks.TrendingFragmentCoroutine(this@TrendingFragment, type = 4)() }

    }

    /**
     * Category names get a titlecased first character, so "music" becomes "Music" and "eDM"
     * becomes "EDM"; an empty list yields only the "New for you" tab.
     */
    fun initializeTabs(categories: List<String>) {
        Log.d(TAG, "initializeTabs: here is the issue")
        if (!tabsInitialized) {
            // Without an activity no tabs are added, yet the guard is still set below, so later
            // Success emissions add nothing until the view is destroyed.
            if (activity != null) {
                binding.trendingTabLayout.run {
                    newTab().run {
                        text = "New for you"
                        addTab(this)
                    }
                    categories.forEach { category ->
                        newTab().run {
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

                // The first child of the TabLayout is taken as the strip holding the tab views,
                // and its children must carry LinearLayout params or the cast throws; each tab's
                // start and end margins become MediaUtils.getDefaultTextSizePx() pixels.
                val tabStrip = binding.trendingTabLayout.getChildAt(0) as ViewGroup
                for (i in 0 until tabStrip.childCount) {
                    val tabView = tabStrip.getChildAt(i)
                    val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = MediaUtils.getDefaultTextSizePx()
                    layoutParams.marginEnd = MediaUtils.getDefaultTextSizePx()
                    tabView.layoutParams = layoutParams
                    binding.trendingTabLayout.requestLayout()
                }

                // Selecting before the listener is added means neither this restore nor the
                // automatic selection of the first tab runs onTabSelected, so no analytics,
                // interstitial or load follows. An out-of-range position gives null and nothing is
                // selected.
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
        // A back press on this screen finishes the whole activity.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        // Tied to the view lifecycle, so the callback goes away with the view as well as through
        // the explicit removal in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding = TrendingBinding.inflate(layoutInflater)
        // Clearing FLAG_LAYOUT_NO_LIMITS keeps the window laid out within the screen on this
        // screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        return binding.root
    }

    /**
     * The pending ad callback is dropped only when it is a TrendingUiCallback, since those hold
     * this fragment's binding, which is about to be replaced. Resetting tabsInitialized lets the
     * next view's TabLayout be filled.
     */
    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView: called")
        internetViewModel.state.removeObservers(viewLifecycleOwner)
        tabsInitialized = false
        if (AdManager.pendingCallback is TrendingUiCallback) AdManager.pendingCallback = null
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
        // The dispatcher reads the status as an Int, 0 meaning offline.
        internetViewModel.state.observe(viewLifecycleOwner) { connected ->
            CallbackDispatcher(this, 12).invoke(if (connected == true) 1 else 0)
        }
        // Handle native ad display
        if (AppConfig.canShowTrendingScreenNativeAd){
            // Four outcomes: a ready ad is shown; an ad still loading gets a pending callback with
            // kind 0; otherwise a load starts and the ad is shown if it is already there, a
            // callback with kind 1 waits if loading began, and the container is hidden if neither
            // holds. Nothing happens outside MainActivity.
            activity?.run {
                if (this is MainActivity) {
                    if (AdManager.nativeAd != null) {
                        populateNativeAd(this)
                    } else if (AdManager.isLoading) {
                        AdManager.pendingCallback = TrendingUiCallback(this@TrendingFragment, this, this@TrendingFragment.binding, 0)
                    } else {
                        AdManager.loadNativeAd(this, AppConfig.genericNativeAdId, "Trending")
                        if (AdManager.nativeAd != null) {
                            populateNativeAd(this)
                        } else if (AdManager.isLoading) {
                            AdManager.pendingCallback = TrendingUiCallback(this@TrendingFragment, this, this@TrendingFragment.binding, 1)
                        } else this@TrendingFragment.binding.admobParentContainer.visibility = View.GONE
                    }
                }
            }

        } else binding.admobParentContainer.visibility = View.GONE

        // Both branches end by removing the connectivity observer and dispatching a back press;
        // with show_ins_ad set, that happens inside showInterstitialAd.
        binding.connectInternet.btnConnectInternet.setThrottledClickListener {
            if (resources.getBoolean(R.bool.show_ins_ad)){
                showInterstitialAd()
            }else {
                internetViewModel.state.removeObservers(viewLifecycleOwner)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.trendingBackIconImageView.setOnClickListener(
            MultiActionClickListener(this, 10)
        )

        binding.trendingSwipeRefresh.setOnRefreshListener {
            // Loads the selected tab's videos again.
            DispatchHandler(20, selectedTabPosition, this).onAdDismissed()
            // The spinner is hidden at once rather than when the reload finishes.
            binding.trendingSwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Menu action of a trending video (Holder, after the interstitial): the video is saved for
     * later unless it is already there (DispatchLambda kind 2 gets the answer).
     */
    fun launchDownload(video: com.example.videodownloader.domain.model.TrendingVideo, position: Int) {
        // The lookup runs on Dispatchers.IO in viewModelScope, so it outlives this fragment, and
        // onResult is invoked on that IO thread with the result for the video's url.
        val onResult = app.downloader.db.DispatchLambda(this, video, position, 2)
        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            onResult(viewModel.isSavedForLater(video.url))
        }
    }

    /**
     * The back press goes to the most recent enabled callback, which is normally the one from
     * onCreateView that finishes the activity. Outside MainActivity, or with interstitials off,
     * onComplete runs directly.
     */
    fun showInterstitialAd() {
        val onComplete = {
            internetViewModel.state.removeObservers(viewLifecycleOwner)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        when (val act = activity) {
            is MainActivity -> {
                if (AppConfig.showInterAllAppAd) {
                    AdHelper.showInterstitial(act, AppConfig.interAllAppId, true, "trending", onComplete)
                    return
                }
            }
        }
        onComplete()
    }

    /**
     * Only the style differs between branches: with media it is NATIVE_6A whether or not the CTA
     * sits at the bottom, and without media it is NATIVE_7B for a bottom CTA and NATIVE_7A
     * otherwise. Colours, roundness and the final flag are the same in all four calls.
     */
    fun populateNativeAd(context: Context){
        Log.d(TAG, "populateNativeAd: ${AppConfig.showTrendingNativeAdWithMedia}")
        if (AppConfig.nativeTrendingCtaBottom){
            if (AppConfig.showTrendingNativeAdWithMedia){
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_6A,
                    "Trending",
                    AppConfig.nativeTrendingCtaBtnColor,
                    AppConfig.nativeTrendingCtaTextColor,
                    AppConfig.nativeTrendingCtaRoundness,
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
                    AppConfig.nativeTrendingCtaBtnColor,
                    AppConfig.nativeTrendingCtaTextColor,
                    AppConfig.nativeTrendingCtaRoundness,
                    true,
                )
            }
        } else
            if (AppConfig.showTrendingNativeAdWithMedia){
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_6A,
                    "Trending",
                    AppConfig.nativeTrendingCtaBtnColor,
                    AppConfig.nativeTrendingCtaTextColor,
                    AppConfig.nativeTrendingCtaRoundness,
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
                    AppConfig.nativeTrendingCtaBtnColor,
                    AppConfig.nativeTrendingCtaTextColor,
                    AppConfig.nativeTrendingCtaRoundness,
                    true,
                )
            }
    }

}
