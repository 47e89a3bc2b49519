/*
 * Holds an optional url together with its optional height and width.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class X136(
    val height: Int?,
    val url: String?,
    val width: Int?
)
