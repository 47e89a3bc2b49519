/*
 * Top-level Vimeo model joining request files with video metadata; title is var, so it can be
 * reassigned.
 */
package com.example.videodownloader.data.remote.dto.vimeoResponse

import androidx.annotation.Keep

@Keep
data class VimeoVideoData(
    val request: Request,
    val video: Video,
    var title : String?
)
