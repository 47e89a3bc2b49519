/*
 * Updates the isPrivate flag and filePath of one CompletedDownload row, selected by downloadId,
 * when invoked with a SQLite connection.
 */
package app.downloader.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class UpdatePrivacyAction implements Function1 {
    public final boolean isPrivate;
    public final String filePath;
    public final int downloadId;

    public UpdatePrivacyAction(int i, String str, boolean z) {
        this.isPrivate = z;
        this.filePath = str;
        this.downloadId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = this.isPrivate;
        String str = this.filePath;
        int i = this.downloadId;
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE CompletedDownload SET isPrivate = ?, filePath = ?  WHERE downloadId = ?");
        try {
            statement.bindLong(1, z ? 1L : 0L);
            // A null path binds SQL NULL, which clears the stored filePath instead of leaving it
            // unchanged.
            if (str == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, str);
            }
            statement.bindLong(3, i);
            statement.step();
        } catch (Throwable th) {
            statement.close();
            throw th;
        }
        statement.close();
        return null;
    }
}
