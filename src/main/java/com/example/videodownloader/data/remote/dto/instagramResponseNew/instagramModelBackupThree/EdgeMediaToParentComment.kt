/*
 * Groups a comment count with the comments themselves: EdgeX edges, each wrapping a NodeX, plus
 * PageInfoX paging data.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo.PageInfoX

@Keep
data class EdgeMediaToParentComment(
    val count: Int,
    val edges: List<EdgeX>,
    val page_info: PageInfoX
)
