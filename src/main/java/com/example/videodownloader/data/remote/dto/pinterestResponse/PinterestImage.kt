/*
 * Maps string keys to imageData entries, each with width, height and url.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class PinterestImage (
    val imageData: HashMap<String, imageData>
)
