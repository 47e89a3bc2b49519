package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.adapter.MultiViewTypeAdapter
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.ads.AdHelper
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.HiltTrendingFragment2
import com.example.videodownloader.R
import app.state.TrendingStates
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTrendingBinding
import app.downloader.setThrottledClickListener
import kotlinx.coroutines.launch
import com.google.android.material.tabs.TabLayout
import app.shorts.ShortsViewModel

@AndroidEntryPoint
class TrendingFragment2 : HiltTrendingFragment2(), TabLayout.OnTabSelectedListener {
    /**
     * The binding is created once per fragment instance and reused by every later view creation,
     * so the category collector in onCreate can update tabs whenever a new list arrives.
     */
    val binding by lazy { FragmentTrendingBinding.inflate(layoutInflater) }
    /**
     * Scoped to the activity, so the category and video states outlive this fragment and are read
     * again by the next instance.
     */
    val viewModel: ShortsViewModel by activityViewModels()
    lateinit var trendingAdapter: MultiViewTypeAdapter


    override fun onTabSelected(tab: TabLayout.Tab?) {
        val index = tab?.position
        // Saves the position on TrendingFragment so the tab rebuild after a category reload can
        // select it again; a null tab counts as position 0.
        TrendingFragment.selectedTabPosition = index ?: 0
        Log.d("TRENDING_FRAGMENT2", "onTabSelected: clicked on new tab")
        index?.let { tabIndex ->
            val currentState = viewModel.categoriesState.value
            // Only acts once categories are loaded, which is the condition selectCategory needs
            // for its cast.
            if (currentState is TrendingStates.CategoriesSuccess) {
                try {
                    if (AppConfig.showInterAllAppAd) {
                        val currentActivity = activity
                        if (currentActivity is MainActivity && AppConfig.showInterAllAppAd) {
                            // When the flag is set, the category is loaded from the callback
                            // passed to showInterstitial, after the ad flow, not straight away.
                            AdHelper.showInterstitial(
                                currentActivity,
                                AppConfig.interAllAppId,
                                true,
                                "Trending"
                            ) {
                                selectCategory(tabIndex)
                            }
                            // Returns so the category is not loaded twice: here the interstitial
                            // callback is the only path that calls selectCategory.
                            return
                        }
                    } else {
                        selectCategory(tabIndex)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posts this analytics event on every fragment creation, before any state is read.
        activity?.let { activity ->
            activity.postAnalytics("video_played")
        }
        val currentState = viewModel.categoriesState.value
        when (currentState) {
            is TrendingStates.CategoriesSuccess -> {
                Log.d("TRENDING_FRAGMENT2", "onCreate: Categories Success 2222")
                // Counts as loaded only when the list is non-empty, so a success with zero
                // categories still triggers a fetch below.
                categoriesLoaded = currentState.categories.isNotEmpty()
            }

            is TrendingStates.CategoriesFailure -> {
                Log.d("TRENDING_FRAGMENT2", "onCreate: Categories Failure")
                categoriesLoaded = false
            }

            is TrendingStates.CategoriesIdle -> {
                Log.d("TRENDING_FRAGMENT2", "onCreate: Categories Idle")
                categoriesLoaded = false
            }

            else -> {}
        }

        if (!categoriesLoaded) {
            // Fetches only when the shared state has no usable list, so returning to this screen
            // reuses the categories already held by the activity-scoped view model.
            viewModel.getCategories()
        }

        lifecycleScope.launch {
            // Only a loaded list does anything; loading, error and empty states show nothing here.
            viewModel.videosState.collect { state ->
                if (state is TrendingStates.Success) {
                    val videos = state.videos
                    // The shared cache is replaced, not appended, so it always mirrors the latest
                    // successful video list.
                    cachedItems.clear()
                    cachedItems.addAll(videos)
                    // A video waiting to be opened is handed to ShortsViewFragment and shown once
                    // this list arrives, then cleared so the next emission does not navigate
                    // again.
                    if (pendingVideo != null) {
                        ShortsViewFragment.selectedVideo = pendingVideo!!
                        findNavController().navigate(R.id.action_trendingFragment2_to_shortsPlayerFragment)
                        pendingVideo = null
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.categoriesState.collect { state ->
                when (state) {
                    is TrendingStates.CategoriesSuccess -> {
                        Log.d("TRENDING_FRAGMENT2", "categoriesFlow: Success : ${state.categories.size}")
                        // "New for you" is put first, so tab N maps to state.categories[N - 1];
                        // for ["Music", "Sports"] the tabs are "New for you", "Music", "Sports".
                        val categoriesWithNewForYou = mutableListOf("New for you")
                        categoriesWithNewForYou.addAll(state.categories)
                        Log.d("TRENDING_FRAGMENT2", "categoriesFlow: Success : ${state.categories.size}")
                        // The listener is removed while tabs are rebuilt, because TabLayout
                        // selects the first tab added to an empty list and that would otherwise
                        // run onTabSelected and load a category.
                        binding.tabLayout.removeOnTabSelectedListener(this@TrendingFragment2)
                        binding.tabLayout.removeAllTabs()
                        // Add tabs for each category
                        for (category in categoriesWithNewForYou) {
                            binding.tabLayout.addTab(
                                binding.tabLayout.newTab()
                                    .apply {
                                        setText(category)
                                    }
                            )
                        }
                        binding.tabLayout.addOnTabSelectedListener(this@TrendingFragment2)
                        // Restores the saved position; for position 2 this fires onTabSelected and
                        // loads "Sports", while position 0 is already selected from the rebuild
                        // and only counts as a reselect.
                        binding.tabLayout.getTabAt(TrendingFragment.selectedTabPosition)?.select()

                        // If this instance began without a non-empty category list, the first
                        // success loads "New for you" directly, with no interstitial.
                        if (!categoriesLoaded) {
                            Log.d("TRENDING_FRAGMENT2", "IF SELECTED RUNNING PROPERLY")
                            selectCategory(0)
                        }
                    }

                    is TrendingStates.CategoriesFailure -> {
                        Log.d("TRENDING_FRAGMENT2", "categoriesFlow: Failure ${state.message}")
                    }

                    is TrendingStates.CategoriesIdle -> {
                        Log.d("TRENDING_FRAGMENT2", "categoriesFlow: Idle")
                        // Dont show anything
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Clears a window-level flag, so the screen lays out inside the system bars; the change
        // stays on the activity window after leaving this screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val currentActivity = activity
        // Shows an interstitial each time the view is created; the empty callback means nothing
        // waits on it.
        if (currentActivity is MainActivity && AppConfig.showInterAllAppAd) {
            AdHelper.showInterstitial(
                currentActivity,
                AppConfig.interAllAppId,
                true,
                "Trending"
            ) {
            }
        }

        if (AppConfig.canShowTrendingScreenNativeAd) {
            if (AppConfig.showTrendingNativeAdWithMedia) {
                // Reserves 240 for the media layout or 100 for the compact one before an ad
                // exists, and populateNativeAd sets the same height again.
                AdManager.setAdHeight(binding.admobNativeContainer, 240)
            } else {
                AdManager.setAdHeight(binding.admobNativeContainer, 100)
            }
            
            activity?.let { activity ->
                if (activity is MainActivity) {
                    val trendingBinding = binding
                    
                    // Three cases: an ad is ready and shown now, a load is already running and a
                    // callback is left for it, or nothing is running and a load is started here.
                    if (AdManager.nativeAd != null) {
                        populateNativeAd(activity)
                    } else if (AdManager.isLoading) {
                        // The callback runs when the running load ends; if it ended with no ad,
                        // the whole ad area is hidden instead of keeping the empty reserved space.
                        AdManager.nativeAdCallback = {
                            if (AdManager.nativeAd != null) {
                                populateNativeAd(activity)
                            } else {
                                trendingBinding.admobParentContainer.visibility = View.GONE
                            }
                        }
                    } else {
                        // Try to load ads if not loading already
                        AdManager.loadNativeAd(activity, AppConfig.genericNativeAdId, "Trending")
                        
                        // Checked again right after starting the load, in case loadNativeAd
                        // already set the ad or marked itself as loading.
                        if (AdManager.nativeAd != null) {
                            populateNativeAd(activity)
                        } else if (AdManager.isLoading) {
                            AdManager.nativeAdCallback = {
                                if (AdManager.nativeAd != null) {
                                    populateNativeAd(activity)
                                } else {
                                    trendingBinding.admobParentContainer.visibility = View.GONE
                                }
                            }
                        } else {
                            // Initial check only - hide immediately if nothing is being loaded
                            trendingBinding.admobParentContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }else{
            binding.admobParentContainer.visibility = View.GONE
        }

        binding.backBtn.setThrottledClickListener {
            findNavController().navigateUp()
        }
        // Only the category list is refetched; the spinner is stopped at once, and the new list
        // rebuilds the tabs through the collector in onCreate.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getCategories()
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Precondition for any index above 0: categoriesState must be CategoriesSuccess, or the cast
     * throws ClassCastException; index 0 never reads the state.
     */
    fun selectCategory(index: Int) {
        if (index == 0) {
            viewModel.loadVideos("New for you")
        } else {
            val currentState = viewModel.categoriesState.value as TrendingStates.CategoriesSuccess
            // An index past the tab count would go out of range, so it must come from the tabs
            // built from this same list.
            val category = currentState.categories[index - 1] // Subtract 1 because "New for you" is at index 0
            viewModel.loadVideos(category)
        }
    }

    /**
     * Style depends on two flags: with media it is always NATIVE_6A at 240; without media it is
     * NATIVE_7B at 100 when the CTA is at the bottom, else NATIVE_7A at 100.
     */
    fun populateNativeAd(context: Context){
        Log.d("TRENDING_FRAGMENT2", "populateNativeAd: ${AppConfig.showTrendingNativeAdWithMedia}")
        if (AppConfig.nativeTrendingCtaBottom) {
            if (AppConfig.showTrendingNativeAdWithMedia) {
                AdManager.setAdHeight(binding.admobNativeContainer, 240)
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
                    false
                )
            }else{
                AdManager.setAdHeight(binding.admobNativeContainer, 100)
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
                    false
                )
            }
        }else{
            if (AppConfig.showTrendingNativeAdWithMedia) {
                AdManager.setAdHeight(binding.admobNativeContainer, 240)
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
                    false
                )
            }else{
                AdManager.setAdHeight(binding.admobNativeContainer, 100)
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
                    false
                )
            }
        }
    }

    companion object {
        /**
         * Companion fields are shared by all instances of this fragment and stay set after one is
         * destroyed; categoriesLoaded is written only in onCreate.
         */
        var categoriesLoaded =false
        /**
         * Read and then cleared by the videos collector once a successful list arrives.
         */
        var pendingVideo: TrendingVideo? = null
        /**
         * Holds the last successful video list, typed as Any, and is refilled on every success
         * emission.
         */
        val cachedItems = ArrayList<Any>()
    }
}
