/*
 * Carries status, code, message, endpoint_name and http_status as strings, with the PinterestData
 * payload in data.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class ResourceResponse (
    val status: String,
    val code: String,
    val data: PinterestData,
    val message: String,
    val endpoint_name: String,
    val http_status: String
)
