/*
 * Pairs a UserX with x and y coordinates held as doubles.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class NodeXXXX(
    val user: UserX,
    val x: Double,
    val y: Double
)
