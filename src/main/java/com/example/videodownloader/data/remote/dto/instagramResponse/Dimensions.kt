/*
 * Holds an integer height and width; @Keep stops shrinkers removing or renaming it.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class Dimensions(
    val height: Int,
    val width: Int
)
