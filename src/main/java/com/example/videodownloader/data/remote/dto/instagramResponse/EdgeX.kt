/*
 * Wraps one NodeX in its node property; @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.NodeX

@Keep
data class EdgeX(
    val node: NodeX
)
