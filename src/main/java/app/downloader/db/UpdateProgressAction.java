/*
 * Writes the progress and total values of one PendingDownload row, matched by downloadId, when
 * invoked with a SQLite connection.
 */
package app.downloader.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateProgressAction implements Function1 {
    public final long progress;
    public final long total;
    public final int downloadId;

    /**
     * Arguments arrive as progress, total, then download id; swapping the two longs would still
     * compile and store them reversed.
     */
    public UpdateProgressAction(long j, long j2, int i) {
        this.progress = j;
        this.total = j2;
        this.downloadId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        long p0 = this.progress;
        long p1 = this.total;
        int p2 = this.downloadId;
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE PendingDownload SET progress = ?, total = ? WHERE downloadId = ?");
        try {
            // Both longs bind at full width, and only the int id widens.
            statement.bindLong(1, p0);
            statement.bindLong(2, p1);
            statement.bindLong(3, p2);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
