/*
 * Top-level response holding a status code and a list of AwemeDetail entries.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class TiktokVideo(
    val status_code: String,
    val aweme_list: List<AwemeDetail>
)
