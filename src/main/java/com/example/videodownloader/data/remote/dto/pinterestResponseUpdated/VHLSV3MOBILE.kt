/*
 * Same shape as V720P, but every field is non-null and there is no @Keep.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class VHLSV3MOBILE(
    val duration: Int,
    val height: Int,
    val thumbnail: String,
    val url: String,
    val width: Int
)
