/*
 * Wraps one completed-download insert or delete as a Kotlin function that takes the open SQLite
 * connection, so the write runs only when a connection is supplied. The kind fixed at construction
 * picks the operation, and the DAO's adapters do the SQL work.
 */
package app.downloader.db;

import androidx.sqlite.SQLiteConnection;

import com.example.videodownloader.domain.model.CompletedDownload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompletedDownloadAction implements Function1 {
    public final int kind;
    public final DownloaderDao dao;
    public final CompletedDownload download;

    public CompletedDownloadAction(DownloaderDao downloaderDao, CompletedDownload completedDownload, int i) {
        this.kind = i;
        this.dao = downloaderDao;
        this.download = completedDownload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.dao.completedDownloadInsert.insert((SQLiteConnection) obj, this.download);
                return Unit.INSTANCE;
            // Any kind other than 0 deletes, not only 1, and both branches return Unit.
            default:
                this.dao.completedDownloadDelete.handle((SQLiteConnection) obj, this.download);
                return Unit.INSTANCE;
        }
    }
}
