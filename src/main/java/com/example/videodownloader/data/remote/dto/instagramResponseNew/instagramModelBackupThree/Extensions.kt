/*
 * Carries a single is_final flag and nothing else.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class Extensions(
    val is_final: Boolean
)
