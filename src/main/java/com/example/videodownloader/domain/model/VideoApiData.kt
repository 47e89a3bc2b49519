/*
 * Carries one video's metadata, an optional cookie that defaults to empty, and its list of
 * download links; isFirst is the only mutable field and starts true.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep

@Keep
data class VideoApiData(
    val initialUrl: String,
    val status: String,
    val description: String,
    val extractor: String,
    val title: String,
    val thumbnail: String,
    val duration: String,
    val cookie: String = "",
    val downloadLinks: List<VideoUrls>,
    var isFirst: Boolean = true
){
    /**
     * String values defined for the status field.
     */
    companion object {
        const val STATUS_ERROR = "status_error"
        const val STATUS_SUCCESS = "status_success"
    }
}
