/*
 * Pairs an id with video_list, a map from string keys to videoData entries.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class Videos (
    val video_list: HashMap<String, videoData>,
    val id: String
)
