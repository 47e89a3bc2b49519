/*
 * Callback pair reporting whether a permission request was granted or denied.
 */
package com.example.videodownloader.domain.interfaces

import androidx.annotation.Keep

@Keep
interface PermissionStatusListener {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
