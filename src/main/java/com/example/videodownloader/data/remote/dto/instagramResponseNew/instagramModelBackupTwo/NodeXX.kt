/*
 * Immutable record pairing a UserX value with Double x and y values.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class NodeXX(
    val user: UserX,
    val x: Double,
    val y: Double
)
