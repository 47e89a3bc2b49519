/*
 * Holds an edges list typed Any; elements need casting before use.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<Any>
)
