/*
 * Wraps one NodeXXX as node; EdgeOwnerToTimelineMedia holds a list of these as its edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.NodeXXX

@Keep
data class EdgeXXX(
    val node: NodeXXX
)
