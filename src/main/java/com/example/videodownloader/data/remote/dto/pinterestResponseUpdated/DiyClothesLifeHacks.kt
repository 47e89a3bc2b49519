/*
 * Pairs one name with one URL, both non-null strings, compared by value.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class DiyClothesLifeHacks(
    val name: String,
    val url: String
)
