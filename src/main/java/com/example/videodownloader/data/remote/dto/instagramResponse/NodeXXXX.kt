/*
 * Holds one media node from an Instagram response: identifiers, display and video URLs,
 * dimensions, tagged users, audio and video flags and view count, with property names spelled as
 * snake_case response keys.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo.SharingFrictionInfoX

@Keep
data class NodeXXXX(
    val __typename: String,
    val accessibility_caption: Any,
    val dash_info: DashInfo,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_tagged_user: EdgeMediaToTaggedUser,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val has_audio: Boolean,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val sharing_friction_info: SharingFrictionInfoX,
    val shortcode: String,
    val tracking_token: String,
    val upcoming_event: Any,
    val video_play_count: Any,
    val video_url: String,
    val video_view_count: Int
)
