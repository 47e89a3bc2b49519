/*
 * Pairs an image source string with its configured height and width.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class DisplayResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
