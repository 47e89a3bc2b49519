/*
 * Wraps a list of EdgeXX edges, each holding one NodeXX.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<EdgeXX>
)
