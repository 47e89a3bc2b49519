/*
 * Adds videos from a fixed list to the fragment's adapter ten at a time as the user scrolls down.
 * pageIndex is a shared mutable counter of the last page already added. Each load reads it,
 * appends the next slice and increments it.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import kotlin.jvm.internal.Ref

class LoadMoreVideosListener(
    val pageIndex: Ref.IntRef,
    val videos: List<DailyMotionVideo>,
    val fragment: ViewAllVidsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.getLayoutManager() as LinearLayoutManager
        // The threshold sits two items before the end, so loading begins once the second-to-last
        // item is visible.
        val totalItemCount = (lm.itemCount - 2)
        // When scrolling down near the end, append the next page of 10 videos
        if (lm.findLastVisibleItemPosition() >= totalItemCount && dy > 0) {
            // Example: with 25 videos and pageIndex 0, items 10 to 19 are added. Page 2 adds items
            // 20 to 24. At page 3, startIndex would be 30, past the list, so nothing more is
            // added.
            val startIndex = (pageIndex.element + 1) * 10
            if (startIndex < videos.size) {
                val nextVideos =
                    videos.subList(startIndex, Math.min(startIndex + 10, videos.size))
                fragment.adapter?.addItems(nextVideos)
                pageIndex.element++
            }
        }
    }
}
