/*
 * Turns trending screen states into view changes on TrendingFragment, with one function for the
 * category tabs and one for the video list. The shared flag TrendingFragment.dataLoaded links
 * them: the first categories success sets it and starts the first video load. A failure in either
 * flow clears it, so the next categories success does that work again.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import app.state.TrendingStates
import com.example.videodownloader.presentation.fragment.TrendingFragment

// Updates the category tabs for each categories state
internal fun TrendingFragment.collectCategories(state: TrendingStates.CategoriesState) {
    when (state) {
        is TrendingStates.CategoriesSuccess -> {
            // Only before the first load does a success hide the shimmer and request videos for
            // "New for you"; later successes just rebuild the tabs from a fresh copy of the list.
            if (!TrendingFragment.dataLoaded) {
                val categories = state.categories
                Log.d("TRENDING_FRAGMENT", "Categories Success: ${categories.size}")
                initializeTabs(ArrayList(categories))
                binding.tabsLoadingShimmer.visibility = View.GONE
                viewModel.loadVideos("New for you")
                // Set after loadVideos, so a repeated success skips the video request until a
                // failure clears the flag.
                TrendingFragment.dataLoaded = true
            } else {
                initializeTabs(ArrayList(state.categories))
            }
        }
        is TrendingStates.CategoriesFailure -> {
            Log.d("TRENDING_FRAGMENT", "Categories Failure: ${state.message}")
            binding.tabsLoadingShimmer.visibility = View.VISIBLE
            TrendingFragment.dataLoaded = false
        }
        is TrendingStates.CategoriesLoading -> {
            // Once data has loaded, a later loading state leaves the tab shimmer as it is.
            if (!TrendingFragment.dataLoaded) {
                binding.tabsLoadingShimmer.visibility = View.VISIBLE
            }
            Log.d("TRENDING_FRAGMENT", "Categories Loading")
        }
        else -> {}
    }
}

// Updates the trending video list for each trending videos state
internal fun TrendingFragment.collectTrendingVideos(state: TrendingStates.TrendingVideoState) {
    when (state) {
        is TrendingStates.Success -> {
            val videos = state.videos
            Log.d("TRENDING_FRAGMENT", "Trending Videos Success: ${videos.size}")
            binding.trendingRv.visibility = View.VISIBLE
            binding.loadingListShimmer.visibility = View.GONE
            binding.trendingSwipeRefresh.isRefreshing = false
            // On each success the adapter gets a mutable copy of the list, is set on the list
            // again and gets a new tag object.
            trendingAdapter.setData(videos.toMutableList())
            binding.trendingRv.adapter = trendingAdapter
            trendingAdapter.tag = Holder(this, 5)
        }
        is TrendingStates.ErrorResult -> {
            // Clearing the flag makes the next categories success request videos again.
            TrendingFragment.dataLoaded = false
            Log.d("TRENDING_FRAGMENT", "Trending Videos Failure: ${state.message}")
            binding.trendingSwipeRefresh.isRefreshing = false
        }
        is TrendingStates.Loading -> {
            Log.d("TRENDING_FRAGMENT", "Trending Videos Loading")
            // The list stays hidden behind the shimmer until Success, because ErrorResult only
            // stops the refresh indicator and changes no visibility.
            binding.trendingRv.visibility = View.GONE
            binding.loadingListShimmer.visibility = View.VISIBLE
        }
        else -> {}
    }
}
