package app.downloader.db

import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.WatchLater

/**
 * Runs one database query or comparison chosen by kind, using argument as the only bound value;
 * any kind outside 0 to 8 falls to the plain string comparison.
 */
class QueryLambda(
    val argument: String?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // The count comes back as a nullable Int: null when V() is false or column 0 is
                // null, otherwise the Long narrowed with toInt.
                val stmt = (input as R0.a_2).b0("SELECT COUNT() FROM SavedStatus WHERE uri = ?")
                try {
                    // A null argument takes the e(1) branch and any other value takes v(1,
                    // argument). Every kind that runs SQL binds the argument this same way.
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    if (stmt.V() && !stmt.isNull(0)) stmt.getLong(0).toInt() else null
                } finally {
                    // Closing in finally releases the statement even when binding or reading
                    // throws.
                    stmt.close()
                }
            }

            1 -> {
                val stmt = (input as R0.a_2).b0("SELECT * FROM WatchLater WHERE sourceUrl = ?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    // Columns are looked up by name before V() is called, so the column order of
                    // SELECT * does not affect the mapping.
                    val colId = a.a_2.g(stmt, "id")
                    val colSource = a.a_2.g(stmt, "sourceUrl")
                    val colThumb = a.a_2.g(stmt, "thumbnailUrl")
                    val colTitle = a.a_2.g(stmt, "title")
                    val colAuthor = a.a_2.g(stmt, "author")
                    val colDuration = a.a_2.g(stmt, "duration")
                    val colTimestamp = a.a_2.g(stmt, "timestamp")
                    val colDownloads = a.a_2.g(stmt, "downloads")
                    // V() is called only once, so at most one WatchLater is returned even if
                    // several rows share the sourceUrl; null means no row matched.
                    if (stmt.V()) {
                        // duration, timestamp and downloads are read with no isNull check, so they
                        // always reach the model as numbers, never as null.
                        WatchLater(
                            if (stmt.isNull(colId)) null else stmt.getLong(colId).toInt(),
                            if (stmt.isNull(colSource)) null else stmt.K(colSource),
                            if (stmt.isNull(colThumb)) null else stmt.K(colThumb),
                            if (stmt.isNull(colTitle)) null else stmt.K(colTitle),
                            if (stmt.isNull(colAuthor)) null else stmt.K(colAuthor),
                            stmt.getLong(colDuration),
                            stmt.getLong(colTimestamp),
                            stmt.getLong(colDownloads).toInt()
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            2 -> {
                val stmt = (input as R0.a_2).b0("DELETE FROM SavedStatus where savedPath=?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    // A delete returns Unit whether or not any row matched the savedPath.
                    stmt.V()
                    Unit
                } finally {
                    stmt.close()
                }
            }

            3 -> {
                val stmt = (input as R0.a_2).b0("SELECT * FROM CompletedDownload WHERE fileName = ?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    val colId = a.a_2.g(stmt, "downloadId")
                    val colName = a.a_2.g(stmt, "fileName")
                    val colUrl = a.a_2.g(stmt, "downloadUrl")
                    val colTime = a.a_2.g(stmt, "timestamp")
                    val colThumb = a.a_2.g(stmt, "thumbnail")
                    val colPath = a.a_2.g(stmt, "filePath")
                    val colTag = a.a_2.g(stmt, "tag")
                    val colWeb = a.a_2.g(stmt, "webUrl")
                    val colDuration = a.a_2.g(stmt, "duration")
                    val colPrivate = a.a_2.g(stmt, "isPrivate")
                    // Only the first row with this fileName is mapped; downloadId, timestamp and
                    // isPrivate are read with no isNull check.
                    if (stmt.V()) {
                        // isPrivate maps any nonzero value to true, so 1 and 2 both give true and
                        // only 0 gives false.
                        CompletedDownload(
                            stmt.getLong(colId).toInt(),
                            if (stmt.isNull(colName)) null else stmt.K(colName),
                            if (stmt.isNull(colUrl)) null else stmt.K(colUrl),
                            stmt.getLong(colTime),
                            if (stmt.isNull(colThumb)) null else stmt.K(colThumb),
                            if (stmt.isNull(colPath)) null else stmt.K(colPath),
                            if (stmt.isNull(colTag)) null else stmt.K(colTag),
                            if (stmt.isNull(colWeb)) null else stmt.K(colWeb),
                            if (stmt.isNull(colDuration)) null else stmt.K(colDuration),
                            stmt.getLong(colPrivate).toInt() != 0
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            4 -> {
                val stmt = (input as R0.a_2).b0("SELECT COUNT(*) FROM LinkHistory WHERE link= ?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    // Like kind 0, this returns null rather than 0 when V() is false or column 0
                    // is null.
                    if (stmt.V() && !stmt.isNull(0)) stmt.getLong(0).toInt() else null
                } finally {
                    stmt.close()
                }
            }

            5 -> {
                val stmt = (input as R0.a_2).b0("SELECT * FROM CompletedDownload WHERE webUrl = ?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    val colId = a.a_2.g(stmt, "downloadId")
                    val colName = a.a_2.g(stmt, "fileName")
                    val colUrl = a.a_2.g(stmt, "downloadUrl")
                    val colTime = a.a_2.g(stmt, "timestamp")
                    val colThumb = a.a_2.g(stmt, "thumbnail")
                    val colPath = a.a_2.g(stmt, "filePath")
                    val colTag = a.a_2.g(stmt, "tag")
                    val colWeb = a.a_2.g(stmt, "webUrl")
                    val colDuration = a.a_2.g(stmt, "duration")
                    val colPrivate = a.a_2.g(stmt, "isPrivate")
                    // Like kind 3 but keyed on webUrl; only the first matching row is returned.
                    if (stmt.V()) {
                        CompletedDownload(
                            stmt.getLong(colId).toInt(),
                            if (stmt.isNull(colName)) null else stmt.K(colName),
                            if (stmt.isNull(colUrl)) null else stmt.K(colUrl),
                            stmt.getLong(colTime),
                            if (stmt.isNull(colThumb)) null else stmt.K(colThumb),
                            if (stmt.isNull(colPath)) null else stmt.K(colPath),
                            if (stmt.isNull(colTag)) null else stmt.K(colTag),
                            if (stmt.isNull(colWeb)) null else stmt.K(colWeb),
                            if (stmt.isNull(colDuration)) null else stmt.K(colDuration),
                            stmt.getLong(colPrivate).toInt() != 0
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            6 -> {
                val stmt = (input as R0.a_2).b0("DELETE FROM WatchLater WHERE sourceUrl = ?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    // Returns Unit however many WatchLater rows had this sourceUrl.
                    stmt.V()
                    Unit
                } finally {
                    stmt.close()
                }
            }

            7 -> {
                val stmt = (input as R0.a_2).b0("SELECT * FROM PendingDownload WHERE fileName = ?")
                try {
                    if (argument == null) stmt.e(1) else stmt.v(1, argument)
                    val colId = a.a_2.g(stmt, "downloadId")
                    val colName = a.a_2.g(stmt, "fileName")
                    val colUrl = a.a_2.g(stmt, "url")
                    val colProgress = a.a_2.g(stmt, "progress")
                    val colTotal = a.a_2.g(stmt, "total")
                    val colTime = a.a_2.g(stmt, "time")
                    val colThumb = a.a_2.g(stmt, "thumbnail")
                    val colPath = a.a_2.g(stmt, "localFilePath")
                    val colPaused = a.a_2.g(stmt, "isPaused")
                    val colWeb = a.a_2.g(stmt, "webUrl")
                    val colTag = a.a_2.g(stmt, "tag")
                    // Only the first row with this fileName is mapped; progress, total, time and
                    // isPaused are read with no isNull check.
                    if (stmt.V()) {
                        PendingDownload(
                            stmt.getLong(colId).toInt(),
                            if (stmt.isNull(colName)) null else stmt.K(colName),
                            if (stmt.isNull(colUrl)) null else stmt.K(colUrl),
                            stmt.getLong(colProgress),
                            stmt.getLong(colTotal),
                            stmt.getLong(colTime),
                            if (stmt.isNull(colThumb)) null else stmt.K(colThumb),
                            if (stmt.isNull(colPath)) null else stmt.K(colPath),
                            stmt.getLong(colPaused).toInt() != 0,
                            if (stmt.isNull(colWeb)) null else stmt.K(colWeb),
                            if (stmt.isNull(colTag)) null else stmt.K(colTag)
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            8 -> {
                // input must be a Pair or the cast throws; only its first element is compared, and
                // null equals a null argument.
                val pair = input as Pair<*, *>
                pair.first == argument
            }

            else -> {
                (input as String?) == argument
            }
        }
    }
}
