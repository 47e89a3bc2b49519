/*
 * Holds one tweet result taken from a Twitter response: its type name, rest id, note_tweet and
 * legacy parts, and a nested quoted tweet result.
 */
package free.best.downlaoder.alldownloader.fast.downloader.apis.twitterApi.modelThree

import androidx.annotation.Keep

import com.example.videodownloader.data.remote.dto.twitterResponse.Legacy
import com.example.videodownloader.data.remote.dto.twitterResponse.Note_tweet
import com.example.videodownloader.data.remote.dto.twitterResponse.TweetResult

@Keep
data class Result(
    val __typename: String,
    val rest_id: String,
    val note_tweet: com.example.videodownloader.data.remote.dto.twitterResponse.Note_tweet,
    val legacy: com.example.videodownloader.data.remote.dto.twitterResponse.Legacy,
    val quoted_status_result: TweetResult
)
