package app.downloader.db;

import app.model.LinkHistory;
import app.model.SearchEngine2;
import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.domain.model.PendingDownload;
import com.example.videodownloader.domain.model.SavedStatus;
import com.example.videodownloader.domain.model.WatchLater;

// Binds an entity to the INSERT OR REPLACE statement of the table selected by kind.
public final class EntityInsertionAdapter extends I0.d_2 {
    /**
     * Selects both the entity class cast in a() and the SQL returned by b(): 0 PendingDownload, 1
     * CompletedDownload, 2 SavedStatus, 3 WatchLater, 4 LinkHistory, and any other value
     * SearchEngine.
     */
    public final int kind;

    public EntityInsertionAdapter(int i) {
        this.kind = i;
    }

    /**
     * Each parameter index is a 1-based position in the column list that b() returns for the same
     * kind, so adding or reordering a column means changing both methods. For example,
     * PendingDownload has 11 columns and 11 placeholders, and tag is the 11th.
     */
    @Override
    public final void a(R0.c_2 statement, Object obj) {
        // obj must be the entity class of this kind, or the cast throws ClassCastException before
        // anything is bound.
        switch (this.kind) {
            case 0:
                PendingDownload pendingDownload = (PendingDownload) obj;
                statement.d(1, pendingDownload.getDownloadId());
                // In the PendingDownload schema only tag is nullable; fileName, url, thumbnail,
                // localFilePath and webUrl are declared NOT NULL.
                if (pendingDownload.getFileName() == null) {
                    statement.e(2);
                } else {
                    statement.v(2, pendingDownload.getFileName());
                }
                if (pendingDownload.getUrl() == null) {
                    statement.e(3);
                } else {
                    statement.v(3, pendingDownload.getUrl());
                }
                statement.d(4, pendingDownload.getProgress());
                statement.d(5, pendingDownload.getTotal());
                statement.d(6, pendingDownload.getTime());
                if (pendingDownload.getThumbnail() == null) {
                    statement.e(7);
                } else {
                    statement.v(7, pendingDownload.getThumbnail());
                }
                if (pendingDownload.getLocalFilePath() == null) {
                    statement.e(8);
                } else {
                    statement.v(8, pendingDownload.getLocalFilePath());
                }
                // Booleans are stored as 1 or 0 in INTEGER columns, here and for isPrivate,
                // isAudio, isVideo and isImage.
                statement.d(9, pendingDownload.isPaused() ? 1 : 0);
                if (pendingDownload.getWebUrl() == null) {
                    statement.e(10);
                } else {
                    statement.v(10, pendingDownload.getWebUrl());
                }
                if (pendingDownload.getTag() == null) {
                    statement.e(11);
                    return;
                }
                statement.v(11, pendingDownload.getTag());
                return;
            case 1:
                CompletedDownload completedDownload = (CompletedDownload) obj;
                statement.d(1, completedDownload.getDownloadId());
                if (completedDownload.getFileName() == null) {
                    statement.e(2);
                } else {
                    statement.v(2, completedDownload.getFileName());
                }
                if (completedDownload.getDownloadUrl() == null) {
                    statement.e(3);
                } else {
                    statement.v(3, completedDownload.getDownloadUrl());
                }
                statement.d(4, completedDownload.getTimestamp());
                if (completedDownload.getThumbnail() == null) {
                    statement.e(5);
                } else {
                    statement.v(5, completedDownload.getThumbnail());
                }
                if (completedDownload.getFilePath() == null) {
                    statement.e(6);
                } else {
                    statement.v(6, completedDownload.getFilePath());
                }
                // Unlike in PendingDownload, tag is declared NOT NULL in the CompletedDownload
                // table.
                if (completedDownload.getTag() == null) {
                    statement.e(7);
                } else {
                    statement.v(7, completedDownload.getTag());
                }
                if (completedDownload.getWebUrl() == null) {
                    statement.e(8);
                } else {
                    statement.v(8, completedDownload.getWebUrl());
                }
                // duration is a TEXT column here but an INTEGER column in WatchLater.
                if (completedDownload.getDuration() == null) {
                    statement.e(9);
                } else {
                    statement.v(9, completedDownload.getDuration());
                }
                statement.d(10, completedDownload.isPrivate() ? 1 : 0);
                return;
            case 2:
                SavedStatus savedStatus = (SavedStatus) obj;
                // id is the AUTOINCREMENT key of SavedStatus. With OR REPLACE, a non-null id
                // overwrites the stored row that has the same id.
                if (savedStatus.getId() == null) {
                    statement.e(1);
                } else {
                    statement.d(1, savedStatus.getId().intValue());
                }
                if (savedStatus.getName() == null) {
                    statement.e(2);
                } else {
                    statement.v(2, savedStatus.getName());
                }
                statement.d(3, savedStatus.getTimestamp());
                if (savedStatus.getUri() == null) {
                    statement.e(4);
                } else {
                    statement.v(4, savedStatus.getUri());
                }
                if (savedStatus.getSavedPath() == null) {
                    statement.e(5);
                } else {
                    statement.v(5, savedStatus.getSavedPath());
                }
                statement.d(6, savedStatus.isAudio() ? 1 : 0);
                statement.d(7, savedStatus.isVideo() ? 1 : 0);
                statement.d(8, savedStatus.isImage() ? 1 : 0);
                return;
            case 3:
                WatchLater watchLater = (WatchLater) obj;
                // WatchLater keys its rows the same way as SavedStatus.
                if (watchLater.getId() == null) {
                    statement.e(1);
                } else {
                    statement.d(1, watchLater.getId().intValue());
                }
                if (watchLater.getSourceUrl() == null) {
                    statement.e(2);
                } else {
                    statement.v(2, watchLater.getSourceUrl());
                }
                if (watchLater.getThumbnailUrl() == null) {
                    statement.e(3);
                } else {
                    statement.v(3, watchLater.getThumbnailUrl());
                }
                if (watchLater.getTitle() == null) {
                    statement.e(4);
                } else {
                    statement.v(4, watchLater.getTitle());
                }
                if (watchLater.getAuthor() == null) {
                    statement.e(5);
                } else {
                    statement.v(5, watchLater.getAuthor());
                }
                statement.d(6, watchLater.getDuration());
                statement.d(7, watchLater.getTimestamp());
                statement.d(8, watchLater.getDownloads());
                return;
            case 4:
                LinkHistory linkHistory = (LinkHistory) obj;
                // LinkHistory is the only table whose text columns are all nullable.
                Integer id = linkHistory.id;
                if (id == null) {
                    statement.e(1);
                } else {
                    statement.d(1, (long) id.intValue());
                }
                String link = linkHistory.link;
                if (link == null) {
                    statement.e(2);
                } else {
                    statement.v(2, link);
                }
                String title = linkHistory.title;
                if (title == null) {
                    statement.e(3);
                } else {
                    statement.v(3, title);
                }
                String source = linkHistory.source;
                if (source == null) {
                    statement.e(4);
                    return;
                }
                statement.v(4, source);
                return;
            // kind 5, and every kind not listed above, is treated as SearchEngine.
            default:
                SearchEngine2 searchEngine2 = (SearchEngine2) obj;
                // SearchEngine.id is a plain primary key without AUTOINCREMENT, so the caller must
                // supply it, and an equal id replaces the existing row.
                statement.d(1, searchEngine2.id);
                String searchedQuery = searchEngine2.searchedQuery;
                if (searchedQuery == null) {
                    statement.e(2);
                } else {
                    statement.v(2, searchedQuery);
                }
                statement.d(3, (long) searchEngine2.tabNumber);
                String imageFilePath = searchEngine2.imageFilePath;
                if (imageFilePath == null) {
                    statement.e(4);
                    return;
                } else {
                    statement.v(4, imageFilePath);
                    return;
                }
        }
    }

    /**
     * Column order here defines the parameter indexes that a() binds for the same kind.
     */
    @Override
    public final String b() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `PendingDownload` (`downloadId`,`fileName`,`url`,`progress`,`total`,`time`,`thumbnail`,`localFilePath`,`isPaused`,`webUrl`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `CompletedDownload` (`downloadId`,`fileName`,`downloadUrl`,`timestamp`,`thumbnail`,`filePath`,`tag`,`webUrl`,`duration`,`isPrivate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 2:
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
