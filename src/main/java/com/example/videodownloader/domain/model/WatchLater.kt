/*
 * Describes one video saved for later viewing; the nullable id lets an entry exist without one.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep

@Keep
data class WatchLater(
    val id: Int?,
    val sourceUrl: String,
    val thumbnailUrl: String,
    val title: String,
    val author: String,
    val duration: Long,
    val timestamp: Long,
    val downloads: Int
)
