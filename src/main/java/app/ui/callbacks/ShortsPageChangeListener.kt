/*
 * Reacts to page changes of the shorts ViewPager2, with mode choosing which callback does
 * anything. Mode 1 posts analytics when a scroll settles, and mode 0 hides the loading and empty
 * views when a page is selected.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.ShortsViewFragment

class ShortsPageChangeListener(
    private val fragment: ShortsViewFragment,
    private val mode: Int
) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * fragment.pageIndex holds the previous scroll state, not a page number. Going DRAGGING (1),
     * SETTLING (2), then IDLE (0), the IDLE call sees 2 and posts both events once, while a
     * repeated IDLE sees 0 and posts nothing. The last assignment stores the new state for the
     * next call.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            1 -> {
                if (state == ViewPager2.SCROLL_STATE_IDLE && fragment.pageIndex != 0) {
                    fragment.pageIndex = ViewPager2.SCROLL_STATE_IDLE
                    val mainActivity = fragment.activity as? MainActivity
                    if (mainActivity != null) {
                        fragment.postAnalytics(mainActivity, "video_played")
                        fragment.postAnalytics(mainActivity, "shorts_video_scroll")
                    }
                    Log.d("ViewPager", "State changed to IDLE")
                }
                fragment.pageIndex = state
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> {
                val viewType = fragment.shortsViewAdapter.getItemViewType(position)
                // An adapter view type of -1 hides both the progress bar and the empty layout;
                // other types leave them unchanged.
                if (viewType == -1) {
                    fragment.binding.progressBar.visibility = View.GONE
                    fragment.binding.emptyLayout.root.visibility = View.GONE
                }
            }
        }
    }
}
