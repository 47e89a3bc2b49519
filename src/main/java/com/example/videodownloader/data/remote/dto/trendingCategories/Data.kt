/*
 * Holds one trending category name as a single string.
 */
package com.example.videodownloader.data.remote.dto.trendingCategories

import androidx.annotation.Keep

@Keep
data class Data(
    val category: String
)
