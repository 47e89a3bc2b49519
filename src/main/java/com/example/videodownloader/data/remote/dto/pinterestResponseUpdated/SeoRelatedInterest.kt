/*
 * A related interest entry; translated_interest_id is typed Any, so callers must cast it.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class SeoRelatedInterest(
    val image: Image,
    val name: String,
    val origin_interest_id: Long,
    val translated_interest_id: Any,
    val url: String
)
