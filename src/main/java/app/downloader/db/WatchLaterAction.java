/*
 * Wraps one WatchLater insert or delete as a Kotlin function of a SQLite connection and applies it
 * through the DAO's adapters when invoked. Kind 0 inserts and any other kind deletes; the result
 * is always Unit.
 */
package app.downloader.db;

import androidx.sqlite.SQLiteConnection;

import com.example.videodownloader.domain.model.WatchLater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WatchLaterAction implements Function1 {
    public final int kind;
    public final DownloaderDao dao;
    public final WatchLater later;

    public WatchLaterAction(DownloaderDao downloaderDao, WatchLater watchLater, int i) {
        this.kind = i;
        this.dao = downloaderDao;
        this.later = watchLater;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.dao.watchLaterInsert.insert((SQLiteConnection) obj, this.later);
                return Unit.INSTANCE;
            default:
                this.dao.watchLaterDelete.handle((SQLiteConnection) obj, this.later);
                return Unit.INSTANCE;
        }
    }
}
