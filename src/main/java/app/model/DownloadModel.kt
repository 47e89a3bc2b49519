/*
 * Holds one download entry's details as seventeen nullable properties and gives it value semantics
 * by hand: equals, hashCode and toString each cover every property in constructor order. Only
 * inProgress has a non-null default (false), and every other argument defaults to null, so callers
 * can set just the fields they know. Because equality spans all fields, two entries that differ
 * only in progress or isPaused are unequal, which matters wherever instances are compared or used
 * as hash keys.
 */
package app.model

class DownloadModel(
    val inProgress: Boolean? = false,
    val heading: String? = null,
    val count: Int? = null,
    val downloadId: Int? = null,
    val fileName: String? = null,
    val downloadUrl: String? = null,
    val timeStamp: Long? = null,
    val thumbnail: String? = null,
    val filePath: String? = null,
    val tag: String? = null,
    val webUrl: String? = null,
    val duration: String? = null,
    val progress: Long? = null,
    val total: Long? = null,
    val time: String? = null,
    val isPaused: Boolean? = null,
    val isPrivate : Boolean? =null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not open, so this check admits only DownloadModel instances themselves.
        if (other !is DownloadModel) return false

        // Kotlin == on nullable values is null-safe: two nulls compare equal, and null against a
        // value compares unequal.
        return inProgress == other.inProgress &&
                heading == other.heading &&
                count == other.count &&
                downloadId == other.downloadId &&
                fileName == other.fileName &&
                downloadUrl == other.downloadUrl &&
                timeStamp == other.timeStamp &&
                thumbnail == other.thumbnail &&
                filePath == other.filePath &&
                tag == other.tag &&
                webUrl == other.webUrl &&
                duration == other.duration &&
                progress == other.progress &&
                total == other.total &&
                time == other.time &&
                isPaused == other.isPaused &&
        isPrivate == other.isPrivate

    }

    override fun hashCode(): Int {
        // Each null property contributes 0, and the running total is multiplied by 31 before the
        // next is added, with Int overflow wrapping silently; an instance whose properties are all
        // null hashes to 0. Keep this field list matching equals so that equal objects give equal
        // hashes.
        var result = inProgress?.hashCode() ?: 0
        result = 31 * result + (heading?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (downloadId?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        result = 31 * result + (timeStamp?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (webUrl?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (isPaused?.hashCode() ?: 0)
        result = 31 * result + (isPrivate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed prefix is GenericModel rather than the class name, so log output for these
        // objects starts with that text.
        return "GenericModel(" +
                "inProgress=$inProgress, " +
                "heading=$heading, " +
                "count=$count, " +
                "downloadId=$downloadId, " +
                "fileName=$fileName, " +
                "downloadUrl=$downloadUrl, " +
                "timeStamp=$timeStamp, " +
                "thumbnail=$thumbnail, " +
                "filePath=$filePath, " +
                "tag=$tag, " +
                "webUrl=$webUrl, " +
                "duration=$duration, " +
                "progress=$progress, " +
                "total=$total, " +
                "time=$time, " +
                "isPaused=$isPaused, " +
                "isPrivate=$isPrivate" +
                ")"
    }


}
