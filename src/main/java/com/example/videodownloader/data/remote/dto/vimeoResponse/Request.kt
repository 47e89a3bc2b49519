/*
 * Wraps the Files section, which holds the renditions, inside a Vimeo response.
 */
package com.example.videodownloader.data.remote.dto.vimeoResponse

import androidx.annotation.Keep

@Keep
data class Request(
    val files: Files
)
