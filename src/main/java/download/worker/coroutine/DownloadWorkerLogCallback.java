/*
 * Receives FileDownloader lifecycle callbacks for a DownloadWorker and writes each event to the
 * debug log under the WORKER_TAG tag. Only completed reaches back into the worker, by calling its
 * onDownloadCompleted. The worker and mode are fixed at construction, and no callback changes any
 * state here.
 */
package download.worker.coroutine;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import android.util.Log;

import com.example.videodownloader.domain.worker.DownloadWorker;

/**
 * Logs downloader lifecycle events and hands completion back to
 * {@link DownloadWorker}.
 */
public final class DownloadWorkerLogCallback extends FileDownloadListener {
    
    public final DownloadWorker worker;
    /**
     * Chooses the branch each callback takes: any non-zero value takes the first branch, and zero
     * takes the second.
     */
    public final int mode;

    public DownloadWorkerLogCallback(DownloadWorker worker, int mode) {
        super();
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    protected final void blockComplete(BaseDownloadTask task) {
        final int i = this.mode;
        if (i != 0) {
            Log.d("WORKER_TAG", "blockComplete: ");
        } else {
            Log.d("WORKER_TAG", "blockComplete: ");
        }
    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        final int i = this.mode;
        if (i != 0) {
            Log.d("WORKER_TAG", "completed: ");
            DownloadWorker downloadWorker = this.worker;
            // appContext and downloadId are read from the worker when the callback fires, not
            // captured when this listener was made, so later changes to those fields are seen.
            downloadWorker.onDownloadCompleted(downloadWorker.appContext, downloadWorker.downloadId);
        } else {
            Log.d("WORKER_TAG", "completed: ");
            DownloadWorker downloadWorker = this.worker;
            downloadWorker.onDownloadCompleted(downloadWorker.appContext, downloadWorker.downloadId);
        }
    }


    @Override
    protected final void connected(BaseDownloadTask task, String etag, boolean isContinue, int i, int totalBytes) {
        if (this.mode != 0){
            Log.d("WORKER_TAG", "connected: " + i);
        }else Log.d("WORKER_TAG", "connected: " + i);
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable th) {
         String message;

        if (this.mode != 0) {
            // message stays null when th is null or has no message, and the concatenation below
            // then logs the text null.
            message = th != null ? th.getMessage() : null;
        } else {
            message = th != null ? th.getMessage() : null;
        }
        Log.d("WORKER_TAG", "error: " + message);
    }

    @Override
    protected final void paused(BaseDownloadTask task, int i, int totalBytes) {
        if (this.mode != 0){
            // Only i is logged; totalBytes is not written.
            Log.d("WORKER_TAG", "paused: " + i);
        }else Log.d("WORKER_TAG", "paused: " + i);
    }

    @Override
    protected final void pending(BaseDownloadTask task, int i, int totalBytes) {
        if (this.mode != 0)
            Log.d("WORKER_TAG", "pending: " + i);
        else Log.d("WORKER_TAG", "pending: " + i);
    }

    @Override
    protected final void progress(BaseDownloadTask task, int i, int totalBytes) {
        if (this.mode != 0)
            Log.d("WORKER_TAG", "progress: " + i);
        else Log.d("WORKER_TAG", "progress: " + i);
    }

    @Override
    protected final void retry(BaseDownloadTask task, Throwable ex, int i, int soFarBytes) {
        if (this.mode != 0){
                Log.d("WORKER_TAG", "retry: " + i);
            }else Log.d("WORKER_TAG", "retry: " + i);
    }
    @Override
    protected final void warn(BaseDownloadTask task) {
        final int i = this.mode;
        if (i != 0) {
            Log.d("WORKER_TAG", "warn: ");
        } else {
            Log.d("WORKER_TAG", "warn: ");
        }
    }
}
