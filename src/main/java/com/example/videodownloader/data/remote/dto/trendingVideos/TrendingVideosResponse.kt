/*
 * Wraps the trending-videos reply; toVideoList maps each Data to a TrendingVideo in order,
 * dropping likes, class and timestamps.
 */
package com.example.videodownloader.data.remote.dto.trendingVideos

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.TrendingVideo

@Keep
data class TrendingVideosResponse(
    val data: List<Data>,
    val success: Int
) {
    /** The videos as the screens list them. */
    fun toVideoList(): List<TrendingVideo> =
        data.map { TrendingVideo(it.id, it.name, it.url, it.thumbnail, it.category, it.downloads) }
}
