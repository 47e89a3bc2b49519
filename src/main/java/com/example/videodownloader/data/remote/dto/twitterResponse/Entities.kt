/*
 * Wraps the media list found under a tweet's entities object.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Entities(
    val media: List<Media>
)
