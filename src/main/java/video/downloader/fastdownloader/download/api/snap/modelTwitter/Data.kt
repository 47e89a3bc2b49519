/*
 * Payload of the Twitter link answer; toVideoApiData reads these nullable fields.
 */
package video.downloader.fastdownloader.download.api.snap.modelTwitter

import androidx.annotation.Keep

@Keep
data class Data(
    val id: String?,
    val title: String?,
    val thumbnail: String?,
    val duration: Any?,
    val media: List<Media>?
)
