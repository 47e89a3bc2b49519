/*
 * Holds a list of EdgeX wrappers, each carrying one NodeX.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<EdgeX>
)
