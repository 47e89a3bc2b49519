/*
 * Top level of the response, whose data field holds a tData.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class TwitterDataResponse(
    val data: tData
)
