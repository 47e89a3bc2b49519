/*
 * Middle level: TwitterDataResponse.data holds this, and this holds the TweetResult.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class tData(
    val tweetResult: TweetResult
)
