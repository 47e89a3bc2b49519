/*
 * Holds an owner's id and username, both non-null strings.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Owner(
    val id: String,
    val username: String
)
