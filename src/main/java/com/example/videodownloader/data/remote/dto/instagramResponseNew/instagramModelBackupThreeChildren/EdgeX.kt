/*
 * Wraps a single NodeX, the element type of EdgeMediaToTaggedUser's list.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
)
