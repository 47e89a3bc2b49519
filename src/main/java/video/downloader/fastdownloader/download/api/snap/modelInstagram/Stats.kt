/*
 * Immutable record of counts; play_count is typed Any, while the other three are Int.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class Stats(
    val comment_count: Int,
    val like_count: Int,
    val play_count: Any,
    val view_count: Int
)
