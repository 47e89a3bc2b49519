/*
 * Wraps one NodeXX as its node property, the element type listed by EdgeRelatedProfiles.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.NodeXX

@Keep
data class EdgeXX(
    val node: NodeXX
)
