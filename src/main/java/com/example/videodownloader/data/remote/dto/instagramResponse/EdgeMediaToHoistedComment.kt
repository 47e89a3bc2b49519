/*
 * Holds an edges list typed as Any, the same shape as EdgeMediaToCaption.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaToHoistedComment(
    val edges: List<Any>
)
