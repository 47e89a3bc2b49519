/*
 * Wraps one NodeX from the instagramModel package as a single entry in the edges of
 * EdgeMediaToParentComment.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.NodeX

@Keep
data class EdgeX(
    val node: NodeX
)
