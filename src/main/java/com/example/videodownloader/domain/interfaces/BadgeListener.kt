/*
 * Callbacks that show or hide a download badge and a progress badge, each with an optional number.
 */
package com.example.videodownloader.domain.interfaces

import androidx.annotation.Keep

@Keep
interface BadgeListener {
    fun showDownloadBadge(show: Boolean,size:Int?)
    fun showProgressBadge(show: Boolean,progress:Int?)
}
