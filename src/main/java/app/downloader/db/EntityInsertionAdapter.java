/*
 * Builds and fills INSERT OR REPLACE statements for six entity types, with one adapter class
 * serving all of them through an integer kind fixed at construction. Kinds 0 to 4 select
 * PendingDownload, CompletedDownload, SavedStatus, WatchLater and LinkHistory, and any other value
 * selects SearchEngine. createQuery() supplies the SQL for the kind and bind() fills its
 * placeholders from one entity, so both switches must map kinds the same way. The object passed to
 * bind() must be of the type the kind selects, or the cast at the top of its branch throws
 * ClassCastException. Because of OR REPLACE, a row whose primary key matches an existing one
 * replaces that row.
 */
package app.downloader.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import app.model.LinkHistory;
import app.model.SearchEngine;
import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.domain.model.PendingDownload;
import com.example.videodownloader.domain.model.SavedStatus;
import com.example.videodownloader.domain.model.WatchLater;

// Binds an entity to the INSERT OR REPLACE statement of the table selected by kind.
public final class EntityInsertionAdapter extends EntityInsertAdapter {
    /**
     * Set once and never changed; a value such as 5 or -1 falls into the default branches and
     * means SearchEngine.
     */
    public final int kind;

    public EntityInsertionAdapter(int i) {
        this.kind = i;
    }

    /**
     * Each parameter index is a 1-based position in the column list that createQuery() returns for the same
     * kind, so adding or reordering a column means changing both methods. For example,
     * PendingDownload has 11 columns and 11 placeholders, and tag is the 11th.
     */
    @Override
    protected final void bind(SQLiteStatement statement, Object obj) {
        // The case values mirror those in createQuery(), and each branch returns after binding its
        // last placeholder.
        switch (this.kind) {
            case 0:
                // Every PendingDownload column except tag is NOT NULL in the schema, so a null
                // getter here binds NULL into a column that SQLite refuses to store it in, and the
                // insert fails.
                PendingDownload pendingDownload = (PendingDownload) obj;
                // downloadId is the primary key, so inserting an entity with an id already in the
                // table replaces that row.
                statement.bindLong(1, pendingDownload.getDownloadId());
                if (pendingDownload.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, pendingDownload.getFileName());
                }
                if (pendingDownload.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, pendingDownload.getUrl());
                }
                statement.bindLong(4, pendingDownload.getProgress());
                statement.bindLong(5, pendingDownload.getTotal());
                statement.bindLong(6, pendingDownload.getTime());
                if (pendingDownload.getThumbnail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, pendingDownload.getThumbnail());
                }
                if (pendingDownload.getLocalFilePath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, pendingDownload.getLocalFilePath());
                }
                // Booleans are stored in INTEGER columns as 1 for true and 0 for false, and read
                // back by the same convention.
                statement.bindLong(9, pendingDownload.isPaused() ? 1 : 0);
                if (pendingDownload.getWebUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, pendingDownload.getWebUrl());
                }
                // tag is the one PendingDownload column that accepts NULL, so a null tag is stored
                // as is; the early return ends bind() since tag is placeholder 11, the last.
                if (pendingDownload.getTag() == null) {
                    statement.bindNull(11);
                    return;
                }
                statement.bindText(11, pendingDownload.getTag());
                return;
            case 1:
                CompletedDownload completedDownload = (CompletedDownload) obj;
                // As with PendingDownload, the downloadId bound here decides whether the insert
                // adds a row or replaces one.
                statement.bindLong(1, completedDownload.getDownloadId());
                if (completedDownload.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, completedDownload.getFileName());
                }
                if (completedDownload.getDownloadUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, completedDownload.getDownloadUrl());
                }
                statement.bindLong(4, completedDownload.getTimestamp());
                if (completedDownload.getThumbnail() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, completedDownload.getThumbnail());
                }
                if (completedDownload.getFilePath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, completedDownload.getFilePath());
                }
                // Here tag is placeholder 7 and NOT NULL, unlike its nullable eleventh position in
                // PendingDownload.
                if (completedDownload.getTag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, completedDownload.getTag());
                }
                if (completedDownload.getWebUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, completedDownload.getWebUrl());
                }
                if (completedDownload.getDuration() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, completedDownload.getDuration());
                }
                // isPrivate is placeholder 10, the last of CompletedDownload, stored as 1 or 0.
                statement.bindLong(10, completedDownload.isPrivate() ? 1 : 0);
                return;
            case 2:
                SavedStatus savedStatus = (SavedStatus) obj;
                // A null id binds NULL into the AUTOINCREMENT key, so SQLite assigns a new id and
                // a row is added; a set id such as 7 instead replaces the row with id 7 if one
                // exists.
                if (savedStatus.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer is unboxed and widened to long for bindLong.
                    statement.bindLong(1, savedStatus.getId().intValue());
                }
                if (savedStatus.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, savedStatus.getName());
                }
                statement.bindLong(3, savedStatus.getTimestamp());
                if (savedStatus.getUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, savedStatus.getUri());
                }
                if (savedStatus.getSavedPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, savedStatus.getSavedPath());
                }
                // The three flags take placeholders 6 to 8 in the order isAudio, isVideo, isImage,
                // matching the column list.
                statement.bindLong(6, savedStatus.isAudio() ? 1 : 0);
                statement.bindLong(7, savedStatus.isVideo() ? 1 : 0);
                statement.bindLong(8, savedStatus.isImage() ? 1 : 0);
                return;
            case 3:
                WatchLater watchLater = (WatchLater) obj;
                // Same id rule as SavedStatus: null lets SQLite pick the id, and a non-null id can
                // overwrite an existing row.
                if (watchLater.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, watchLater.getId().intValue());
                }
                if (watchLater.getSourceUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, watchLater.getSourceUrl());
                }
                if (watchLater.getThumbnailUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, watchLater.getThumbnailUrl());
                }
                if (watchLater.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, watchLater.getTitle());
                }
                if (watchLater.getAuthor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, watchLater.getAuthor());
                }
                // Placeholders 6 to 8 are bound with bindLong without null checks, matching their
                // INTEGER NOT NULL columns.
                statement.bindLong(6, watchLater.getDuration());
                statement.bindLong(7, watchLater.getTimestamp());
                statement.bindLong(8, watchLater.getDownloads());
                return;
            case 4:
                LinkHistory linkHistory = (LinkHistory) obj;
                // LinkHistory reads each getter into a local once and binds NULL for any null
                // value, which all four nullable columns accept.
                Integer id = linkHistory.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) id.intValue());
                }
                String link = linkHistory.getLink();
                if (link == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, link);
                }
                String title = linkHistory.getTitle();
                if (title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, title);
                }
                // source is placeholder 4, the last, so each branch returns once it is bound.
                String source = linkHistory.getSource();
                if (source == null) {
                    statement.bindNull(4);
                    return;
                }
                statement.bindText(4, source);
                return;
            default:
                // Reached for every kind other than 0 to 4, so the object passed must be a
                // SearchEngine.
                SearchEngine searchEngine2 = (SearchEngine) obj;
                // The id is bound without a null check, so SearchEngine rows always carry a
                // caller-chosen id, and reusing an id replaces the earlier row.
                statement.bindLong(1, searchEngine2.getId());
                String searchedQuery = searchEngine2.getSearchedQuery();
                if (searchedQuery == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, searchedQuery);
                }
                // tabNumber takes placeholder 3, between searchedQuery and imageFilePath as in the
                // column list.
                statement.bindLong(3, (long) searchEngine2.getTabNumber());
                String imageFilePath = searchEngine2.getImageFilePath();
                if (imageFilePath == null) {
                    statement.bindNull(4);
                    return;
                } else {
                    statement.bindText(4, imageFilePath);
                    return;
                }
        }
    }

    /**
     * Column order here defines the parameter indexes that bind() binds for the same kind.
     */
    @Override
    protected final String createQuery() {
        // Same kind mapping as bind(): 0 to 4 for the first five tables, anything else for
        // SearchEngine.
        switch (this.kind) {
            case 0:
                // Eleven columns and eleven placeholders, in the order bind() binds them for kind
                // 0.
                return "INSERT OR REPLACE INTO `PendingDownload` (`downloadId`,`fileName`,`url`,`progress`,`total`,`time`,`thumbnail`,`localFilePath`,`isPaused`,`webUrl`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `CompletedDownload` (`downloadId`,`fileName`,`downloadUrl`,`timestamp`,`thumbnail`,`filePath`,`tag`,`webUrl`,`duration`,`isPrivate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // id is listed even though it is AUTOINCREMENT, so bind() binds NULL there when an
                // entity has no id yet.
                return "INSERT OR REPLACE INTO `SavedStatus` (`id`,`name`,`timestamp`,`uri`,`savedPath`,`isAudio`,`isVideo`,`isImage`) VALUES (?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `WatchLater` (`id`,`sourceUrl`,`thumbnailUrl`,`title`,`author`,`duration`,`timestamp`,`downloads`) VALUES (?,?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `LinkHistory` (`id`,`link`,`title`,`source`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `SearchEngine` (`id`,`searchedQuery`,`tabNumber`,`imageFilePath`) VALUES (?,?,?,?)";
        }
    }
}
