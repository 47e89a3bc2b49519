/*
 * Callback with per-video download and share, a retry, and a search string.
 */
package app.adapter;

import com.example.videodownloader.domain.model.TrendingVideo;

public interface TrendingVideoListener {
    void onVideoDownload(TrendingVideo video);
    void onVideoShare(TrendingVideo video);
    void onRetry();
    void onSearchQuery(String query);
}
