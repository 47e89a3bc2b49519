/*
 * Holds two non-null integer counts, done and saves, nested in AggregatedPinData.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class AggregatedStats(
    val done: Int,
    val saves: Int
)
