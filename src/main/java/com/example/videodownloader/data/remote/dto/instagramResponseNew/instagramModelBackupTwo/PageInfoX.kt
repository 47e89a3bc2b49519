/*
 * Carries a paging cursor and a flag telling whether another page follows.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class PageInfoX(
    val end_cursor: String,
    val has_next_page: Boolean
)
