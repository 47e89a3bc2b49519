/*
 * Groups a threaded-comment count with EdgeXX edges, each wrapping a NodeXX, plus PageInfo paging
 * data from the instagramModel package.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.PageInfo

@Keep
data class EdgeThreadedComments(
    val count: Int,
    val edges: List<EdgeXX>,
    val page_info: PageInfo
)
