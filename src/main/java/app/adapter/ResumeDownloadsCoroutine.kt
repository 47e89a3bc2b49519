package app.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores a copy of every listed download with the given paused flag, then continues on the main thread.
internal suspend fun resumeDownloads(adapter: DownloadAdapter, any: Boolean)
{
           for (pendingDownload in adapter.downloads){
                    adapter.dao.insertPendingDownload(pendingDownload.copy(isPaused = any))
                    // The stored copy and the in-memory item both get the passed flag.
                    pendingDownload.isPaused=any

                }
                // Adapter notifications must run on the main thread, so this switches there after
                // the inserts finish.
                withContext(Dispatchers.Main) {
                    adapter.notifyDataSetChanged()
                }
}
