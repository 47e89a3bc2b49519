/*
 * Holds a video's dash eligibility, its quality count and an untyped manifest value.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class DashInfo(
    val is_dash_eligible: Boolean,
    val number_of_qualities: Int,
    val video_dash_manifest: Any
)
