/*
 * Pairs a UserX from a sibling package with x and y coordinates, and @Keep preserves the property
 * names through shrinking.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo.UserX

@Keep
data class NodeX(
    val user: UserX,
    val x: Double,
    val y: Double
)
