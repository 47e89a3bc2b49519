package com.example.videodownloader.presentation.fragment

import android.util.Log
import app.model.VideoFormat
import com.example.videodownloader.domain.interfaces.PermissionStatusListener

/**
 * Waits for the storage permission the movies screen asked for (kinds 22 from downloadVideo and 12
 * from startDownload): once granted, the pending format is downloaded; a denial starts nothing.
 */
class PermissionGrantedAction(
    private val kind: Int,
    private val fragment: WatchMoviesFragment,
    private val format: VideoFormat
) : PermissionStatusListener {
    override fun onPermissionGranted() {
        fragment.startDownload(format)
    }

    override fun onPermissionDenied() {
        Log.d(fragment.logTag, "permission denied")
    }
}
