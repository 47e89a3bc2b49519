/*
 * Single-method callback that is handed one VideoUrls value.
 */
package app.adapter;

import com.example.videodownloader.domain.model.VideoUrls;

public interface VideoUrlsListener {
    void onUrlsLoaded(VideoUrls videoUrls);
}
