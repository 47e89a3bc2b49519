/*
 * Top-level response envelope whose fields are all nullable; the payload itself is carried in
 * data.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class ResourceResponse(
    val code: Int?,
    val data: Data?,
    val endpoint_name: String?,
    val http_status: Int?,
    val message: String?,
    val status: String?,
    val x_pinterest_sli_endpoint_name: String?
)
