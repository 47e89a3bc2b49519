/*
 * Immutable wrapper around a single text string, protected from shrinking by @Keep.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class NodeX(
    val text: String
)
