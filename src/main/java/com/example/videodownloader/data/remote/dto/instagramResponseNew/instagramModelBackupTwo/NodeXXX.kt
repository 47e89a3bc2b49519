/*
 * Holds one media item as an immutable data class that draws dimensions, dash info and display
 * resources from the instagramModel package, and tagged users and sharing friction from this
 * package. Several fields are typed Any, so their content is left unchecked.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.DashInfo
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.Dimensions
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.DisplayResource

/**
 * Keep stops code shrinking from removing or renaming this class and its properties, so
 * reflection-based lookup by name still finds them.
 */
@Keep
data class NodeXXX(
    val __typename: String,
    val accessibility_caption: Any,
    val dash_info: DashInfo,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_tagged_user: EdgeMediaToTaggedUserX,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val has_audio: Boolean,
    val has_upcoming_event: Boolean,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val sharing_friction_info: SharingFrictionInfoX,
    val tracking_token: String,
    val video_url: String,
    val video_view_count: Int
)
