/*
 * Pairs an expandable flag with the nested note_tweet_results payload.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Note_tweet(
    val is_expandable: Boolean,
    val note_tweet_results: Note_tweet_results
)
