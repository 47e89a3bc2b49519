/*
 * Holds one pin's text, URLs, type, boolean flags, story_pin_data and its Videos.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep
import storypin.StoryPinData

@Keep
data class PinterestData (
    val story_pin_data: StoryPinData,
    val description: String,
    val title: String,
    val seo_url: String,
    val image_medium_url: String,
    val is_video: Boolean,
    val is_playable: Boolean,
    val is_hidden: Boolean,
    val type: String,
    val videos: Videos
)
