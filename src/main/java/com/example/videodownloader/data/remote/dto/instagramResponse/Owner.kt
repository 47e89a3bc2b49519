/*
 * Holds an account's id, username, verification flag and profile picture URL.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class Owner(
    val id: String,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
