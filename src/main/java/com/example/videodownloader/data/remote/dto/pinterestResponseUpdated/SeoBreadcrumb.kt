/*
 * A breadcrumb's name and url; neither field is declared nullable.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class SeoBreadcrumb(
    val name: String,
    val url: String
)
