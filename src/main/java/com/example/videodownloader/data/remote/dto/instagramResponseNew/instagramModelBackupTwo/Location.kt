/*
 * Immutable location record holding an id, name, slug and public-page flag, kept intact by @Keep.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Location(
    val has_public_page: Boolean,
    val id: String,
    val name: String,
    val slug: String
)
