/*
 * Video duration in milliseconds, held as a string, with its list of Variants.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Video_info(
    val duration_millis: String,
    val variants: List<Variants>
)
