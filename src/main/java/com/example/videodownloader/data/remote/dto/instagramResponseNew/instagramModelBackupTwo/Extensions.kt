/*
 * Carries a single is_final flag for the response's extensions.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Extensions(
    val is_final: Boolean
)
