/*
 * The viewer's location and unauthenticated id; all three fields are non-null Strings.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class User(
    val ip_country: String,
    val ip_region: String,
    val unauth_id: String
)
