/*
 * Turns events that HomeFragment collects into UI changes on that fragment, and the constructor's
 * kind decides whether handle() reads each event as a trending-shorts state or as a
 * link-extraction Response. A trending Success fills the fragment's list, its recycler, the exit
 * dialog's recycler and two shared static lists. It does this only while the fragment list is
 * empty, then tells the view model the result was handled. Response states show or close the
 * deep-link dialog held in DialogManager, and then show the download dialog or a snackbar. On
 * failure they hand the URL to one of the fragment's per-host scrapers.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import app.ads.DialogManager
import app.model.Response
import app.model.VideoStatus
import app.status.WhatsAppStatusPaths
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import app.state.TrendingStates.Success
import app.state.TrendingStates.ErrorResult
import app.state.TrendingStates.Idle
import app.state.TrendingStates.Loading
import app.state.TrendingStates.TrendingVideoState

/**
 * Handles the events HomeFragment collects from its view model.
 *
 *  0 → TrendingVideoState   (trending shorts)
 *  1 → Response          (link extraction result)
 */
class HomeEventHandler(
    val fragment:     HomeFragment,
    private val kind: Int
) {

    /**
     * Any kind other than 0 is treated as a Response, so a kind that does not match the
     * event's type fails here with a ClassCastException.
     */
    fun handle(event: Any) {
        when (kind) {
            0 -> handleTrendingState(event as TrendingVideoState)
            else -> handleApiResponse(event as Response)
        }
    }

    // ─── 0: Trending Video State ─────────────────────────────────────────────

    private fun handleTrendingState(event: TrendingVideoState) {
        // Only Success changes data; ErrorResult and Idle just log, and Loading swaps the trending
        // layout for the shimmer placeholder.
        when (event) {
            is ErrorResult -> Log.d("HOME_FRAGMENT", "onCreate: Trending Videos failed with error ${event.message}")
            is Success -> {
                Log.d("HOME_FRAGMENT", "onCreate: Trending Videos Success ${event.videos.size}")
                // A non-empty fragment list means a Success was already applied, so a repeated
                // Success returns here before anything else, including the onTrendingHandled call
                // at the end.
                if (fragment.trendingVideos.isNotEmpty()) return
                // This reverses the Loading branch: it shows the content layout and hides the
                // shimmer.
                fragment.binding.layoutTrending.root.visibility = View.VISIBLE
                fragment.binding.shimmerTrending.visibility     = View.GONE
                fragment.trendingVideos = event.videos
                try {
                    // The exit dialog is optional; when it exists, its own shorts recycler gets
                    // the same list.
                    if (fragment.dialogExit != null) {
                        fragment.dialogExit?.setUpShortsRecycler(event.videos)
                    }
                    // This reads the list from the view model's current state, not from event; the
                    // cast throws if that state is no longer Success. The catch then skips only
                    // the append, so the fragment recycler below is still set up.
                    ShortsViewFragment.shortsList.addAll(
                        (fragment.homeViewModel.trendingVideosState.value as Success).videos
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.setUpShortsRecycler(event.videos)
                // Needs at least 3 videos; each index is drawn on its own from 0..size-1, so with
                // 5 videos both draws can land on, say, 3 and add that video twice.
                if (event.videos.size > 2) {
                    val index1 = (0..event.videos.size - 1).random()
                    val index2 = (0..event.videos.size - 1).random()
                    WhatsAppStatusPaths.trendingVideos.apply {
                        add(event.videos.get(index1))
                        add(event.videos.get(index2))
                    }
                }
                // This is reached only when the fragment list was empty on entry.
                fragment.homeViewModel.onTrendingHandled()
            }
            is Loading -> {
                fragment.binding.layoutTrending.root.visibility = View.GONE
                fragment.binding.shimmerTrending.visibility     = View.VISIBLE
                Log.d("HOME_FRAGMENT", "onCreate: Loading Trending Videos")
            }
            is Idle    -> Log.d("HOME_FRAGMENT", "onCreate: Trending Videos are Idle")
        }
    }

    // ─── 1: API Response (URL extraction) ────────────────────────────────────

    private fun handleApiResponse(event: Response) {

        val status      = event.status
        // The let block just returns event.data, so response is the nullable data itself.
        val response    = event.data?.let { event.data }

        Log.i("ALL_VIDEO_STATE","STATUS = $status")

        when (status) {
            VideoStatus.IDLE -> {
                Log.i("ALL_VIDEO_STATE","onCreate: idle")
                // The static interstitial flag is cleared in both IDLE and LOADING, before any
                // result arrives.
                HomeFragment.inter_ad_shown = false
            }

            VideoStatus.LOADING -> {
                Log.i("ALL_VIDEO_STATE","onCreate: loading")
                HomeFragment.inter_ad_shown = false

                // Show dialog while loading
                try {
                    // The lambda builds a HomeFragmentSupplier for the fragment and invokes it
                    // whenever DialogManager calls it. Failures, such as requireActivity throwing
                    // on a detached fragment, are only printed.
                    DialogManager.showDeepLinkDialog(
                        fragment.requireActivity(),
                        { HomeFragmentSupplier(fragment, 12).invoke() }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            VideoStatus.SUCCESS -> {

                // Dismiss dialog first
                try {
                    val activity = fragment.requireActivity()
                    try {
                        // Dismisses only while the activity is alive, but drops the static
                        // reference either way. An IllegalArgumentException from dismissing a
                        // dialog whose window is gone is ignored.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            DialogManager.deepLinkDialog?.dismiss()
                        }
                        DialogManager.deepLinkDialog = null
                    } catch (_: IllegalArgumentException) { }

                } catch (e: Exception) { e.printStackTrace() }

                // Only a MainActivity host shows the result; with any other host nothing is shown,
                // but the state is still reset below.
                fragment.activity.let {
                    if (it is MainActivity) {

                        try {

                            // A null response, a null list and an empty list all fall through to
                            // the snackbar.
                            if (response?.downloadLinks!=null && response.downloadLinks.isNotEmpty()){
                                fragment.showDownloadDialog(response)
                            }
                            else {

                                fragment.showSnackBar("No download links available",fragment.binding.actionDownloadLink)

                            }

                        }catch (f:Exception){

                            Log.i("ALL_VIDEO_STATE","expetion: ${f}")

                        }

                    }
                }

                // The reset runs even if the host was not MainActivity or showing the result
                // threw, since both cases are caught above.
                fragment.homeViewModel.resetVideoState()
            }

            VideoStatus.FAILURE -> {

                Log.i("ALL_VIDEO_STATE","onCreate: failure")

                // The failure message is treated as the requested URL, and substring tests on it
                // pick the fallback.
                val receivedUrl = event.message

                // The reset happens before the branch is chosen, so it runs on every FAILURE,
                // including URLs that match no host.
                fragment.homeViewModel.resetVideoState()

                // Hosts in this list have no scraper fallback, so the loading dialog is closed as
                // in SUCCESS and a failure snackbar shows. This test comes first, so a URL that
                // also matches a later host takes this branch.
                if (receivedUrl.contains("dailymotion.com") ||
                    receivedUrl.contains("dai.ly") ||
                    receivedUrl.contains("vimeo.com") ||
                    receivedUrl.contains("reddit.com") ||
                    receivedUrl.contains("9gag.com") ||
                    receivedUrl.contains("pinterest.com") ||
                    receivedUrl.contains("pinterest.") ||
                    receivedUrl.contains("pin.it")) {

                    try {
                        val activity = fragment.requireActivity()
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                DialogManager.deepLinkDialog?.dismiss()
                            }
                            DialogManager.deepLinkDialog = null
                        } catch (_: IllegalArgumentException) { }

                    } catch (e: Exception) { e.printStackTrace() }

                    fragment.showSnackBar("Failed to fetch link.",fragment.binding.actionDownloadLink)

                }

                else if (receivedUrl.contains("instagram.com")) {
                    // The scraper branches leave the deep-link dialog open in this method, and a
                    // URL matching no host gets neither a dismissal nor a message here.
                    fragment.getInstagramScrapper(receivedUrl)
                }

                else if (receivedUrl.contains("facebook.com") ||
                    receivedUrl.contains("fb.watch")) {
                    fragment.getFacebookScrapper(receivedUrl)
                }

                else if (receivedUrl.contains("tiktok.com")) {
                    fragment.getTiktokScrapper(receivedUrl)
                }

                else if (receivedUrl.contains("twitter.com") ||
                    receivedUrl.contains("x.com")) {
                    // Both tests are plain substring checks, so any URL containing that text lands
                    // here when no earlier branch matched.
                    fragment.getTwitterScrapper(receivedUrl)
                }
            }
        }
    }
}
