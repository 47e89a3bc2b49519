package video.downloader.fastdownloader.download.api.snap.modelTwitter

import androidx.annotation.Keep

// One downloadable variant of the tweet's video.
@Keep
data class Media(
    val quality: String?,
    val resolution: String?,
    val ext: String?,
    val url: String?
)
