/*
 * Pairs a name with a url; neither property accepts null.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class BoyFashion(
    val name: String,
    val url: String
)
