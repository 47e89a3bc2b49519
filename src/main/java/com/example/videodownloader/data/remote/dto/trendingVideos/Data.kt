/*
 * One trending video record from the remote API; `class` is backticked because class is a Kotlin
 * keyword.
 */
package com.example.videodownloader.data.remote.dto.trendingVideos

import androidx.annotation.Keep

@Keep
data class Data(
    val category: String,
    val `class`: String,
    val created_at: String,
    val downloads: Int,
    val id: Int,
    val likes: Int,
    val name: String,
    val thumbnail: String,
    val updated_at: String,
    val url: String
)
