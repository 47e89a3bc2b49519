/*
 * Trending-video entry whose fields are fixed except nativeAd, a mutable slot that starts null and
 * can hold a native ad later.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep
import com.google.android.gms.ads.nativead.NativeAd

@Keep
data class TrendingVideo(
    val id: Int,
    val name: String,
    val url: String,
    val thumbnail: String,
    val category: String,
    val downloads: Int,
    var nativeAd: NativeAd? = null
)
