/*
 * Holds one board record as plain immutable data with a nested Owner; every property is nullable,
 * so absent values come through as null and callers must check before use.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class Board(
    val access: List<Any?>?,
    val category: Any?,
    val collaborated_by_me: Boolean?,
    val description: String?,
    val followed_by_me: Boolean?,
    val id: String?,
    val image_cover_url: String?,
    val image_thumbnail_url: String?,
    val is_collaborative: Boolean?,
    val layout: String?,
    val map_id: String?,
    val name: String?,
    val owner: Owner?,
    val pin_thumbnail_urls: List<String?>?,
    val privacy: String?,
    val type: String?,
    val url: String?
)
