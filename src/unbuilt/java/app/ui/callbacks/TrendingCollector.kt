package app.ui.callbacks

import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.results.CategoriesFailure
import app.results.CategoriesLoading
import app.results.CategoriesState
import app.results.CategoriesSuccess
import app.results.ErrorResult
import app.results.Loading
import app.results.Success
import app.results.TrendingVideoState
import app.support.SupportUtils
import app.util.LogResult
import com.example.videodownloader.presentation.fragment.TrendingFragment2

/**
 * Kind 0 expects CategoriesState values and every other kind TrendingVideoState. The cast is
 * unchecked, so a value of the wrong type throws ClassCastException.
 */
class TrendingCollector(
    val fragment: TrendingFragment2,
    val kind: Int
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> collectCategories(value as CategoriesState)
            else -> collectTrending(value as TrendingVideoState)
        }
    }

    private fun collectCategories(state: CategoriesState) {
        when (state) {
            is CategoriesSuccess -> {
                com.google.android.gms.internal.measurement.a_2.r(
                    state.categories.size, "Categories Success: ", "TRENDING_FRAGMENT2"
                )
                // Tabs are built only while an activity is attached. Hiding the shimmer and
                // loading trending videos still happen without one.
                fragment.activity?.let {
                    val tab = fragment.binding.tabLayout.newTab().apply {
                        // This tab comes first, and its label matches the initial
                        // loadTrendingVideos call below.
                        c("New for you")
                    }
                    fragment.binding.tabLayout.b(tab,
                        fragment.binding.tabLayout.e.isEmpty())
                    state.categories.forEach { category ->
                        val tab = fragment.binding.tabLayout.newTab().apply {
                            c(category)
                        }
                        fragment.binding.tabLayout.b(
                            tab, fragment.binding.tabLayout.e.isEmpty()
                        )
                    }
                    // Expects the first child to be a ViewGroup whose views carry LinearLayout
                    // params; anything else makes these casts throw.
                    val tabStrip = fragment.binding.tabLayout.getChildAt(0) as ViewGroup
                    for (i in 0 until tabStrip.childCount) {
                        val tabView = tabStrip.getChildAt(i)
                        val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.marginEnd = SupportUtils.getDefaultTextSizePx()
                        layoutParams.marginStart = SupportUtils.getDefaultTextSizePx()
                        tabView.layoutParams = layoutParams
                        fragment.binding.tabLayout.requestLayout()
                    }
                    fragment.binding.tabLayout.g(0)?.a()
                    fragment.binding.tabLayout.a(fragment)
                }
                fragment.binding.tabsLoadingShimmer.isVisible = false
                fragment.viewModel.loadTrendingVideos("New for you")
            }
            is CategoriesFailure -> {
                Log.d("TRENDING_FRAGMENT2", "Categories Failure: ${state.message}")
                fragment.binding.tabsLoadingShimmer.isVisible = true
                // Clearing the flag lets the next Loading state show the tab shimmer again.
                TrendingFragment2.categoriesLoaded = false
            }
            is CategoriesLoading -> {
                if (!TrendingFragment2.categoriesLoaded) {
                    fragment.binding.tabsLoadingShimmer.isVisible = true
                }
                LogResult.consume(Log.d("TRENDING_FRAGMENT2", "Categories Loading"))
            }
        }
    }

    private fun collectTrending(state: TrendingVideoState) {
        when (state) {
            is Success   -> {
                com.google.android.gms.internal.measurement.a_2.r(
                    state.videos.size, "Trending Videos Success: ", "TRENDING_FRAGMENT2"
                )
                fragment.binding.trendingRv.isVisible       = true
                fragment.binding.loadingListShimmer.isVisible = false
                fragment.binding.swipeRefresh.isRefreshing = false
                // Appends rather than replaces, so each Success adds its videos to cachedItems
                // again.
                TrendingFragment2.cachedItems.addAll(state.videos)
                // toMutableList hands the adapter a new list on every Success.
                fragment.trendingAdapter.submitList(state.videos.toMutableList())
                fragment.binding.trendingRv.adapter = fragment.trendingAdapter
                fragment.trendingAdapter.tag = ItemAdapter(fragment, 8)
            }
            is ErrorResult -> {
                // A trending failure also clears categoriesLoaded, so a later categories Loading
                // shows the shimmer.
                TrendingFragment2.categoriesLoaded = false
                fragment.binding.swipeRefresh.setRefreshing(false)
                LogResult.consume(Log.d("TRENDING_FRAGMENT2", "Trending Videos Failure: ${state.message}"))
            }
            is Loading   -> {
                Log.d("TRENDING_FRAGMENT2", "Trending Videos Loading")
                fragment.binding.trendingRv.isVisible       = false
                fragment.binding.loadingListShimmer.isVisible = true
            }
        }
    }
}
