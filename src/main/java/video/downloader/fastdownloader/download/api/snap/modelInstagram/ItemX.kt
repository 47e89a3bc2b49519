/*
 * Immutable record pairing a url string with integer width and height.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class ItemX(
    val height: Int,
    val url: String,
    val width: Int
)
