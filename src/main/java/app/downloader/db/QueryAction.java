/*
 * Runs one of four single-key SQL statements on the SQLite connection passed to invoke, using the
 * int id given at construction: kind 0 loads a SearchEngine row, 1 deletes a LinkHistory row, 2
 * loads a PendingDownload row, and any other kind deletes a PendingDownload row. Each branch
 * prepares its own statement, binds the id as parameter 1, steps it and closes it in a finally
 * block, so the statement is released even when binding or reading throws. The queries return the
 * mapped entity, or null when no row matches; the deletes return Unit.
 */
package app.downloader.db;

import androidx.room.util.SQLiteStatementUtil;
import app.model.SearchEngine;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.videodownloader.domain.model.PendingDownload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueryAction implements Function1 {
    public final int kind;
    public final int id;

    /**
     * The constructor takes the id first and the kind second, the reverse of the field order, so
     * swapped arguments still compile.
     */
    public QueryAction(int i, int i2) {
        this.kind = i2;
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    int id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM SearchEngine WHERE id = ?");
                    Object result;
                    try {
                        statement.bindLong(1, id);
                        // Column indexes are looked up by name before stepping, so a schema
                        // without one of these columns throws instead of reading the wrong slot,
                        // and the column order of SELECT * does not matter.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int searchedQueryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "searchedQuery");
                        int tabNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tabNumber");
                        int imageFilePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imageFilePath");
                        // step returns true only when a row exists, and only the first matching
                        // row is read.
                        boolean hasRow = statement.step();
                        String imageFilePath = null;
                        // result stays null when no row matches, which the caller receives as not
                        // found.
                        result = null;
                        if (hasRow) {
                            int rowId = (int) statement.getLong(idIndex);
                            // Nullable text columns are checked with isNull first, so SQL NULL
                            // becomes a Java null.
                            String searchedQuery = statement.isNull(searchedQueryIndex) ? null : statement.getText(searchedQueryIndex);
                            // Integer columns are read as long and cast to int, which keeps only
                            // the low 32 bits.
                            int tabNumber = (int) statement.getLong(tabNumberIndex);
                            if (!statement.isNull(imageFilePathIndex)) {
                                imageFilePath = statement.getText(imageFilePathIndex);
                            }
                            result = new SearchEngine(rowId, searchedQuery, tabNumber, imageFilePath);
                        }
                    } finally {
                        statement.close();
                    }
                    return result;
                }
            case 1:
                {
                    int id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM LinkHistory WHERE id= ?");
                    // The int id widens to long for bindLong without changing its value.
                    long key = id;
                    try {
                        statement.bindLong(1, key);
                        // A single step runs the DELETE, and the changed-row count is never read,
                        // so a missing id simply deletes nothing.
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
            case 2:
                {
                    int id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM PendingDownload WHERE downloadId = ?");
                    long key = id;
                    Object result;
                    try {
                        statement.bindLong(1, key);
                        int downloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "downloadId");
                        int fileNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fileName");
                        int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                        int progressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress");
                        int totalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "total");
                        int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                        int thumbnailIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnail");
                        int localFilePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localFilePath");
                        int isPausedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPaused");
                        int webUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "webUrl");
                        int tagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tag");
                        boolean hasRow = statement.step();
                        String tag = null;
                        result = null;
                        if (hasRow) {
                            int downloadId = (int) statement.getLong(downloadIdIndex);
                            String fileName = statement.isNull(fileNameIndex) ? null : statement.getText(fileNameIndex);
                            String url = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
                            // progress, total and time stay long, keeping their full 64-bit
                            // values.
                            long progress = statement.getLong(progressIndex);
                            long total = statement.getLong(totalIndex);
                            long time = statement.getLong(timeIndex);
                            String thumbnail = statement.isNull(thumbnailIndex) ? null : statement.getText(thumbnailIndex);
                            String localFilePath = statement.isNull(localFilePathIndex) ? null : statement.getText(localFilePathIndex);
                            // isPaused is stored as an integer flag: any nonzero value reads as
                            // true and 0 reads as false.
                            boolean isPaused = (int) statement.getLong(isPausedIndex) != 0;
                            String webUrl = statement.isNull(webUrlIndex) ? null : statement.getText(webUrlIndex);
                            if (!statement.isNull(tagIndex)) {
                                tag = statement.getText(tagIndex);
                            }
                            // Values are passed in the same order in which their columns were
                            // looked up.
                            result = new PendingDownload(downloadId, fileName, url, progress, total, time, thumbnail, localFilePath, isPaused, webUrl, tag);
                        }
                    } finally {
                        statement.close();
                    }
                    return result;
                }
            // The default branch handles every kind outside 0 to 2 and deletes the PendingDownload
            // row whose downloadId equals the id.
            default:
                {
                    int id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM PendingDownload WHERE downloadId = ?");
                    long key = id;
                    try {
                        statement.bindLong(1, key);
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
        }
    }
}
