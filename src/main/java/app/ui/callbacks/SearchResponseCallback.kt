/*
 * Handles the result of a video search request and clicks on extracted videos for
 * VideosHubFragment. A successful reply while no page load is pending replaces the shared
 * cachedVideos list, launches StateMachineLambda in the fragment's lifecycleScope and switches the
 * screen to the results view. A successful reply while isLoading is set only hides the spinners
 * and clears the flag. An unsuccessful reply is only logged, and a request failure shows the empty
 * view.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.DailyMotionListener
import app.coroutines.StateMachineLambda
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.core.extractor.VideoResponse
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchResponseCallback(
    val fragment: VideosHubFragment,
    val activity: FragmentActivity,
) : Callback<VideoResponse>, DailyMotionListener {
    /**
     * A null t.message is logged as the text "null".
     */
    override fun onFailure(call: Call<VideoResponse>, t: Throwable) {
        Log.e("search_vid", "Failed to fetch videos: ${t.message}")
        VideosHubFragment.cachedVideos
        fragment.binding.emptyView.setVisibility(View.VISIBLE)
    }

    override fun onResponse(call: Call<VideoResponse>, response: Response<VideoResponse>) {
        // isSuccessful on the raw response is true for HTTP codes 200 to 299.
        val localResponse: okhttp3.Response = response.raw()
        // While isLoading is true the body is ignored and cachedVideos keeps its old contents.
        if (localResponse.isSuccessful && !fragment.isLoading) {
            Log.i("dailymotion_response_tag", "onResponse: ")
            val localItem = response.body()
            val localList = localItem?.list
            // A null list keeps the previous cache; an empty list empties it.
            if (localList != null) {
                VideosHubFragment.cachedVideos.clear()
                VideosHubFragment.cachedVideos.addAll(localList)
            }
            Log.i("dailymotion_response_tag", "showSearchQueryVideos: ")
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
            // fragment's lifecycle is destroyed.
            @Suppress("UNCHECKED_CAST")
            fragment.lifecycleScope.launch(block = StateMachineLambda(fragment, activity, null, 19) as suspend CoroutineScope.() -> Unit)
            // A null body or list counts as no results, after the launch
            // above has already run.
            if ((localItem?.list?.size ?: 0) > 0) {
                fragment.binding.emptyView.setVisibility(View.GONE)
                fragment.binding.progressBar.setVisibility(View.GONE)
                fragment.binding.loadMoreProgress.setVisibility(View.GONE)
            } else {
                fragment.binding.emptyView.setVisibility(View.VISIBLE)
                fragment.binding.progressBar.setVisibility(View.GONE)
                fragment.binding.loadMoreProgress.setVisibility(View.GONE)
            }
            // The results view replaces the hub sections whether or not any videos came back, so
            // an empty search still leaves the hub hidden.
            fragment.binding.searchResultsView.setVisibility(View.VISIBLE)
            fragment.binding.sectionsLayout.root.setVisibility(View.GONE)
            fragment.binding.hubCategoriesView.setVisibility(View.GONE)
            fragment.binding.hubVideosView.setVisibility(View.GONE)
            fragment.binding.hubBannerView.setVisibility(View.GONE)
            Log.e("search_vid", "Videos: ${localItem?.list}")
        } else if (localResponse.isSuccessful && fragment.isLoading) {
            fragment.binding.loadMoreProgress.setVisibility(View.GONE)
            fragment.binding.progressBar.setVisibility(View.GONE)
            fragment.isLoading = false
        } else {
            // All views stay as they are, including any spinner already showing.
            Log.e("search_vid", "Error: ${localResponse.message}")
        }
    }

    override fun onVideoExtracted(item: DailyMotionVideo) {
        fragment.postAnalytics(activity, "hub_video_click")
        // The extracted item's id and title go to the player unchanged, after the click has been
        // reported.
        fragment.openPlayer(item.id, item.title)
    }
}
