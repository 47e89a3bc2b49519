package com.example.videodownloader.domain.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.util.Log

/**
 * Fetches DownloadManager anew on every broadcast, so the field carries nothing between calls.
 */
class DownloadCompletedReceiver : BroadcastReceiver() {
    // DownloadManager used to look up the finished download
    private lateinit var downloadManager: DownloadManager
    // Logs the result of a finished download
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent returns early; a missing extra yields -1 rather than returning.
        val downloadID = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) ?: return
        // Get the DownloadManager system service
        downloadManager = context?.getSystemService(DownloadManager::class.java)!!
        // Only handle the download complete action
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            // Query for the download with this ID
            val query: DownloadManager.Query = DownloadManager.Query().setFilterById(downloadID)
            // Run the query against the download manager
            val cursor: Cursor = downloadManager.query(query)
            // If the download was found
            if (cursor.moveToFirst()) {
                // Checking the download status
                when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    // When Download Success
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // Only success and failure are logged; any other status passes without
                        // output.
                        Log.i("DOWNLOAD_TAG", "onReceive: Download Success")
                    }
                    // When Download Failed
                    DownloadManager.STATUS_FAILED -> {
                        Log.i("DOWNLOAD_TAG", "onReceive: Download Failed")
                    }
                }
            }
            cursor.close()
        }
    }
}
