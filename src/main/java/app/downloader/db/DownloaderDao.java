package app.downloader.db;

import com.example.videodownloader.data.local.DownloaderDatabase_Impl;
import com.example.videodownloader.domain.model.PendingDownload;
import com.example.videodownloader.domain.model.SavedStatus;

/**
 * Holds one insertion adapter for each table, plus the database that every query block runs
 * against.
 */
public final class DownloaderDao {
    public final EntityInsertionAdapter completedDownloadInsert;
    public final DeleteByKeyAction completedDownloadDelete;
    public final DownloaderDatabase_Impl database;
    public final DeleteByKeyAction linkHistoryDelete;
    public final EntityInsertionAdapter linkHistoryInsert;
    public final DeleteByKeyAction pendingDownloadDelete;
    public final EntityInsertionAdapter pendingDownloadInsert;
    public final DeleteByKeyAction searchEngineDelete;
    public final EntityInsertionAdapter searchEngineInsert;
    public final EntityInsertionAdapter savedStatusInsert;
    public final EntityInsertionAdapter watchLaterInsert;

    /**
     * These numbers must match the kind switch in EntityInsertionAdapter, from 0 PendingDownload
     * through 5 SearchEngine. The DeleteByKeyAction numbers follow their own order, not the insert
     * order.
     */
    public DownloaderDao(DownloaderDatabase_Impl database) {
        this.database = database;
        this.pendingDownloadInsert = new EntityInsertionAdapter(0);
        this.completedDownloadInsert = new EntityInsertionAdapter(1);
        this.savedStatusInsert = new EntityInsertionAdapter(2);
        this.watchLaterInsert = new EntityInsertionAdapter(3);
        this.linkHistoryInsert = new EntityInsertionAdapter(4);
        this.searchEngineInsert = new EntityInsertionAdapter(5);
        this.linkHistoryDelete = new DeleteByKeyAction(2);
        this.searchEngineDelete = new DeleteByKeyAction(3);
        this.pendingDownloadDelete = new DeleteByKeyAction(0);
        this.completedDownloadDelete = new DeleteByKeyAction(1);
    }

    // The two flags passed with each block are: read-only, run in a transaction.
    public final Object deleteById(final int i, k7.c_2 continuation) {
        QueryFactory queryFactory = new QueryFactory(i, 2);
        return V1.a_2.q(this.database, true, false, queryFactory, continuation);
    }

    /**
     * Under the flag order noted above, this insert runs as a write inside a transaction.
     */
    public final Object insertPendingDownload(final PendingDownload pendingDownload, k7.c_2 continuation) {
        DaoEntityBlock entityBlock = new DaoEntityBlock(this, pendingDownload, 0);
        return V1.a_2.q(this.database, false, true, entityBlock, continuation);
    }

    /**
     * Same flags as insertPendingDownload: not read-only, inside a transaction.
     */
    public final Object insertSavedStatus(final SavedStatus savedStatus, k7.i continuation) {
        DaoEntityAction entityAction = new DaoEntityAction(1, this, savedStatus);
        return V1.a_2.q(this.database, false, true, entityAction, continuation);
    }

    public final Object selectById(int i, k7.c_2 continuation) {
        QueryFactory queryFactory = new QueryFactory(i, 3);
        return V1.a_2.q(this.database, false, true, queryFactory, continuation);
    }

    public final Object deleteByLink(String link, k7.c_2 continuation) {
        StringQueryFactory queryFactory = new StringQueryFactory(link, 0);
        return V1.a_2.q(this.database, true, false, queryFactory, continuation);
    }
}
