/*
 * Immutable record holding avatar_url, id and username, all as strings.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class Owner(
    val avatar_url: String,
    val id: String,
    val username: String
)
