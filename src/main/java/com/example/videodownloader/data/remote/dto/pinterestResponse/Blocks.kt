/*
 * Holds a single Videos value, with names kept through code shrinking by @Keep.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class Blocks (
    val video: Videos
)
