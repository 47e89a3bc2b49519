/*
 * Holds one Result for note tweet results; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep
import free.best.downlaoder.alldownloader.fast.downloader.apis.twitterApi.modelThree.Result

@Keep
data class Note_tweet_results(
    val result: Result
)
