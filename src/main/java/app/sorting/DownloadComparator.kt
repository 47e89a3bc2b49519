package app.sorting

import com.example.videodownloader.domain.model.CompletedDownload
import java.io.File

/**
 * Orders completed downloads for the sort options of the downloads screen; [kind] picks the order:
 * 13 newest first, 14 name A to Z, 15 largest file first, 16 oldest first, 17 name Z to A,
 * 18 smallest file first. Names compare without case; sizes are the files' lengths on disk.
 */
class DownloadComparator(private val kind: Int) : Comparator<CompletedDownload> {
    override fun compare(a: CompletedDownload, b: CompletedDownload): Int = when (kind) {
        13 -> b.timestamp.compareTo(a.timestamp)
        14 -> a.fileName.compareTo(b.fileName, ignoreCase = true)
        15 -> File(b.filePath).length().compareTo(File(a.filePath).length())
        16 -> a.timestamp.compareTo(b.timestamp)
        17 -> b.fileName.compareTo(a.fileName, ignoreCase = true)
        else -> File(a.filePath).length().compareTo(File(b.filePath).length())
    }
}
