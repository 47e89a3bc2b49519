/*
 * Carries the should_have_sharing_friction flag and an untyped bloks_app_url, with @Keep
 * preserving both names.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class SharingFrictionInfo(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
