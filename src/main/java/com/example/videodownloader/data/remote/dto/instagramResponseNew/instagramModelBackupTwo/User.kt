/*
 * Wraps the timeline media edge, the only field this user record holds.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class User(
    val edge_owner_to_timeline_media: EdgeOwnerToTimelineMedia
)
