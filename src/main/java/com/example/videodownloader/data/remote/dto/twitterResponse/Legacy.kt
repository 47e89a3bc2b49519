/*
 * Tweet body fields: text, like count as a string, id, and both media containers.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Legacy(
    val entities: Entities,
    val extended_entities: Extended_entities,
    val favorite_count: String,
    val full_text: String,
    val is_quote_status: Boolean,
    val id_str: String
)
