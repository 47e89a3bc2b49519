/*
 * Wraps a Facebook response and converts it to the shared VideoApiData model. Only the title, the
 * thumbnail and whichever of the HD and SD links are present carry over; the other fields stay
 * empty.
 */
package video.downloader.fastdownloader.download.api.snap.modelFacebook

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.model.VideoUrls

@Keep
data class GetSnapModelFacebook(
    val data: Data,
    val error: Boolean
) {
    fun toVideoApiData(): VideoApiData {
        // A null or non-string hd value becomes empty, which the when below treats as absent.
        val hdUrl = data.hd as? String ?: ""
        val sdUrl = data.sd as? String ?: ""
        
        // HD comes first when both links exist; with neither, downloadLinks is empty.
        val urls = when {
            hdUrl.isNotEmpty() && sdUrl.isNotEmpty() -> listOf(
                VideoUrls("", "", "", hdUrl),
                VideoUrls("", "", "", sdUrl)
            )
            hdUrl.isNotEmpty() -> listOf(VideoUrls("", "", "", hdUrl))
            sdUrl.isNotEmpty() -> listOf(VideoUrls("", "", "", sdUrl))
            else -> emptyList()
        }

        return VideoApiData(
            initialUrl = "",
            status = "",
            description = "",
            extractor = "",
            title = data.title,
            thumbnail = data.thumbnail ?: "",
            duration = "",
            downloadLinks = urls
        )
    }
}
