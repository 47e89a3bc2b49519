/*
 * Holds a tagged-user edge list whose elements stay untyped as Any.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<Any>
)
