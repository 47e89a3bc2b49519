/*
 * Describes one video format by size, width, height and URL, with optional request headers held as
 * an untyped map.
 */
package app.model

data class VideoFormat(
    val id: Int,
    val fileSize: Long,
    val extension: String?,
    val headers: Map<*, *>?,
    val downloadUrl: String?,
    val width: Int,
    val height: Int,
    val thumbnail: String?,
    val tag: String?,
    val webUrl: String?,
)
