/*
 * Carries one Int count and nothing else, kept intact by @Keep.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeLikedBy(
    val count: Int
)
