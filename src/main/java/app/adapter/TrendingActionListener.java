/*
 * Callback for three actions on a TrendingVideo; the menu action also receives a position.
 */
package app.adapter;

import com.example.videodownloader.domain.model.TrendingVideo;

public interface TrendingActionListener {
    void onVideoPlay(TrendingVideo video);

    void onVideoMenuAction(TrendingVideo video, int position);

    void onVideoFavorite(TrendingVideo video);
}
