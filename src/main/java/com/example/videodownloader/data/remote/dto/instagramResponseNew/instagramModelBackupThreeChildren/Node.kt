/*
 * Holds one media entry from a nested JSON response, such as its dimensions, image resources,
 * tagged users, display and video URLs and sharing friction flag. Property names mirror the
 * snake_case keys, and fields typed Any accept whatever value appears there.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val accessibility_caption: String,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_tagged_user: EdgeMediaToTaggedUser,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val id: String,
    val video_url: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val sharing_friction_info: SharingFrictionInfo,
    val shortcode: String,
    val tracking_token: String,
    val upcoming_event: Any
)
