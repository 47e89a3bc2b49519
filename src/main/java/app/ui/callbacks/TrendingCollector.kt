/*
 * Turns values collected from the trending screen's flows into updates on TrendingFragment2's
 * views. Kind 0 reads each value as a CategoriesState, builds the tab row and then asks the view
 * model for the "New for you" videos. Other kinds read values as a TrendingVideoState and switch
 * between the list and its loading shimmer, feeding the adapter on success. Both paths read and
 * write the static TrendingFragment2.categoriesLoaded flag, and video success appends to the
 * static cachedItems.
 */
package app.ui.callbacks

import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.state.TrendingStates.CategoriesFailure
import app.state.TrendingStates.CategoriesLoading
import app.state.TrendingStates.CategoriesState
import app.state.TrendingStates.CategoriesSuccess
import app.state.TrendingStates.ErrorResult
import app.state.TrendingStates.Loading
import app.state.TrendingStates.Success
import app.state.TrendingStates.TrendingVideoState
import app.downloader.MediaUtils
import com.example.videodownloader.presentation.fragment.TrendingFragment2

/**
 * Being a suspend (Any?) -> Unit, an instance can be passed directly as a flow collector; kind
 * chooses which state type it expects.
 */
class TrendingCollector(
    val fragment: TrendingFragment2,
    val kind: Int
) : suspend (Any?) -> Unit {

    /**
     * The casts are unchecked, so a value of the other state type, or null, throws instead of
     * being ignored.
     */
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> collectCategories(value as CategoriesState)
            else -> collectTrending(value as TrendingVideoState)
        }
    }

    private fun collectCategories(state: CategoriesState) {
        when (state) {
            is CategoriesSuccess -> {
                Log.d("TRENDING_FRAGMENT2", "Categories Success: " + state.categories.size)
                // Tabs are built only while the fragment is attached to an activity, but hiding
                // the shimmer and starting loadVideos run either way.
                fragment.activity?.let {
                    val tab = fragment.binding.tabLayout.newTab().apply {
                        // This tab comes first, and its label matches the initial
                        // loadVideos call below.
                        setText("New for you")
                    }
                    // The second argument selects the tab only if the layout is empty: on a fresh
                    // layout "New for you" is added selected (count 0) and each category tab after
                    // it is not.
                    fragment.binding.tabLayout.addTab(tab,
                        fragment.binding.tabLayout.tabCount == 0)
                    state.categories.forEach { category ->
                        val tab = fragment.binding.tabLayout.newTab().apply {
                            setText(category)
                        }
                        fragment.binding.tabLayout.addTab(
                            tab, fragment.binding.tabLayout.tabCount == 0
                        )
                    }
                    // The TabLayout's first child is treated as the tab strip, and each tab view's
                    // params are cast to LinearLayout.LayoutParams. Both margins get the
                    // getDefaultTextSizePx value, so a value of 14 puts 28 px between neighbouring
                    // tabs.
                    val tabStrip = fragment.binding.tabLayout.getChildAt(0) as ViewGroup
                    for (i in 0 until tabStrip.childCount) {
                        val tabView = tabStrip.getChildAt(i)
                        val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.marginEnd = MediaUtils.getDefaultTextSizePx()
                        layoutParams.marginStart = MediaUtils.getDefaultTextSizePx()
                        tabView.layoutParams = layoutParams
                        fragment.binding.tabLayout.requestLayout()
                    }
                    // The first tab is selected before the fragment is registered as listener, so
                    // this selection does not reach the fragment's callback. The first load comes
                    // from the explicit loadVideos call instead.
                    fragment.binding.tabLayout.getTabAt(0)?.select()
                    fragment.binding.tabLayout.addOnTabSelectedListener(fragment)
                }
                fragment.binding.tabsLoadingShimmer.isVisible = false
                fragment.viewModel.loadVideos("New for you")
            }
            is CategoriesFailure -> {
                Log.d("TRENDING_FRAGMENT2", "Categories Failure: ${state.message}")
                // On failure the shimmer stays shown and the flag is cleared, so a later
                // CategoriesLoading shows the shimmer again.
                fragment.binding.tabsLoadingShimmer.isVisible = true
                TrendingFragment2.categoriesLoaded = false
            }
            is CategoriesLoading -> {
                if (!TrendingFragment2.categoriesLoaded) {
                    fragment.binding.tabsLoadingShimmer.isVisible = true
                }
                Log.d("TRENDING_FRAGMENT2", "Categories Loading")
            }
            else -> {}
        }
    }

    private fun collectTrending(state: TrendingVideoState) {
        when (state) {
            is Success   -> {
                Log.d("TRENDING_FRAGMENT2", "Trending Videos Success: " + state.videos.size)
                fragment.binding.trendingRv.isVisible       = true
                fragment.binding.loadingListShimmer.isVisible = false
                fragment.binding.swipeRefreshLayout.isRefreshing = false
                // cachedItems keeps growing across every Success, while the adapter gets a mutable
                // copy of this batch alone.
                TrendingFragment2.cachedItems.addAll(state.videos)
                fragment.trendingAdapter.setData(state.videos.toMutableList())
                fragment.binding.trendingRv.adapter = fragment.trendingAdapter
                fragment.trendingAdapter.tag = ActionDispatcher(fragment, 8)
            }
            is ErrorResult -> {
                // A video error clears categoriesLoaded too, and it only stops the refresh
                // spinner, leaving the list and shimmer as the last Loading or Success set them.
                TrendingFragment2.categoriesLoaded = false
                fragment.binding.swipeRefreshLayout.setRefreshing(false)
                Log.d("TRENDING_FRAGMENT2", "Trending Videos Failure: ${state.message}")
            }
            is Loading   -> {
                Log.d("TRENDING_FRAGMENT2", "Trending Videos Loading")
                // Loading hides the list behind the shimmer, and Success reverses both.
                fragment.binding.trendingRv.isVisible       = false
                fragment.binding.loadingListShimmer.isVisible = true
            }
            else -> {}
        }
    }
}
