/*
 * Groups an account's id, username, profile picture URL and verified flag.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class Owner(
    val id: String,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
