/*
 * Holds the list of progressive video renditions that sit inside a Vimeo request.
 */
package com.example.videodownloader.data.remote.dto.vimeoResponse

import androidx.annotation.Keep

@Keep
data class Files(
    val progressive: List<Progressive>
)
