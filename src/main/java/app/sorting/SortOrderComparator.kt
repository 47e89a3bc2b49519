package app.sorting

import app.model.DownloadModel

/**
 * Orders the rows of the downloads list; [kind] picks the order: 9 puts in-progress rows first
 * (the sort keeps the order of the rest), 10 puts the newest rows (by timeStamp) first.
 */
class SortOrderComparator(private val kind: Int) : Comparator<DownloadModel> {
    override fun compare(a: DownloadModel, b: DownloadModel): Int = when (kind) {
        9 -> (b.inProgress == true).compareTo(a.inProgress == true)
        else -> (b.timeStamp ?: 0L).compareTo(a.timeStamp ?: 0L)
    }
}
