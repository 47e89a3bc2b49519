/*
 * Holds only an edges list whose elements are typed as Any.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaToCaption(
    val edges: List<Any>
)
