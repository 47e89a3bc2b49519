/*
 * Wraps the list of trending categories with an integer success field.
 */
package com.example.videodownloader.data.remote.dto.trendingCategories

import androidx.annotation.Keep

@Keep
data class TrendingCategoriesResponse(
    val data: List<Data>,
    val success: Int
)
