/*
 * Holds an author's avatar, id, nickname and unique_id, all non-null, with @Keep so shrinking
 * leaves it intact.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class Author(
    val avatar: String,
    val id: String,
    val nickname: String,
    val unique_id: String
)
