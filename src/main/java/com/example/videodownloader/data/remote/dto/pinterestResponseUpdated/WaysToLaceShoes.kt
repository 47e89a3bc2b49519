/*
 * Plain pair of non-null name and url strings; unlike its neighbours it carries no @Keep.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class WaysToLaceShoes(
    val name: String,
    val url: String
)
