/*
 * Top-level response object: data, extensions and a status string, all declared non-null.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class InstagramModelBackupTwo(
    val data: Data,
    val extensions: Extensions,
    val status: String
)
