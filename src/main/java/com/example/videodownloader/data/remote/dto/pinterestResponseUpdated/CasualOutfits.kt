/*
 * Same shape as BoyFashion: a non-null name and url, compared by value.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class CasualOutfits(
    val name: String,
    val url: String
)
