/*
 * Holds the Result that tData exposes through its tweetResult field.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep
import free.best.downlaoder.alldownloader.fast.downloader.apis.twitterApi.modelThree.Result

@Keep
data class TweetResult(
    val result: Result
)
