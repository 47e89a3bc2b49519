/*
 * Holds only an edges list typed Any, so its elements carry no declared structure.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeWebMediaToRelatedMedia(
    val edges: List<Any>
)
