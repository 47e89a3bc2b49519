/*
 * Holds one video record from a remote response as an immutable data class, with author, music and
 * commerce details in nested types and counts, sizes and links as plain fields.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class Data(
    val anchors: Any,
    val anchors_extras: String,
    val author: Author,
    val aweme_id: String,
    val collect_count: Int,
    val comment_count: Int,
    val commerce_info: CommerceInfo,
    val commercial_video_info: String,
    val cover: String,
    val create_time: Int,
    val digg_count: Int,
    val download_count: Int,
    val duration: Int,
    val hd_size: Int,
    val hdplay: String,
    val id: String,
    val is_ad: Boolean,
    val item_comment_settings: Int,
    val music: String,
    val music_info: MusicInfo,
    val origin_cover: String,
    val play: String,
    val play_count: Int,
    val region: String,
    val share_count: Int,
    val size: Int,
    val title: String,
    val wm_size: Int,
    val wmplay: String
)
