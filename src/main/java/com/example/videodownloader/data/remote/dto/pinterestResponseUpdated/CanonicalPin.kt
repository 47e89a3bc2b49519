/*
 * Wraps one non-null id; data-class equality compares only that id.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class CanonicalPin(
    val id: String
)
