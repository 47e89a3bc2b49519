/*
 * Stores a name and URL; two instances with equal strings are equal.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class FashionOutfits(
    val name: String,
    val url: String
)
