/*
 * Wraps an Instagram response and maps it to VideoApiData from the title, display image, duration
 * and video_url. Owner, stats and items are not carried over.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls

@Keep
data class GetSnapModelInstagram(
    val data: Data,
    val status_code: Int
) {
    fun toVideoApiData(): VideoApiData {
        // Turns the untyped duration into text: 12.5 becomes "12.5", and null or any other type
        // becomes "0".
        val duration = when (val d = data.video_duration) {
            is String -> d
            is Number -> d.toString()
            else -> "0"
        }
        // downloadLinks always has exactly one entry.
        return VideoApiData(
            initialUrl = "",
            status = "",
            description = "",
            extractor = "",
            title = data.title,
            thumbnail = data.display_url ?: "",
            duration = duration,
            downloadLinks = listOf(VideoUrls("", "", "", data.video_url ?: ""))
        )
    }
}
