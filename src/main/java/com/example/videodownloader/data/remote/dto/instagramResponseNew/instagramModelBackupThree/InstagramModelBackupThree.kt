package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep

/**
 * Answer of the third backup Instagram URL. No code reads its media, so only the
 * extensions and status keys are mapped.
 */
@Keep
data class InstagramModelBackupThree(
    val extensions: Extensions,
    val status: String
)
