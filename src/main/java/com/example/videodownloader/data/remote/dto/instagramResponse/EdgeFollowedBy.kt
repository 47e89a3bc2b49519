/*
 * Holds a single Int count; @Keep keeps it through code shrinking.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeFollowedBy(
    val count: Int
)
