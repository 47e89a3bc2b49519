/*
 * Wraps a single NodeX under the property name node.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
)
