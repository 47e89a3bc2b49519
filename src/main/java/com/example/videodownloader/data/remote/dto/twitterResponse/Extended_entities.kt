/*
 * Same shape as Entities, holding media under the extended_entities key.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Extended_entities(
    val media: List<Media>
)
