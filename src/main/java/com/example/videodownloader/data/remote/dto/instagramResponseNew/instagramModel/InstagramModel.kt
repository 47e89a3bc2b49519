package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

/**
 * Answer of the main Instagram URL: the media sits under data.shortcode_media.
 */
@Keep
data class InstagramModel(
    val data: Data
)
