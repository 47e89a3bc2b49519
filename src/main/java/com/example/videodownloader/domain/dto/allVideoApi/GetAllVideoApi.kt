/*
 * Top-level response whose data and message may both be absent; toVideoApiData flattens it into
 * the domain VideoApiData.
 */
package com.example.videodownloader.domain.dto.allVideoApi

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.VideoApiData

@Keep
data class GetAllVideoApi(
    val data: Data?,
    val message: String?
) {
    fun toVideoApiData(): VideoApiData {
        // Nullable fields pass through toString, so a missing data block yields the literal text
        // "null" rather than empty; status falls back to "" and links to an empty list, and
        // duration 12.5 becomes "12.5".
        return VideoApiData(
            initialUrl = data?.video_info?.post_link.toString(),
            status = message?.lowercase() ?: "",
            description = data?.video_info?.description.toString(),
            extractor = data?.video_info?.extractor.toString(),
            title = data?.video_info?.title.toString(),
            thumbnail = data?.video_info?.thumbnail.toString(),
            duration = data?.video_info?.duration.toString(),
            cookie = data?.video_info?.cookies.toString(),
            downloadLinks = data?.video_info?.video_links?.map { it.toVideoUrl() } ?: emptyList()
        )
    }
}
