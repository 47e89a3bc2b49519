/*
 * Single-method callback that is handed one DailyMotionVideo.
 */
package app.adapter;

import com.example.videodownloader.core.extractor.DailyMotionVideo;

public interface DailyMotionListener {
    void onVideoExtracted(DailyMotionVideo video);
}
