/*
 * Groups a total count with a list of EdgeX entries and a PageInfoX value; nothing checks that
 * count matches edges.size.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo.PageInfoX

@Keep
data class EdgeMediaToParentComment(
    val count: Int,
    val edges: List<EdgeX>,
    val page_info: PageInfoX
)
