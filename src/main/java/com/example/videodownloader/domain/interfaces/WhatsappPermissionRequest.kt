/*
 * Single callback asking the implementer to request permission for the given path string.
 */
package com.example.videodownloader.domain.interfaces

import androidx.annotation.Keep

@Keep
interface WhatsappPermissionRequest {
    fun requestPermission(path:String)
}
