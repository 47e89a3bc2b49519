/*
 * Wraps a SearchEngine delete or insert as a Kotlin function of a SQLite connection and applies it
 * through the DAO's adapters when invoked. Unlike the similar download actions, kind 0 deletes
 * here and every other kind inserts; the result is always Unit.
 */
package app.downloader.db;

import app.model.SearchEngine;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchEngineAction implements Function1 {
    public final int kind;
    public final DownloaderDao dao;
    public final SearchEngine engine;

    public SearchEngineAction(DownloaderDao dao, SearchEngine engine, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.engine = engine;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (kind) {
            case 0:
                this.dao.searchEngineDelete.handle(connection, this.engine);
                return Unit.INSTANCE;
            default:
                this.dao.searchEngineInsert.insert(connection, this.engine);
                return Unit.INSTANCE;
        }
    }
}
