package com.example.videodownloader.data.remote.dto.trendingVideos

import androidx.annotation.Keep

@Keep
data class TrendingVideosResponse(
    val data: List<Data>,
    val success: Int
)
