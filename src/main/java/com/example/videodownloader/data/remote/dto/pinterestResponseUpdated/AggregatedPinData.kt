/*
 * Describes a pin's id, comment count and nested stats; every field is nullable, so any may be
 * absent.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

@Keep
data class AggregatedPinData(
    val aggregated_stats: AggregatedStats?,
    val comment_count: Int?,
    val did_it_data: DidItData?,
    val id: String?,
    val is_shop_the_look: Boolean?
)
