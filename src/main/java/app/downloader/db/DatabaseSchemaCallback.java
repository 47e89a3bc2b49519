/*
 * Creates, drops and checks the schema of a Room database with six tables, for a database object
 * it keeps for use when the database opens. createAllTables() runs each CREATE statement and then
 * records the identity hash, and dropAllTables() removes the six entity tables. onValidateSchema()
 * builds an expected TableInfo for each table, reads the live table through the same connection
 * and stops at the first mismatch with a message showing both. onOpen() hands the connection to
 * the database's invalidation tracker, and onPreMigrate() clears FTS sync triggers before
 * migrations run. The hooks share only the database field, and the call order is left to Room's
 * base class.
 */
package app.downloader.db;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.example.videodownloader.data.local.DownloaderDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * createAllTables() creates the schema, dropAllTables() drops it and onValidateSchema() checks it.
 * The CREATE statements and the expected maps in onValidateSchema() describe the same six tables and must change together.
 */
public final class DatabaseSchemaCallback extends RoomOpenDelegate {
    /**
     * The only use is in onOpen(), which passes each opened connection to this database's
     * invalidation tracker.
     */
    public final DownloaderDatabase_Impl database;

    public DatabaseSchemaCallback(DownloaderDatabase_Impl database) {
        // 3 is the schema version. The first hash is the same string that createAllTables() writes into
        // room_master_table, so changing one without the other leaves them out of step.
        super(3, "72b6e6b421bff0ab38ce2bfb152634a1", "22a8994411b678b86aba7100eff00029");
        this.database = database;
    }

    /**
     * IF NOT EXISTS makes a repeat call leave existing tables and their rows alone, but it also
     * never changes the columns of a table that already exists; any such difference is left for
     * onValidateSchema() to report.
     */
    @Override
    public final void createAllTables(SQLiteConnection sqlConnection) {
        // tag is the only column of PendingDownload declared without NOT NULL; onValidateSchema()
        // and the PendingDownload branch of the insert adapter both rely on this order and
        // nullability.
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `PendingDownload` (`downloadId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `url` TEXT NOT NULL, `progress` INTEGER NOT NULL, `total` INTEGER NOT NULL, `time` INTEGER NOT NULL, `thumbnail` TEXT NOT NULL, `localFilePath` TEXT NOT NULL, `isPaused` INTEGER NOT NULL, `webUrl` TEXT NOT NULL, `tag` TEXT, PRIMARY KEY(`downloadId`))");
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `CompletedDownload` (`downloadId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `thumbnail` TEXT NOT NULL, `filePath` TEXT NOT NULL, `tag` TEXT NOT NULL, `webUrl` TEXT NOT NULL, `duration` TEXT NOT NULL, `isPrivate` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
        // An INTEGER PRIMARY KEY AUTOINCREMENT column without NOT NULL lets an insert with a null
        // id take a new id chosen by SQLite, which is how the insert adapter uses SavedStatus,
        // WatchLater and LinkHistory.
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `SavedStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `uri` TEXT NOT NULL, `savedPath` TEXT NOT NULL, `isAudio` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, `isImage` INTEGER NOT NULL)");
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `WatchLater` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sourceUrl` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `duration` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `downloads` INTEGER NOT NULL)");
        // Every data column of LinkHistory is nullable, unlike the other five tables.
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `LinkHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `link` TEXT, `title` TEXT, `source` TEXT)");
        // SearchEngine declares id NOT NULL with a separate PRIMARY KEY clause and no
        // AUTOINCREMENT, so each insert must supply the id itself.
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `SearchEngine` (`id` INTEGER NOT NULL, `searchedQuery` TEXT NOT NULL, `tabNumber` INTEGER NOT NULL, `imageFilePath` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is created here, but dropAllTables() never drops it.
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps a single row in room_master_table,
        // so calling createAllTables() again overwrites the hash rather than adding a second row.
        SQLite.execSQL(sqlConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72b6e6b421bff0ab38ce2bfb152634a1')");
    }

    /**
     * IF EXISTS lets this run on a database where some or all of the tables are missing without
     * failing.
     */
    @Override
    public final void dropAllTables(SQLiteConnection sqlConnection) {
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `PendingDownload`");
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `CompletedDownload`");
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `SavedStatus`");
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `WatchLater`");
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `LinkHistory`");
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `SearchEngine`");
    }

    /**
     * Nothing extra is done after the tables are created.
     */
    @Override
    public final void onCreate(SQLiteConnection sqlConnection) {
    }

    /**
     * Runs when a connection is opened, so the tracker is tied to that connection before it is
     * used.
     */
    @Override
    public final void onOpen(SQLiteConnection sqlConnection) {
        this.database.initInvalidationTracker(sqlConnection);
    }

    /**
     * Room's DBUtil helper removes FTS sync triggers before the migration steps change any tables.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection sqlConnection) {
        DBUtil.dropFtsSyncTriggers(sqlConnection);
    }

    /**
     * No work follows a migration; onValidateSchema() does any checking.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection sqlConnection) {
    }

    // Compares every table found in the database with its expected columns.
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection sqlConnection) {
        // The capacity matches the eleven columns; each Column takes the name, SQL type, notNull,
        // primary key position (1 for the key column, 0 for others), a null default value and the
        // created-from marker.
        HashMap hashMap = new HashMap(11);
        hashMap.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("webUrl", new TableInfo.Column("webUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only entry whose third argument is false, matching the CREATE statement that
        // leaves tag without NOT NULL.
        hashMap.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These two empty sets make the expected table declare no foreign keys and no indices.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo pendingDownloadExpected = new TableInfo("PendingDownload", hashMap, hashSet, hashSet2);
        // TableInfo.read() builds the found side from the live database, so the comparison
        // reflects what the CREATE statements, or earlier versions of them, actually produced.
        TableInfo pendingDownloadFound = TableInfo.read(sqlConnection, "PendingDownload");
        // The method returns on the first table that differs, so one bad table hides any mismatch
        // in the tables checked after it.
        if (!pendingDownloadExpected.equals(pendingDownloadFound)) {
            // The message names the table, the entity class and both the expected and found
            // structures, so the differing column can be read off directly.
            return new RoomOpenDelegate.ValidationResult(false, "PendingDownload(com.example.videodownloader.domain.model.PendingDownload).\n Expected:\n" + pendingDownloadExpected + "\n Found:\n" + pendingDownloadFound);
        }
        // Ten columns; unlike PendingDownload, tag here is notNull true, matching the NOT NULL in
        // its CREATE statement.
        HashMap hashMap2 = new HashMap(10);
        hashMap2.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("webUrl", new TableInfo.Column("webUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration is TEXT in this table but INTEGER in WatchLater, and each map must keep the
        // type of its own table.
        hashMap2.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo completedDownloadExpected = new TableInfo("CompletedDownload", hashMap2, hashSet3, hashSet4);
        TableInfo completedDownloadFound = TableInfo.read(sqlConnection, "CompletedDownload");
        if (!completedDownloadExpected.equals(completedDownloadFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "CompletedDownload(com.example.videodownloader.domain.model.CompletedDownload).\n Expected:\n" + completedDownloadExpected + "\n Found:\n" + completedDownloadFound);
        }
        // Eight columns for SavedStatus, with id as the primary key at position 1.
        HashMap hashMap3 = new HashMap(8);
        // The id entries of the AUTOINCREMENT tables also pass false as notNull here, matching id declared
        // without NOT NULL.
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("savedPath", new TableInfo.Column("savedPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("isAudio", new TableInfo.Column("isAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("isImage", new TableInfo.Column("isImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo savedStatusExpected = new TableInfo("SavedStatus", hashMap3, hashSet5, hashSet6);
        TableInfo savedStatusFound = TableInfo.read(sqlConnection, "SavedStatus");
        if (!savedStatusExpected.equals(savedStatusFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "SavedStatus(com.example.videodownloader.domain.model.SavedStatus).\n Expected:\n" + savedStatusExpected + "\n Found:\n" + savedStatusFound);
        }
        // WatchLater has the same layout rules as SavedStatus: a nullable AUTOINCREMENT id and
        // seven NOT NULL columns.
        HashMap hashMap4 = new HashMap(8);
        hashMap4.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("downloads", new TableInfo.Column("downloads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(0);
        TableInfo watchLaterExpected = new TableInfo("WatchLater", hashMap4, hashSet7, hashSet8);
        TableInfo watchLaterFound = TableInfo.read(sqlConnection, "WatchLater");
        if (!watchLaterExpected.equals(watchLaterFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "WatchLater(com.example.videodownloader.domain.model.WatchLater).\n Expected:\n" + watchLaterExpected + "\n Found:\n" + watchLaterFound);
        }
        // All four LinkHistory entries pass notNull false, matching a CREATE statement that has no
        // NOT NULL at all.
        HashMap hashMap5 = new HashMap(4);
        hashMap5.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo linkHistoryExpected = new TableInfo("LinkHistory", hashMap5, hashSet9, hashSet10);
        TableInfo linkHistoryFound = TableInfo.read(sqlConnection, "LinkHistory");
        if (!linkHistoryExpected.equals(linkHistoryFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "LinkHistory(com.example.videodownloader.domain.model.LinkHistory).\n Expected:\n" + linkHistoryExpected + "\n Found:\n" + linkHistoryFound);
        }
        // Four columns for SearchEngine.
        HashMap hashMap6 = new HashMap(4);
        // Unlike the AUTOINCREMENT tables, SearchEngine.id passes notNull true, matching its NOT NULL
        // declaration.
        hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("searchedQuery", new TableInfo.Column("searchedQuery", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("tabNumber", new TableInfo.Column("tabNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("imageFilePath", new TableInfo.Column("imageFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet11 = new HashSet(0);
        HashSet hashSet12 = new HashSet(0);
        TableInfo searchEngineExpected = new TableInfo("SearchEngine", hashMap6, hashSet11, hashSet12);
        TableInfo searchEngineFound = TableInfo.read(sqlConnection, "SearchEngine");
        // This last test is inverted on purpose: reaching it means the five earlier tables
        // matched, so a match here is the only path that returns a valid result, with a null
        // message.
        if (searchEngineExpected.equals(searchEngineFound)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        // A SearchEngine mismatch produces the same kind of message as the earlier tables.
        return new RoomOpenDelegate.ValidationResult(false, "SearchEngine(com.example.videodownloader.domain.model.SearchEngine).\n Expected:\n" + searchEngineExpected + "\n Found:\n" + searchEngineFound);
    }
}
