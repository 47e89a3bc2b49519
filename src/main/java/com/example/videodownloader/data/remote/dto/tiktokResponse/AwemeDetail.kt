/*
 * Groups a Video and a Music with aweme_id, create_time, desc and content_desc strings, all
 * non-null, with @Keep so shrinking leaves it intact.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class AwemeDetail(
    val video: Video,
    val content_desc: String,
    val aweme_id: String,
    val create_time: String,
    val desc: String,
    val music: Music
)
