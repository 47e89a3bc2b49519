/*
 * Maps string keys to videoData entries, the same value type as Videos.video_list.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class VideoList(
    val videoData: HashMap<String, videoData>
)
