/*
 * Sets the paused flag of one PendingDownload row, matched by downloadId, when invoked with a
 * SQLite connection, and returns Unit.
 */
package app.downloader.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdatePausedAction implements Function1 {
    public final boolean isPaused;
    public final int downloadId;

    public UpdatePausedAction(boolean z, int i) {
        this.isPaused = z;
        this.downloadId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = this.isPaused;
        int i = this.downloadId;
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE PendingDownload SET isPaused = ? WHERE downloadId = ?");
        try {
            // The boolean is stored as 1 or 0, which matches the nonzero test used when rows are
            // read back.
            statement.bindLong(1, z ? 1L : 0L);
            statement.bindLong(2, i);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the prepared statement even if binding or stepping
            // throws.
            statement.close();
        }
    }
}
