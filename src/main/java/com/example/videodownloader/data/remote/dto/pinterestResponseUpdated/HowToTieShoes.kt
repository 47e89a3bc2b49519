/*
 * Holds a non-null name and URL string pair, with generated equals, hashCode and toString.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class HowToTieShoes(
    val name: String,
    val url: String
)
