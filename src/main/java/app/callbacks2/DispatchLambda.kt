/*
 * Wraps many small tasks behind one function object, and the integer fixed at construction picks
 * which task every call runs. Several kinds read SQLite rows into app model lists, or count or
 * clear the SearchEngine table. Others launch DialogProgressTask coroutines on the main
 * dispatcher, walk up chains of contexts, destinations and views, or set flags on Navigation
 * option builders. The caller must pass the argument type that its kind expects on each invoke,
 * because each branch starts with a hard cast that throws ClassCastException on any other type.
 * Results come back as Any?, so callers cast them to the type the branch builds.
 */
package app.callbacks2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.R
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.main.DialogProgressTask
import app.model.DownloadModel
import app.model.LinkHistory
import app.model.SearchEngine
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.WatchLater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Implements (Any?) -> Any? so one class can be handed to any place that expects a one-argument
 * function. Kind never changes after construction, and every value outside 0 to 28, negatives
 * included, falls into the final else branch.
 */
class DispatchLambda(
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * Chooses the branch from kind on every call and returns whatever that branch's last
     * expression yields. Branches that only change state return Unit, so a caller can still treat
     * every kind alike as a function returning Any?.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 moves an already prepared statement forward by one row and returns step()'s
        // Boolean: true while a row is available, false once the results are used up. It neither
        // resets nor closes the statement, so both stay with whoever prepared it.
        0 -> (p1 as SQLiteStatement).step()
        // Kind 1 drains the rest of a prepared statement and keeps column 0 of each row as an Int.
        // Because the result is a set, repeated values appear once, and only rows not yet stepped
        // past are read.
        1 -> {
            val _stmt = p1 as SQLiteStatement
            buildSet {
                while (_stmt.step()) {
                    val _item: Int
                    // toInt() keeps only the low 32 bits of the stored long, so 4294967297 becomes
                    // 1 and could merge with a real 1 in the set.
                    _item = _stmt.getLong(0).toInt()
                    add(_item)
                }
            }
        }
        // Kind 2 takes a connection, prepares its own statement, and returns every PendingDownload
        // row with the newest time first.
        2 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM PendingDownload order by time DESC")
            // The finally block closes the statement even when a column lookup or a row mapping
            // throws, so a failed read does not leave it open on the connection.
            try {
                // Column positions are looked up by name once before the loop, so the column order
                // of SELECT * does not matter. A missing column throws before any row is read.
                val _columnIndexOfDownloadId = getColumnIndexOrThrow(_stmtAndReturn, "downloadId")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmtAndReturn, "fileName")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmtAndReturn, "url")
                val _columnIndexOfProgress = getColumnIndexOrThrow(_stmtAndReturn, "progress")
                val _columnIndexOfTotal = getColumnIndexOrThrow(_stmtAndReturn, "total")
                val _columnIndexOfTime = getColumnIndexOrThrow(_stmtAndReturn, "time")
                val _columnIndexOfThumbnail = getColumnIndexOrThrow(_stmtAndReturn, "thumbnail")
                val _columnIndexOfLocalFilePath = getColumnIndexOrThrow(_stmtAndReturn, "localFilePath")
                val _columnIndexOfIsPaused = getColumnIndexOrThrow(_stmtAndReturn, "isPaused")
                val _columnIndexOfWebUrl = getColumnIndexOrThrow(_stmtAndReturn, "webUrl")
                val _columnIndexOfTag = getColumnIndexOrThrow(_stmtAndReturn, "tag")
                val _result = ArrayList<PendingDownload>()
                while (_stmtAndReturn.step()) {
                    val _item: PendingDownload
                    val _tmpDownloadId: Int
                    // downloadId is stored as a long and cut to Int, so only values that fit in 32
                    // bits come back unchanged.
                    _tmpDownloadId = _stmtAndReturn.getLong(_columnIndexOfDownloadId).toInt()
                    val _tmpFileName: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmtAndReturn.getText(_columnIndexOfFileName)
                    }
                    val _tmpUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmtAndReturn.getText(_columnIndexOfUrl)
                    }
                    val _tmpProgress: Long
                    _tmpProgress = _stmtAndReturn.getLong(_columnIndexOfProgress)
                    val _tmpTotal: Long
                    _tmpTotal = _stmtAndReturn.getLong(_columnIndexOfTotal)
                    val _tmpTime: Long
                    _tmpTime = _stmtAndReturn.getLong(_columnIndexOfTime)
                    val _tmpThumbnail: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmtAndReturn.getText(_columnIndexOfThumbnail)
                    }
                    val _tmpLocalFilePath: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfLocalFilePath)) {
                        _tmpLocalFilePath = null
                    } else {
                        _tmpLocalFilePath = _stmtAndReturn.getText(_columnIndexOfLocalFilePath)
                    }
                    val _tmpIsPaused: Boolean
                    val _tmp: Int
                    // isPaused is kept as an integer. Zero maps to false and any other value, such
                    // as 1 or 2, maps to true.
                    _tmp = _stmtAndReturn.getLong(_columnIndexOfIsPaused).toInt()
                    _tmpIsPaused = _tmp != 0
                    val _tmpWebUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfWebUrl)) {
                        _tmpWebUrl = null
                    } else {
                        _tmpWebUrl = _stmtAndReturn.getText(_columnIndexOfWebUrl)
                    }
                    val _tmpTag: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfTag)) {
                        _tmpTag = null
                    } else {
                        _tmpTag = _stmtAndReturn.getText(_columnIndexOfTag)
                    }
                    // fileName, url, thumbnail, localFilePath and webUrl are asserted non-null. A
                    // NULL in any of them throws NullPointerException and ends the whole read with
                    // no partial list. Only tag may stay null.
                    _item = PendingDownload(_tmpDownloadId,_tmpFileName!!,_tmpUrl!!,_tmpProgress,_tmpTotal,_tmpTime,_tmpThumbnail!!,_tmpLocalFilePath!!,_tmpIsPaused,_tmpWebUrl!!,_tmpTag)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        // Kind 3 returns every CompletedDownload row. The query has no ORDER BY, so callers must
        // not rely on the row order.
        3 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM CompletedDownload")
            try {
                val _columnIndexOfDownloadId = getColumnIndexOrThrow(_stmtAndReturn, "downloadId")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmtAndReturn, "fileName")
                val _columnIndexOfDownloadUrl = getColumnIndexOrThrow(_stmtAndReturn, "downloadUrl")
                val _columnIndexOfTimestamp = getColumnIndexOrThrow(_stmtAndReturn, "timestamp")
                val _columnIndexOfThumbnail = getColumnIndexOrThrow(_stmtAndReturn, "thumbnail")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmtAndReturn, "filePath")
                val _columnIndexOfTag = getColumnIndexOrThrow(_stmtAndReturn, "tag")
                val _columnIndexOfWebUrl = getColumnIndexOrThrow(_stmtAndReturn, "webUrl")
                val _columnIndexOfDuration = getColumnIndexOrThrow(_stmtAndReturn, "duration")
                val _columnIndexOfIsPrivate = getColumnIndexOrThrow(_stmtAndReturn, "isPrivate")
                val _result = ArrayList<CompletedDownload>()
                while (_stmtAndReturn.step()) {
                    val _item: CompletedDownload
                    val _tmpDownloadId: Int
                    // Cut to Int in the same way as PendingDownload's id. Values above
                    // Int.MAX_VALUE wrap around.
                    _tmpDownloadId = _stmtAndReturn.getLong(_columnIndexOfDownloadId).toInt()
                    val _tmpFileName: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmtAndReturn.getText(_columnIndexOfFileName)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmtAndReturn.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmtAndReturn.getLong(_columnIndexOfTimestamp)
                    val _tmpThumbnail: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmtAndReturn.getText(_columnIndexOfThumbnail)
                    }
                    val _tmpFilePath: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmtAndReturn.getText(_columnIndexOfFilePath)
                    }
                    val _tmpTag: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfTag)) {
                        _tmpTag = null
                    } else {
                        _tmpTag = _stmtAndReturn.getText(_columnIndexOfTag)
                    }
                    val _tmpWebUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfWebUrl)) {
                        _tmpWebUrl = null
                    } else {
                        _tmpWebUrl = _stmtAndReturn.getText(_columnIndexOfWebUrl)
                    }
                    val _tmpDuration: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmtAndReturn.getText(_columnIndexOfDuration)
                    }
                    val _tmpIsPrivate: Boolean
                    val _tmp_1: Int
                    // isPrivate follows the same integer rule as isPaused: 0 gives false and
                    // anything else gives true.
                    _tmp_1 = _stmtAndReturn.getLong(_columnIndexOfIsPrivate).toInt()
                    _tmpIsPrivate = _tmp_1 != 0
                    // Here every text column is asserted non-null, including tag and duration. One
                    // NULL in any row therefore makes the whole call throw.
                    _item = CompletedDownload(_tmpDownloadId,_tmpFileName!!,_tmpDownloadUrl!!,_tmpTimestamp,_tmpThumbnail!!,_tmpFilePath!!,_tmpTag!!,_tmpWebUrl!!,_tmpDuration!!,_tmpIsPrivate)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        // Kind 4 removes every row from SearchEngine. A single step() runs the DELETE, the result
        // is Unit, and the statement is closed in finally.
        4 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("DELETE FROM SearchEngine")
            try {
                _stmtAndReturn.step()
                Unit
            } finally {
                _stmtAndReturn.close()
            }
        }

        5 -> {
            // Kind 5 returns the SearchEngine row count as Int?. COUNT(*) always yields one
            // non-null row, so the result is the count, for example 0 for an empty table. The null
            // branches are reached only if no row or a NULL comes back.
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) FROM SearchEngine")
            try {
                val _result: Int?
                if (_stmtAndReturn.step()) {
                    val _tmp: Int?
                    if (_stmtAndReturn.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmtAndReturn.getLong(0).toInt()
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        // Kind 6 reads every SavedStatus row, in whatever order SQLite returns them.
        6 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM SavedStatus")
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmtAndReturn, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmtAndReturn, "name")
                val _columnIndexOfTimestamp = getColumnIndexOrThrow(_stmtAndReturn, "timestamp")
                val _columnIndexOfUri = getColumnIndexOrThrow(_stmtAndReturn, "uri")
                val _columnIndexOfSavedPath = getColumnIndexOrThrow(_stmtAndReturn, "savedPath")
                val _columnIndexOfIsAudio = getColumnIndexOrThrow(_stmtAndReturn, "isAudio")
                val _columnIndexOfIsVideo = getColumnIndexOrThrow(_stmtAndReturn, "isVideo")
                val _columnIndexOfIsImage = getColumnIndexOrThrow(_stmtAndReturn, "isImage")
                val _result = ArrayList<SavedStatus>()
                while (_stmtAndReturn.step()) {
                    val _item: SavedStatus
                    // id is read as a nullable Int and passed on as it is, so a row whose id
                    // column is NULL still maps.
                    val _tmpId: Int?
                    if (_stmtAndReturn.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmtAndReturn.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpName: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmtAndReturn.getText(_columnIndexOfName)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmtAndReturn.getLong(_columnIndexOfTimestamp)
                    val _tmpUri: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfUri)) {
                        _tmpUri = null
                    } else {
                        _tmpUri = _stmtAndReturn.getText(_columnIndexOfUri)
                    }
                    val _tmpSavedPath: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfSavedPath)) {
                        _tmpSavedPath = null
                    } else {
                        _tmpSavedPath = _stmtAndReturn.getText(_columnIndexOfSavedPath)
                    }
                    // The three media flags are decoded one by one, each nonzero value giving
                    // true, so nothing here stops a row from being both audio and video, or none
                    // of them.
                    val _tmpIsAudio: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmtAndReturn.getLong(_columnIndexOfIsAudio).toInt()
                    _tmpIsAudio = _tmp_1 != 0
                    val _tmpIsVideo: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmtAndReturn.getLong(_columnIndexOfIsVideo).toInt()
                    _tmpIsVideo = _tmp_2 != 0
                    val _tmpIsImage: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmtAndReturn.getLong(_columnIndexOfIsImage).toInt()
                    _tmpIsImage = _tmp_3 != 0
                    // name, uri and savedPath must be non-null, otherwise this row throws and ends
                    // the read. id and the flags carry no such rule.
                    _item = SavedStatus(_tmpId,_tmpName!!,_tmpTimestamp,_tmpUri!!,_tmpSavedPath!!,_tmpIsAudio,_tmpIsVideo,_tmpIsImage)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        // Kind 7 returns every SearchEngine row. id and tabNumber are cut from long to Int in the
        // same way as the download ids.
        7 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM SearchEngine")
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmtAndReturn, "id")
                val _columnIndexOfSearchedQuery = getColumnIndexOrThrow(_stmtAndReturn, "searchedQuery")
                val _columnIndexOfTabNumber = getColumnIndexOrThrow(_stmtAndReturn, "tabNumber")
                val _columnIndexOfImageFilePath = getColumnIndexOrThrow(_stmtAndReturn, "imageFilePath")
                val _result = ArrayList<SearchEngine>()
                while (_stmtAndReturn.step()) {
                    val _item: SearchEngine
                    val _tmpId: Int
                    _tmpId = _stmtAndReturn.getLong(_columnIndexOfId).toInt()
                    val _tmpSearchedQuery: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfSearchedQuery)) {
                        _tmpSearchedQuery = null
                    } else {
                        _tmpSearchedQuery = _stmtAndReturn.getText(_columnIndexOfSearchedQuery)
                    }
                    val _tmpTabNumber: Int
                    _tmpTabNumber = _stmtAndReturn.getLong(_columnIndexOfTabNumber).toInt()
                    val _tmpImageFilePath: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfImageFilePath)) {
                        _tmpImageFilePath = null
                    } else {
                        _tmpImageFilePath = _stmtAndReturn.getText(_columnIndexOfImageFilePath)
                    }
                    // Both text columns are NOT NULL in the schema.
                    _item = SearchEngine(_tmpId,_tmpSearchedQuery!!,_tmpTabNumber,_tmpImageFilePath!!)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        // Kind 8 runs the same query and builds the same PendingDownload list as kind 2. A change
        // to one mapping must be copied into the other, or the two kinds will start to return
        // different results.
        8 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM PendingDownload order by time DESC")
            try {
                val _columnIndexOfDownloadId = getColumnIndexOrThrow(_stmtAndReturn, "downloadId")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmtAndReturn, "fileName")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmtAndReturn, "url")
                val _columnIndexOfProgress = getColumnIndexOrThrow(_stmtAndReturn, "progress")
                val _columnIndexOfTotal = getColumnIndexOrThrow(_stmtAndReturn, "total")
                val _columnIndexOfTime = getColumnIndexOrThrow(_stmtAndReturn, "time")
                val _columnIndexOfThumbnail = getColumnIndexOrThrow(_stmtAndReturn, "thumbnail")
                val _columnIndexOfLocalFilePath = getColumnIndexOrThrow(_stmtAndReturn, "localFilePath")
                val _columnIndexOfIsPaused = getColumnIndexOrThrow(_stmtAndReturn, "isPaused")
                val _columnIndexOfWebUrl = getColumnIndexOrThrow(_stmtAndReturn, "webUrl")
                val _columnIndexOfTag = getColumnIndexOrThrow(_stmtAndReturn, "tag")
                val _result = ArrayList<PendingDownload>()
                while (_stmtAndReturn.step()) {
                    val _item: PendingDownload
                    val _tmpDownloadId: Int
                    _tmpDownloadId = _stmtAndReturn.getLong(_columnIndexOfDownloadId).toInt()
                    val _tmpFileName: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmtAndReturn.getText(_columnIndexOfFileName)
                    }
                    val _tmpUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmtAndReturn.getText(_columnIndexOfUrl)
                    }
                    val _tmpProgress: Long
                    _tmpProgress = _stmtAndReturn.getLong(_columnIndexOfProgress)
                    val _tmpTotal: Long
                    _tmpTotal = _stmtAndReturn.getLong(_columnIndexOfTotal)
                    val _tmpTime: Long
                    _tmpTime = _stmtAndReturn.getLong(_columnIndexOfTime)
                    val _tmpThumbnail: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmtAndReturn.getText(_columnIndexOfThumbnail)
                    }
                    val _tmpLocalFilePath: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfLocalFilePath)) {
                        _tmpLocalFilePath = null
                    } else {
                        _tmpLocalFilePath = _stmtAndReturn.getText(_columnIndexOfLocalFilePath)
                    }
                    val _tmpIsPaused: Boolean
                    val _tmp: Int
                    _tmp = _stmtAndReturn.getLong(_columnIndexOfIsPaused).toInt()
                    _tmpIsPaused = _tmp != 0
                    val _tmpWebUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfWebUrl)) {
                        _tmpWebUrl = null
                    } else {
                        _tmpWebUrl = _stmtAndReturn.getText(_columnIndexOfWebUrl)
                    }
                    val _tmpTag: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfTag)) {
                        _tmpTag = null
                    } else {
                        _tmpTag = _stmtAndReturn.getText(_columnIndexOfTag)
                    }
                    _item = PendingDownload(_tmpDownloadId,_tmpFileName!!,_tmpUrl!!,_tmpProgress,_tmpTotal,_tmpTime,_tmpThumbnail!!,_tmpLocalFilePath!!,_tmpIsPaused,_tmpWebUrl!!,_tmpTag)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        // Kind 9 reads LinkHistory rows. Unlike the other table kinds it passes every field on
        // exactly as read, nulls included, so no row here throws on a NULL column.
        9 -> {
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM LinkHistory")
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmtAndReturn, "id")
                val _columnIndexOfLink = getColumnIndexOrThrow(_stmtAndReturn, "link")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmtAndReturn, "title")
                val _columnIndexOfSource = getColumnIndexOrThrow(_stmtAndReturn, "source")
                val _result = ArrayList<LinkHistory>()
                while (_stmtAndReturn.step()) {
                    val _item: LinkHistory
                    val _tmpId: Int?
                    if (_stmtAndReturn.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmtAndReturn.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpLink: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfLink)) {
                        _tmpLink = null
                    } else {
                        _tmpLink = _stmtAndReturn.getText(_columnIndexOfLink)
                    }
                    val _tmpTitle: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmtAndReturn.getText(_columnIndexOfTitle)
                    }
                    val _tmpSource: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfSource)) {
                        _tmpSource = null
                    } else {
                        _tmpSource = _stmtAndReturn.getText(_columnIndexOfSource)
                    }
                    _item = LinkHistory(_tmpId,_tmpLink,_tmpTitle,_tmpSource)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        10 -> {
            // Kind 10 reads from watchlater. In this table duration is read as an integer and kept
            // as a Long, while CompletedDownload keeps duration as text.
            val _stmtAndReturn = (p1 as SQLiteConnection).prepare("SELECT * FROM watchlater")
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmtAndReturn, "id")
                val _columnIndexOfSourceUrl = getColumnIndexOrThrow(_stmtAndReturn, "sourceUrl")
                val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmtAndReturn, "thumbnailUrl")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmtAndReturn, "title")
                val _columnIndexOfAuthor = getColumnIndexOrThrow(_stmtAndReturn, "author")
                val _columnIndexOfDuration = getColumnIndexOrThrow(_stmtAndReturn, "duration")
                val _columnIndexOfTimestamp = getColumnIndexOrThrow(_stmtAndReturn, "timestamp")
                val _columnIndexOfDownloads = getColumnIndexOrThrow(_stmtAndReturn, "downloads")
                val _result = ArrayList<WatchLater>()
                while (_stmtAndReturn.step()) {
                    val _item: WatchLater
                    val _tmpId: Int?
                    if (_stmtAndReturn.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmtAndReturn.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpSourceUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfSourceUrl)) {
                        _tmpSourceUrl = null
                    } else {
                        _tmpSourceUrl = _stmtAndReturn.getText(_columnIndexOfSourceUrl)
                    }
                    val _tmpThumbnailUrl: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfThumbnailUrl)) {
                        _tmpThumbnailUrl = null
                    } else {
                        _tmpThumbnailUrl = _stmtAndReturn.getText(_columnIndexOfThumbnailUrl)
                    }
                    val _tmpTitle: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmtAndReturn.getText(_columnIndexOfTitle)
                    }
                    val _tmpAuthor: String?
                    if (_stmtAndReturn.isNull(_columnIndexOfAuthor)) {
                        _tmpAuthor = null
                    } else {
                        _tmpAuthor = _stmtAndReturn.getText(_columnIndexOfAuthor)
                    }
                    val _tmpDuration: Long
                    _tmpDuration = _stmtAndReturn.getLong(_columnIndexOfDuration)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmtAndReturn.getLong(_columnIndexOfTimestamp)
                    val _tmpDownloads: Int
                    // downloads is cut from long to Int, so only counts within Int range come back
                    // unchanged.
                    _tmpDownloads = _stmtAndReturn.getLong(_columnIndexOfDownloads).toInt()
                    // sourceUrl, thumbnailUrl, title and author are asserted non-null, while id
                    // may be null.
                    _item = WatchLater(_tmpId,_tmpSourceUrl!!,_tmpThumbnailUrl!!,_tmpTitle!!,_tmpAuthor!!,_tmpDuration,_tmpTimestamp,_tmpDownloads)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmtAndReturn.close()
            }
        }

        11 -> {
            // p1 must be a boxed Int; the DialogProgressTask mode is the only difference
            // between branches 11, 12 and 14.
            val _position = p1 as Int
            // Each call makes a fresh CoroutineScope on Dispatchers.Main that has no parent job,
            // so nothing cancels the launched work when a screen goes away. invoke returns Unit at
            // once, without waiting for DialogProgressTask to run.
            CoroutineScope(Dispatchers.Main).launch { DialogProgressTask(_position, 0)(this) }
            Unit
        }

        12 -> {
            val _position = p1 as Int
            // Same pattern as kind 11, but DialogProgressTask gets mode 1.
            CoroutineScope(Dispatchers.Main).launch { DialogProgressTask(_position, 1)(this) }
            Unit
        }

        // Kind 13 returns true only when inProgress equals true. Any other value of inProgress
        // gives false.
        13 -> ((p1 as DownloadModel).inProgress == true)

        14 -> {
            val _position = p1 as Int
            // Same pattern as kind 11, but DialogProgressTask gets mode 2.
            CoroutineScope(Dispatchers.Main).launch { DialogProgressTask(_position, 2)(this) }
            Unit
        }

        // next step when walking up a chain of wrapped contexts
        15 -> {
            val cont = p1 as Context
            // A ContextWrapper yields its baseContext. A plain Context yields null, so a caller
            // that repeats this step until null stops at the innermost context.
            if (cont is ContextWrapper) cont.baseContext else null
        }

        // Kind 16 takes exactly the same step as kind 15, so the two kinds can be swapped freely.
        16 -> {
            val cont = p1 as Context
            if (cont is ContextWrapper) cont.baseContext else null
        }

        17 -> {
            // Kind 17 overwrites the builder's enter and exit values with 0 and leaves the pop
            // animations untouched.
            val anim = p1 as AnimBuilder
            anim.enter = 0
            anim.exit = 0
            Unit
        }

        18 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        // Kind 19 built Navigation's internal NavControllerViewModel, which the real
        // NavController creates itself.
        19 -> Unit

        // Kind 20 returns the graph that holds the destination. It is null for the root graph,
        // which ends an upward walk.
        20 -> (p1 as NavDestination).parent
        21 -> {
            val destination = p1 as NavDestination
            if (destination is NavGraph) {
                // For a graph this returns its start destination node, or null if findNode does
                // not find that id. Calling it again on a nested graph descends one more level
                // each time. A destination that is not a graph yields null, which ends the
                // descent.
                destination.findNode(destination.startDestinationId)
            } else {
                null
            }
        }

        // Kind 22 climbs one level in the view tree. The safe cast yields null when the parent is
        // missing or is not itself a View, such as the top of the hierarchy.
        22 -> (p1 as View).parent as? View
        23 -> {
            val view = p1 as View
            // Kind 23 reads the NavController attached to a view. The tag may hold the controller
            // directly or inside a WeakReference, and a cleared reference or any other tag value
            // yields null.
            when (val tag = view.getTag(R.id.nav_controller_view_tag)) {
                is WeakReference<*> -> tag.get() as NavController?
                is NavController -> tag
                else -> null
            }
        }

        24 -> {
            (p1 as NavOptionsBuilder).launchSingleTop = true
            Unit
        }

        // Kind 25 returns the first element of a pair. A first element that is null or not a
        // String throws.
        25 -> (p1 as Pair<*, *>).first as String
        // Kinds 26 and 27 built Navigation's internal view models (FragmentNavigator's
        // ClearEntryStateViewModel, navigation-compose's BackStackEntryIdViewModel), which the
        // real library creates itself.
        26, 27 -> Unit
        // Kind 28 returns the destination's route, which may be null.
        28 -> (p1 as NavDestination).route
        else -> {
            (p1 as NavOptionsBuilder).restoreState = true
            // Every kind not matched above ends here. It treats p1 as NavOptionsBuilder, sets
            // restoreState, and returns Unit.
            Unit
        }
    }
}
