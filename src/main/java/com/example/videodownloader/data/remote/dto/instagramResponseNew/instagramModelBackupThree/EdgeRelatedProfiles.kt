/*
 * Holds a related-profiles edge list whose elements are left untyped as Any.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeRelatedProfiles(
    val edges: List<Any>
)
