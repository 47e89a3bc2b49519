package app.downloader.db;

import I0.G_2;
import I0.H_2;
import O0.g_2;
import O0.j;

import com.example.videodownloader.data.local.DownloaderDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * a() creates the schema, c() drops it and w() checks it. The CREATE statements and the expected
 * maps in w() describe the same six tables and must change together.
 */
public final class DatabaseSchemaCallback extends H_2 {
    public final DownloaderDatabase_Impl database;

    public DatabaseSchemaCallback(DownloaderDatabase_Impl database) {
        // 3 is the schema version. The first hash is the same string that a() writes into
        // room_master_table, so changing one without the other leaves them out of step.
        super(3, "72b6e6b421bff0ab38ce2bfb152634a1", "227da8ceccc387e4bd42966d1c92a242");
        this.database = database;
    }

    @Override
    public final void a(R0.a_2 sqlConnection) {
        // IF NOT EXISTS lets this run against a database that already holds some of these tables
        // without failing.
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS `PendingDownload` (`downloadId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `url` TEXT NOT NULL, `progress` INTEGER NOT NULL, `total` INTEGER NOT NULL, `time` INTEGER NOT NULL, `thumbnail` TEXT NOT NULL, `localFilePath` TEXT NOT NULL, `isPaused` INTEGER NOT NULL, `webUrl` TEXT NOT NULL, `tag` TEXT, PRIMARY KEY(`downloadId`))");
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS `CompletedDownload` (`downloadId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `thumbnail` TEXT NOT NULL, `filePath` TEXT NOT NULL, `tag` TEXT NOT NULL, `webUrl` TEXT NOT NULL, `duration` TEXT NOT NULL, `isPrivate` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS `SavedStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `uri` TEXT NOT NULL, `savedPath` TEXT NOT NULL, `isAudio` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, `isImage` INTEGER NOT NULL)");
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS `WatchLater` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sourceUrl` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `duration` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `downloads` INTEGER NOT NULL)");
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS `LinkHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `link` TEXT, `title` TEXT, `source` TEXT)");
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS `SearchEngine` (`id` INTEGER NOT NULL, `searchedQuery` TEXT NOT NULL, `tabNumber` INTEGER NOT NULL, `imageFilePath` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is created here, but c() never drops it.
        R6.a_2.f(sqlConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with OR REPLACE keeps a single row, which is overwritten each time this
        // runs.
        R6.a_2.f(sqlConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72b6e6b421bff0ab38ce2bfb152634a1')");
    }

    @Override
    public final void c(R0.a_2 sqlConnection) {
        // Only the six entity tables are dropped; room_master_table and its stored hash survive.
        R6.a_2.f(sqlConnection, "DROP TABLE IF EXISTS `PendingDownload`");
        R6.a_2.f(sqlConnection, "DROP TABLE IF EXISTS `CompletedDownload`");
        R6.a_2.f(sqlConnection, "DROP TABLE IF EXISTS `SavedStatus`");
        R6.a_2.f(sqlConnection, "DROP TABLE IF EXISTS `WatchLater`");
        R6.a_2.f(sqlConnection, "DROP TABLE IF EXISTS `LinkHistory`");
        R6.a_2.f(sqlConnection, "DROP TABLE IF EXISTS `SearchEngine`");
    }

    @Override
    public final void s(R0.a_2 sqlConnection) {
    }

    @Override
    public final void t(R0.a_2 sqlConnection) {
        this.database.o(sqlConnection);
    }

    @Override
    public final void v(R0.a_2 sqlConnection) {
        V1.a_2.d(sqlConnection);
    }

    @Override
    public final void u(R0.a_2 sqlConnection) {
    }

    // Compares every table found in the database with its expected columns.
    @Override
    public final G_2 w(R0.a_2 sqlConnection) {
        // The initial capacity equals the column count: 11 for PendingDownload, then 10, 8, 8, 4
        // and 4 for the tables below.
        HashMap hashMap = new HashMap(11);
        hashMap.put("downloadId", new g_2(1, "downloadId", "INTEGER", null, true, 1));
        hashMap.put("fileName", new g_2(0, "fileName", "TEXT", null, true, 1));
        hashMap.put("url", new g_2(0, "url", "TEXT", null, true, 1));
        hashMap.put("progress", new g_2(0, "progress", "INTEGER", null, true, 1));
        hashMap.put("total", new g_2(0, "total", "INTEGER", null, true, 1));
        hashMap.put("time", new g_2(0, "time", "INTEGER", null, true, 1));
        hashMap.put("thumbnail", new g_2(0, "thumbnail", "TEXT", null, true, 1));
        hashMap.put("localFilePath", new g_2(0, "localFilePath", "TEXT", null, true, 1));
        hashMap.put("isPaused", new g_2(0, "isPaused", "INTEGER", null, true, 1));
        hashMap.put("webUrl", new g_2(0, "webUrl", "TEXT", null, true, 1));
        // This is the only entry whose fifth argument is false, matching the CREATE statement that
        // leaves tag without NOT NULL.
        hashMap.put("tag", new g_2(0, "tag", "TEXT", null, false, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        j pendingDownloadExpected = new j("PendingDownload", hashMap, hashSet, hashSet2);
        j pendingDownloadFound = a1.a_2.m(sqlConnection, "PendingDownload");
        // The method returns on the first mismatch, so only the first differing table is reported,
        // in the order PendingDownload, CompletedDownload, SavedStatus, WatchLater, LinkHistory,
        // SearchEngine. Tables after it are not checked.
        if (!pendingDownloadExpected.equals(pendingDownloadFound)) {
            // The message names the table and its entity class, then prints the expected and found
            // descriptions so the difference can be read off.
            return new G_2(false, "PendingDownload(com.example.videodownloader.domain.model.PendingDownload).\n Expected:\n" + pendingDownloadExpected + "\n Found:\n" + pendingDownloadFound);
        }
        HashMap hashMap2 = new HashMap(10);
        hashMap2.put("downloadId", new g_2(1, "downloadId", "INTEGER", null, true, 1));
        hashMap2.put("fileName", new g_2(0, "fileName", "TEXT", null, true, 1));
        hashMap2.put("downloadUrl", new g_2(0, "downloadUrl", "TEXT", null, true, 1));
        hashMap2.put("timestamp", new g_2(0, "timestamp", "INTEGER", null, true, 1));
        hashMap2.put("thumbnail", new g_2(0, "thumbnail", "TEXT", null, true, 1));
        hashMap2.put("filePath", new g_2(0, "filePath", "TEXT", null, true, 1));
        hashMap2.put("tag", new g_2(0, "tag", "TEXT", null, true, 1));
        hashMap2.put("webUrl", new g_2(0, "webUrl", "TEXT", null, true, 1));
        hashMap2.put("duration", new g_2(0, "duration", "TEXT", null, true, 1));
        hashMap2.put("isPrivate", new g_2(0, "isPrivate", "INTEGER", null, true, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        j completedDownloadExpected = new j("CompletedDownload", hashMap2, hashSet3, hashSet4);
        j completedDownloadFound = a1.a_2.m(sqlConnection, "CompletedDownload");
        if (!completedDownloadExpected.equals(completedDownloadFound)) {
            return new G_2(false, "CompletedDownload(com.example.videodownloader.domain.model.CompletedDownload).\n Expected:\n" + completedDownloadExpected + "\n Found:\n" + completedDownloadFound);
        }
        HashMap hashMap3 = new HashMap(8);
        // The id entries of the AUTOINCREMENT tables also pass false here, matching id declared
        // without NOT NULL.
        hashMap3.put("id", new g_2(1, "id", "INTEGER", null, false, 1));
        hashMap3.put("name", new g_2(0, "name", "TEXT", null, true, 1));
        hashMap3.put("timestamp", new g_2(0, "timestamp", "INTEGER", null, true, 1));
        hashMap3.put("uri", new g_2(0, "uri", "TEXT", null, true, 1));
        hashMap3.put("savedPath", new g_2(0, "savedPath", "TEXT", null, true, 1));
        hashMap3.put("isAudio", new g_2(0, "isAudio", "INTEGER", null, true, 1));
        hashMap3.put("isVideo", new g_2(0, "isVideo", "INTEGER", null, true, 1));
        hashMap3.put("isImage", new g_2(0, "isImage", "INTEGER", null, true, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        j savedStatusExpected = new j("SavedStatus", hashMap3, hashSet5, hashSet6);
        j savedStatusFound = a1.a_2.m(sqlConnection, "SavedStatus");
        if (!savedStatusExpected.equals(savedStatusFound)) {
            return new G_2(false, "SavedStatus(com.example.videodownloader.domain.model.SavedStatus).\n Expected:\n" + savedStatusExpected + "\n Found:\n" + savedStatusFound);
        }
        HashMap hashMap4 = new HashMap(8);
        hashMap4.put("id", new g_2(1, "id", "INTEGER", null, false, 1));
        hashMap4.put("sourceUrl", new g_2(0, "sourceUrl", "TEXT", null, true, 1));
        hashMap4.put("thumbnailUrl", new g_2(0, "thumbnailUrl", "TEXT", null, true, 1));
        hashMap4.put("title", new g_2(0, "title", "TEXT", null, true, 1));
        hashMap4.put("author", new g_2(0, "author", "TEXT", null, true, 1));
        hashMap4.put("duration", new g_2(0, "duration", "INTEGER", null, true, 1));
        hashMap4.put("timestamp", new g_2(0, "timestamp", "INTEGER", null, true, 1));
        hashMap4.put("downloads", new g_2(0, "downloads", "INTEGER", null, true, 1));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(0);
        j watchLaterExpected = new j("WatchLater", hashMap4, hashSet7, hashSet8);
        j watchLaterFound = a1.a_2.m(sqlConnection, "WatchLater");
        if (!watchLaterExpected.equals(watchLaterFound)) {
            return new G_2(false, "WatchLater(com.example.videodownloader.domain.model.WatchLater).\n Expected:\n" + watchLaterExpected + "\n Found:\n" + watchLaterFound);
        }
        HashMap hashMap5 = new HashMap(4);
        hashMap5.put("id", new g_2(1, "id", "INTEGER", null, false, 1));
        // Every LinkHistory column passes false, in line with its CREATE statement, which has no
        // NOT NULL.
        hashMap5.put("link", new g_2(0, "link", "TEXT", null, false, 1));
        hashMap5.put("title", new g_2(0, "title", "TEXT", null, false, 1));
        hashMap5.put("source", new g_2(0, "source", "TEXT", null, false, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        j linkHistoryExpected = new j("LinkHistory", hashMap5, hashSet9, hashSet10);
        j linkHistoryFound = a1.a_2.m(sqlConnection, "LinkHistory");
        if (!linkHistoryExpected.equals(linkHistoryFound)) {
            return new G_2(false, "LinkHistory(com.example.videodownloader.domain.model.LinkHistory).\n Expected:\n" + linkHistoryExpected + "\n Found:\n" + linkHistoryFound);
        }
        HashMap hashMap6 = new HashMap(4);
        // Unlike the AUTOINCREMENT tables, SearchEngine.id passes true, matching its NOT NULL
        // declaration.
        hashMap6.put("id", new g_2(1, "id", "INTEGER", null, true, 1));
        hashMap6.put("searchedQuery", new g_2(0, "searchedQuery", "TEXT", null, true, 1));
        hashMap6.put("tabNumber", new g_2(0, "tabNumber", "INTEGER", null, true, 1));
        hashMap6.put("imageFilePath", new g_2(0, "imageFilePath", "TEXT", null, true, 1));
        HashSet hashSet11 = new HashSet(0);
        HashSet hashSet12 = new HashSet(0);
        j searchEngineExpected = new j("SearchEngine", hashMap6, hashSet11, hashSet12);
        j searchEngineFound = a1.a_2.m(sqlConnection, "SearchEngine");
        // The test is inverted for the last table, so a full match ends in the single success
        // result.
        if (searchEngineExpected.equals(searchEngineFound)) {
            return new G_2(true, null);
        }
        return new G_2(false, "SearchEngine(com.example.videodownloader.domain.model.SearchEngine).\n Expected:\n" + searchEngineExpected + "\n Found:\n" + searchEngineFound);
    }
}
