package com.example.videodownloader.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;
import app.downloader.db.DatabaseSchemaCallback;
import app.downloader.db.DownloaderDao;
import java.util.HashMap;

/**
 * The database class Room's processor would write for DownloaderDatabase: Room finds it by name,
 * opens the schema through DatabaseSchemaCallback and hands out one DownloaderDao.
 */
public final class DownloaderDatabase_Impl extends DownloaderDatabase {
    private static final String[] TABLES = {"PendingDownload", "CompletedDownload", "SavedStatus", "WatchLater", "LinkHistory", "SearchEngine"};
    private volatile DownloaderDao dao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaCallback(this);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        performClear(false, TABLES);
    }

    /** Lets the open delegate start the invalidation tracker, as Room's generated delegate does. */
    public void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public DownloaderDao videoDao() {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new DownloaderDao(this);
                }
            }
        }
        return dao;
    }
}
