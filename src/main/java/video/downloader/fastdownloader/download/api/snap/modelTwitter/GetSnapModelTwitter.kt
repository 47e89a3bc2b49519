package video.downloader.fastdownloader.download.api.snap.modelTwitter

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls

@Keep
data class GetSnapModelTwitter(
    val data: Data?,
    val error: Boolean
) {
    fun toVideoApiData(): VideoApiData {
        // Strings pass through and numbers are stringified; anything else, including null, becomes "0".
        val duration = when (val d = data?.duration) {
            is String -> d
            is Number -> d.toString()
            else -> "0"
        }
        // Variants keep the API's order; ones without a URL are skipped, so the list may be empty.
        val urls = data?.media.orEmpty()
            .filter { !it.url.isNullOrEmpty() }
            .map { VideoUrls(it.quality ?: "", it.resolution ?: "", it.ext ?: "", it.url!!) }

        return VideoApiData(
            initialUrl = "",
            status = "",
            description = "",
            extractor = "twitter",
            title = data?.title ?: "",
            thumbnail = data?.thumbnail ?: "",
            duration = duration,
            downloadLinks = urls
        )
    }
}
