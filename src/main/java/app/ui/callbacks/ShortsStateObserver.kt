/*
 * Observes two state streams of the shorts screen, picked by mode. Mode 0 treats any download
 * state alike by dismissing and clearing the pending dialog shared through DialogManager. Other
 * modes handle trending video states: Loading shows the progress bar, Success hides it and builds
 * the pager from the fetched videos, and ErrorResult hides it and shows the empty layout when no
 * shorts are cached. The static shortsList holds videos across Success states.
 */
package app.ui.callbacks

import app.ads.DialogManager
import app.state.ViewState
import app.state.TrendingStates.ErrorResult
import app.state.TrendingStates.Idle
import app.state.TrendingStates.Loading
import app.state.TrendingStates.Success
import app.state.TrendingStates.TrendingVideoState
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment

class ShortsStateObserver(
    private val fragment: ShortsViewFragment,
    private val mode: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Any download state (ViewState) is handled the same way. The cast only checks the type.
                value as ViewState
                Log.d(ShortsViewFragment.TAG, "onCreate: Home download video state -> idle")
                val activity = fragment.requireActivity()
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        // The dismiss is skipped for a finishing or destroyed activity. The
                        // reference is cleared unless dismiss throws, and an
                        // IllegalArgumentException from it is ignored.
                        DialogManager.pendingDialog?.dismiss()
                    }
                    DialogManager.pendingDialog = null
                } catch (e: IllegalArgumentException) {
                }
            }
            else -> {
                // Throws ClassCastException for any value that is not a TrendingVideoState.
                val state = value as TrendingVideoState
                if (state is Idle) {
                    Log.i("ShortsFrag", "state = IDLE")
                } else if (state is Success) {
                    fragment.binding.progressBar.visibility = View.GONE
                    val videos = state.videos
                    Log.d(
                        "",
                        "SUCCESS Trending Videos Success: " + videos.size + "  CONTINUE_BTN = " + ShortsViewFragment.continueBtnFlag
                    )

                    // A non-empty region selection appends the videos to the shared list first, so
                    // repeated Success states keep growing that list. An empty selection builds
                    // the pager from this batch only and leaves the list as it is.
                    if (fragment.preferences.regionSelection != "") {
                        ShortsViewFragment.shortsList.addAll(videos)
                        try {
                            // Errors while building the pager are printed and dropped, leaving the
                            // progress bar hidden.
                            fragment.setUpViewPager(44, state.videos)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (fragment.preferences.regionSelection == "") {
                        try {
                            fragment.setUpViewPager(7777, state.videos)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (fragment.arguments?.getString("nav_flag") != "home") {
                            try {
                                fragment.setUpViewPager(555, ShortsViewFragment.shortsList)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val shortsList = ShortsViewFragment.shortsList
                            if (shortsList.isEmpty() && videos.isNotEmpty()) {
                                shortsList.addAll(videos)
                                try {
                                    fragment.setUpViewPager(888, shortsList)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else if (state is ErrorResult) {
                    // ErrorResult resets the dataLoaded flag shared through TrendingFragment
                    // before updating the views.
                    TrendingFragment.dataLoaded = false
                    fragment.binding.progressBar.visibility = View.GONE
                    Log.d("ShortsFrag", "Trending Videos Failure: " + state.message)
                    // The empty layout shows only when no shorts are cached, so a failure after an
                    // appending success leaves it hidden.
                    if (ShortsViewFragment.shortsList.isEmpty()) {
                        fragment.binding.emptyLayout.root.visibility = View.VISIBLE
                    }
                } else if (state is Loading) {
                    Log.d("ShortsFrag", "Trending Videos Loading")
                    // Loading only shows the progress bar; Success and ErrorResult are the
                    // branches that hide it again.
                    fragment.binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
    }
}
