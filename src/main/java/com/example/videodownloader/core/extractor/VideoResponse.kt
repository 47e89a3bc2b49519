/*
 * Wraps one page of video records with its page number and total count.
 */
package com.example.videodownloader.core.extractor

import androidx.annotation.Keep

@Keep
data class VideoResponse(
    val list: List<DailyMotionVideo>,
    val page: Int,
    val total: Int
)
