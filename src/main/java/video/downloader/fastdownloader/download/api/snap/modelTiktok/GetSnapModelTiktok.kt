/*
 * Holds one snap result record and turns it into VideoApiData through toVideoApiData. That method
 * normalises the duration to a string and builds the download list from whichever of the video and
 * music links are non-empty.
 */
package video.downloader.fastdownloader.download.api.snap.modelTiktok

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls

@Keep
data class GetSnapModelTiktok(
    val audition_duration: Any,
    val auth_avatar: String,
    val auth_id: String,
    val aweme_id: String,
    val cache: String,
    val create_time: String,
    val des: String,
    val dl: String,
    val music: String,
    val name: String,
    val original_video_link: String,
    val play_count: String,
    val rapidcdn_link: String,
    val snapxcdn: String,
    val status: String,
    val thumbnail: String,
    val url: String,
    val video_id: String,
    val video_link: String,
    val video_thumbnail: String
) {
    /**
     * Maps url, status, des and thumbnail straight across and derives only the duration and the
     * download links.
     */
    fun toVideoApiData(): VideoApiData {
        // A String duration passes through unchanged and a Number is turned into text, so 15 gives
        // "15" and 12.5 gives "12.5". Any other type falls back to "0".
        val durationString = when (audition_duration) {
            is String -> audition_duration
            is Number -> audition_duration.toString()
            else -> "0"
        }
        
        // Create URLs list combining video and music links
        val urlsList = if (video_link.isNotEmpty() && music.isNotEmpty()) {
            // When both links exist, the video entry comes before the audio entry. Every entry
            // carries its link in url, leaves resolution and ext empty and fixes quality at "480".
            listOf(
                VideoUrls(
                    quality = "480",
                    resolution = "",
                    ext = "",
                    url = video_link ?: ""
                ),
                VideoUrls(
                    quality = "480",
                    resolution = "",
                    ext = "",
                    url = music ?: ""
                )
            )
        } else if (video_link.isNotEmpty()) {
            // With only a video link, the list holds a single video entry.
            listOf(
                VideoUrls(
                    quality = "480",
                    resolution = "",
                    ext = "",
                    url = video_link ?: ""
                )
            )
        } else if (music.isNotEmpty()) {
            // With only a music link, the single entry carries the audio link instead.
            listOf(
                VideoUrls(
                    quality = "480",
                    resolution = "",
                    ext = "",
                    url = music ?: ""
                )
            )
        } else {
            // When both links are empty, the result carries no download links.
            emptyList()
        }

        // The extractor is always "tiktok", and title is empty.
        return VideoApiData(
            initialUrl = url,
            status = status,
            description = des,
            extractor = "tiktok",
            title = "",
            thumbnail = thumbnail,
            duration = durationString,
            downloadLinks = urlsList
        )
    }
}
