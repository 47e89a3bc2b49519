/*
 * Holds one video record that Gson fills from JSON by field name.
 */
package com.example.videodownloader.core.extractor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Dotted SerializedName values match flat JSON keys that contain a dot, because Gson does not walk
 * into nested objects.
 */
@Keep
data class DailyMotionVideo(
    val views_total: Int,
    val id: String,
    val audience: String?,
    @SerializedName("channel.name")
    val channel: String?,
    val country: String?,
    val duration: Int,
    val thumbnail_720_url: String?,
    val title: String,
    val tags: List<String>?,
    val description: String?,
    @SerializedName("owner.screenname")
    val owner: String?
)
