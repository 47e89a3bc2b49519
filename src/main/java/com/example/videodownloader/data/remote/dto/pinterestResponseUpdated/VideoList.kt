/*
 * Holds the nullable video variants, three of them typed V720P and one VHLSV3MOBILE, with @Keep so
 * shrinking leaves it intact.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

@Keep
data class VideoList(
    val V_720P: V720P?,
    val V_HLSV3_MOBILE: VHLSV3MOBILE?,
    val V_HLSV3_WEB: V720P?,
    val V_HLSV4: V720P?
)
