/*
 * Holds a comment count and its paging info as a PageInfoX.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeMediaToComment(
    val count: Int,
    val page_info: PageInfoX
)
