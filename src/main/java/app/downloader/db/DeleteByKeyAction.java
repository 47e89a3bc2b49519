/*
 * Room delete adapter shared by four entity types, with table and key chosen by the kind given at
 * construction: 0 deletes WatchLater by id, 1 deletes SearchEngine by id, 2 deletes
 * PendingDownload by downloadId, and anything else deletes CompletedDownload by downloadId. Room
 * takes the SQL from createQuery and calls bind to fill its single placeholder, so both switches
 * must map each kind to the same entity.
 */
package app.downloader.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import app.model.SearchEngine;
import androidx.sqlite.SQLiteStatement;

import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.domain.model.PendingDownload;
import com.example.videodownloader.domain.model.WatchLater;

public final class DeleteByKeyAction extends EntityDeleteOrUpdateAdapter {
    public final int kind;

    public DeleteByKeyAction(int i) {
        super();
        this.kind = i;
    }

    @Override
    protected final void bind(SQLiteStatement statement, Object obj) {
        // The entity is cast by kind, so passing an entity of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                WatchLater item = (WatchLater) obj;
                // A null id binds SQL NULL, and since "id = NULL" is never true, no row is
                // deleted.
                if (item.getId() == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindLong(1, item.getId().intValue());
                    return;
                }
            case 1:
                SearchEngine item2 = (SearchEngine) obj;
                statement.bindLong(1, item2.getId());
                return;
            case 2:
                PendingDownload item3 = (PendingDownload) obj;
                statement.bindLong(1, item3.getDownloadId());
                return;
            default:
                CompletedDownload item4 = (CompletedDownload) obj;
                statement.bindLong(1, item4.getDownloadId());
                return;
        }
    }

    @Override
    protected final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `WatchLater` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `SearchEngine` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `PendingDownload` WHERE `downloadId` = ?";
            default:
                return "DELETE FROM `CompletedDownload` WHERE `downloadId` = ?";
        }
    }
}
