/*
 * Runs one small query per kind against a SQLite connection, binding the captured argument as the
 * single parameter; the last two kinds instead compare the argument with the input. Key lookups
 * return one mapped entity or null, counts return a nullable Int, and deletes return Unit. Each
 * SQL branch prepares a statement, binds, reads and then closes it in finally. The connection
 * passed as input must therefore stay open until invoke returns.
 */
package app.downloader.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.WatchLater

/**
 * argument is the only value ever bound into a query and the value compared in kinds 8 and above.
 * kind picks the branch, and anything above 8 uses plain equality on a nullable String.
 */
class QueryLambda(
    val argument: String?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * input must be a SQLiteConnection for kinds 0 through 7, a Pair for kind 8 and a nullable
     * String otherwise; any other type throws ClassCastException at the cast.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // The count comes back as a nullable Int: null when step() is false or column 0 is
                // null, otherwise the Long narrowed with toInt.
                val stmt = (input as SQLiteConnection).prepare("SELECT COUNT() FROM SavedStatus WHERE uri = ?")
                try {
                    // A null argument takes the bindNull(1) branch and any other value takes
                    // bindText(1,
                    // argument). Every kind that runs SQL binds the argument this same way.
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0).toInt() else null
                } finally {
                    stmt.close()
                }
            }

            1 -> {
                // Matching uses SQL = on sourceUrl. A null argument binds NULL, and NULL = NULL is
                // not true in SQL, so a null argument matches no row and yields null.
                val stmt = (input as SQLiteConnection).prepare("SELECT * FROM WatchLater WHERE sourceUrl = ?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    // Columns are looked up by name before step() is called, so the column order of
                    // SELECT * does not affect the mapping.
                    val colId = getColumnIndexOrThrow(stmt, "id")
                    val colSource = getColumnIndexOrThrow(stmt, "sourceUrl")
                    val colThumb = getColumnIndexOrThrow(stmt, "thumbnailUrl")
                    val colTitle = getColumnIndexOrThrow(stmt, "title")
                    val colAuthor = getColumnIndexOrThrow(stmt, "author")
                    val colDuration = getColumnIndexOrThrow(stmt, "duration")
                    val colTimestamp = getColumnIndexOrThrow(stmt, "timestamp")
                    val colDownloads = getColumnIndexOrThrow(stmt, "downloads")
                    // step() is called only once, so at most one WatchLater is returned even if
                    // several rows share the sourceUrl; null means no row matched.
                    if (stmt.step()) {
                        WatchLater(
                            if (stmt.isNull(colId)) null else stmt.getLong(colId).toInt(),
                            stmt.getText(colSource),
                            stmt.getText(colThumb),
                            stmt.getText(colTitle),
                            stmt.getText(colAuthor),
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
                // Deletes every SavedStatus row whose savedPath equals the argument. No row count
                // is returned, so the caller cannot tell whether anything was removed.
                val stmt = (input as SQLiteConnection).prepare("DELETE FROM SavedStatus where savedPath=?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    stmt.step()
                    Unit
                } finally {
                    stmt.close()
                }
            }

            3 -> {
                // Looks up a completed download by fileName; kind 5 applies the same mapping keyed
                // on webUrl instead.
                val stmt = (input as SQLiteConnection).prepare("SELECT * FROM CompletedDownload WHERE fileName = ?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    val colId = getColumnIndexOrThrow(stmt, "downloadId")
                    val colName = getColumnIndexOrThrow(stmt, "fileName")
                    val colUrl = getColumnIndexOrThrow(stmt, "downloadUrl")
                    val colTime = getColumnIndexOrThrow(stmt, "timestamp")
                    val colThumb = getColumnIndexOrThrow(stmt, "thumbnail")
                    val colPath = getColumnIndexOrThrow(stmt, "filePath")
                    val colTag = getColumnIndexOrThrow(stmt, "tag")
                    val colWeb = getColumnIndexOrThrow(stmt, "webUrl")
                    val colDuration = getColumnIndexOrThrow(stmt, "duration")
                    val colPrivate = getColumnIndexOrThrow(stmt, "isPrivate")
                    if (stmt.step()) {
                        CompletedDownload(
                            stmt.getLong(colId).toInt(),
                            stmt.getText(colName),
                            stmt.getText(colUrl),
                            stmt.getLong(colTime),
                            stmt.getText(colThumb),
                            stmt.getText(colPath),
                            stmt.getText(colTag),
                            stmt.getText(colWeb),
                            stmt.getText(colDuration),
                            stmt.getLong(colPrivate).toInt() != 0
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            4 -> {
                // Counts LinkHistory rows whose link equals the argument, so a result of 0 means
                // no matching row.
                val stmt = (input as SQLiteConnection).prepare("SELECT COUNT(*) FROM LinkHistory WHERE link= ?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    // Like kind 0, this returns null rather than 0 when step() is false or column 0
                    // is null.
                    if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0).toInt() else null
                } finally {
                    stmt.close()
                }
            }

            5 -> {
                // Uses the same column lookups and mapping as kind 3, filtered on webUrl. Only the
                // first matching row is turned into a CompletedDownload.
                val stmt = (input as SQLiteConnection).prepare("SELECT * FROM CompletedDownload WHERE webUrl = ?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    val colId = getColumnIndexOrThrow(stmt, "downloadId")
                    val colName = getColumnIndexOrThrow(stmt, "fileName")
                    val colUrl = getColumnIndexOrThrow(stmt, "downloadUrl")
                    val colTime = getColumnIndexOrThrow(stmt, "timestamp")
                    val colThumb = getColumnIndexOrThrow(stmt, "thumbnail")
                    val colPath = getColumnIndexOrThrow(stmt, "filePath")
                    val colTag = getColumnIndexOrThrow(stmt, "tag")
                    val colWeb = getColumnIndexOrThrow(stmt, "webUrl")
                    val colDuration = getColumnIndexOrThrow(stmt, "duration")
                    val colPrivate = getColumnIndexOrThrow(stmt, "isPrivate")
                    if (stmt.step()) {
                        CompletedDownload(
                            stmt.getLong(colId).toInt(),
                            stmt.getText(colName),
                            stmt.getText(colUrl),
                            stmt.getLong(colTime),
                            stmt.getText(colThumb),
                            stmt.getText(colPath),
                            stmt.getText(colTag),
                            stmt.getText(colWeb),
                            stmt.getText(colDuration),
                            stmt.getLong(colPrivate).toInt() != 0
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            6 -> {
                // Removes every WatchLater row with this sourceUrl. Kind 1 reads by the same key,
                // so once this has run, kind 1 returns null for that argument.
                val stmt = (input as SQLiteConnection).prepare("DELETE FROM WatchLater WHERE sourceUrl = ?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    stmt.step()
                    Unit
                } finally {
                    stmt.close()
                }
            }

            7 -> {
                val stmt = (input as SQLiteConnection).prepare("SELECT * FROM PendingDownload WHERE fileName = ?")
                try {
                    if (argument == null) stmt.bindNull(1) else stmt.bindText(1, argument)
                    val colId = getColumnIndexOrThrow(stmt, "downloadId")
                    val colName = getColumnIndexOrThrow(stmt, "fileName")
                    val colUrl = getColumnIndexOrThrow(stmt, "url")
                    val colProgress = getColumnIndexOrThrow(stmt, "progress")
                    val colTotal = getColumnIndexOrThrow(stmt, "total")
                    val colTime = getColumnIndexOrThrow(stmt, "time")
                    val colThumb = getColumnIndexOrThrow(stmt, "thumbnail")
                    val colPath = getColumnIndexOrThrow(stmt, "localFilePath")
                    val colPaused = getColumnIndexOrThrow(stmt, "isPaused")
                    val colWeb = getColumnIndexOrThrow(stmt, "webUrl")
                    val colTag = getColumnIndexOrThrow(stmt, "tag")
                    if (stmt.step()) {
                        // Only the tag column is null-checked, so it alone can come back null.
                        // isPaused turns any nonzero integer into true, and progress, total and
                        // time stay Long.
                        PendingDownload(
                            stmt.getLong(colId).toInt(),
                            stmt.getText(colName),
                            stmt.getText(colUrl),
                            stmt.getLong(colProgress),
                            stmt.getLong(colTotal),
                            stmt.getLong(colTime),
                            stmt.getText(colThumb),
                            stmt.getText(colPath),
                            stmt.getLong(colPaused).toInt() != 0,
                            stmt.getText(colWeb),
                            if (stmt.isNull(colTag)) null else stmt.getText(colTag)
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }

            8 -> {
                val pair = input as Pair<*, *>
                // Only the pair's first element is compared with argument using ==, so the second
                // element never affects the Boolean result.
                pair.first == argument
            }

            else -> {
                (input as String?) == argument
            }
        }
    }
}
