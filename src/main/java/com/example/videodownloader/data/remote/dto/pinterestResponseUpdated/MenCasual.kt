/*
 * Holds one name and URL pair; both are declared non-null Strings.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class MenCasual(
    val name: String,
    val url: String
)
