/*
 * Holds a user's identity, display name and picture URL, plus verified and followed-by-viewer
 * flags.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class UserX(
    val followed_by_viewer: Boolean,
    val full_name: String,
    val id: String,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
