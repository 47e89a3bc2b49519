/*
 * Holds a required name and URL; data class gives value equality and copy().
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class DressShoes(
    val name: String,
    val url: String
)
