/*
 * Holds an integer height and width pair, kept unrenamed by shrinking.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class Dimensions(
    val height: Int,
    val width: Int
)
