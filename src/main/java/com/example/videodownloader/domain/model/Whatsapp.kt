package com.example.videodownloader.domain.model

import androidx.annotation.Keep
import storage.MediaItem
import java.io.File

/**
 * Kept from shrinking; both fields are nullable and mutable, so either may be absent.
 */
@Keep
data class Whatsapp(
    var docFile: MediaItem?,
    var file: File?
)
