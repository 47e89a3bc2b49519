/*
 * Wraps a list of EdgeXXXX edges, each holding one NodeXXXX.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUserX(
    val edges: List<EdgeXXXX>
)
