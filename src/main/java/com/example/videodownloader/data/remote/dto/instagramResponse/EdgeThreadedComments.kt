/*
 * Combines a count, an untyped edges list and a PageInfo value; nothing ties count to edges.size.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.PageInfo

@Keep
data class EdgeThreadedComments(
    val count: Int,
    val edges: List<Any>,
    val page_info: PageInfo
)
