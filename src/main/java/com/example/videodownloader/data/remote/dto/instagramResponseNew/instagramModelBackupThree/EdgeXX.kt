/*
 * Wraps one NodeXX as a single entry in the edges of EdgeThreadedComments.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeXX(
    val node: NodeXX
)
