/*
 * Holds an edges list typed Any, so callers must type-check each element.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaToSponsorUser(
    val edges: List<Any>
)
