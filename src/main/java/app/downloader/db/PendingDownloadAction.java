/*
 * Wraps one pending-download insert or delete as a Kotlin function of a SQLite connection, so the
 * write waits until a connection is supplied. Kind 0 inserts through the DAO's insert adapter, and
 * any other kind deletes through its delete adapter; both return Unit.
 */
package app.downloader.db;

import androidx.sqlite.SQLiteConnection;

import com.example.videodownloader.domain.model.PendingDownload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PendingDownloadAction implements Function1 {
    public final int kind;
    public final DownloaderDao dao;
    public final PendingDownload download;

    public PendingDownloadAction(DownloaderDao downloaderDao, PendingDownload pendingDownload, int i) {
        this.kind = i;
        this.dao = downloaderDao;
        this.download = pendingDownload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.dao.pendingDownloadInsert.insert((SQLiteConnection) obj, this.download);
                return Unit.INSTANCE;
            default:
                this.dao.pendingDownloadDelete.handle((SQLiteConnection) obj, this.download);
                return Unit.INSTANCE;
        }
    }
}
