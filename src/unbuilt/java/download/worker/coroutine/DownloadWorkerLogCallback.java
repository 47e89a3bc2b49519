package download.worker.coroutine;

import download.DownloadTracker;

import util.AppUtils;

import android.util.Log;

import com.example.videodownloader.domain.worker.DownloadWorker;

/**
 * Logs downloader lifecycle events and hands completion back to
 * {@link DownloadWorker}.
 */
public final class DownloadWorkerLogCallback extends DownloadTracker {
    
    public final DownloadWorker worker;
    public final int mode;

    public DownloadWorkerLogCallback(DownloadWorker worker, int mode) {
        super();
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public final void onBlockComplete() {
        // This event carries no argument, so only a fixed message is logged.
        final int i = this.mode;
        if (i != 0) {
            Log.d("WORKER_TAG", "blockComplete: ");
        } else {
            Log.d("WORKER_TAG", "blockComplete: ");
        }
    }

    @Override
    public final void onCompleted() {
        final int i = this.mode;
        if (i != 0) {
            Log.d("WORKER_TAG", "completed: ");
            DownloadWorker downloadWorker = this.worker;
            // This is the only callback that does more than log. It passes the worker's appContext
            // and downloadId as they are when completion arrives.
            downloadWorker.onDownloadCompleted(downloadWorker.appContext, downloadWorker.downloadId);
        } else {
            Log.d("WORKER_TAG", "completed: ");
            DownloadWorker downloadWorker = this.worker;
            downloadWorker.onDownloadCompleted(downloadWorker.appContext, downloadWorker.downloadId);
        }
    }


    @Override
    public final void onConnected(int i) {
        if (this.mode != 0){
            // The int is handed on together with the label and WORKER_TAG; nothing else is
            // recorded for this event.
            com.google.android.gms.internal.measurement.a_2.r(i, "connected: ", "WORKER_TAG");
        }else com.google.android.gms.internal.measurement.a_2.r(i, "connected: ", "WORKER_TAG");
    }

    @Override
    public final void onError(Throwable th) {
         String message;

        if (this.mode != 0) {
            // th may be null; message is then null and is still logged under "error: ".
            message = th != null ? th.getMessage() : null;
        } else {
            message = th != null ? th.getMessage() : null;
        }
        AppUtils.log("error: ", message, "WORKER_TAG");
    }

    @Override
    public final void onPaused(int i) {
        if (this.mode != 0){
            com.google.android.gms.internal.measurement.a_2.r(i, "paused: ", "WORKER_TAG");
        }else com.google.android.gms.internal.measurement.a_2.r(i, "paused: ", "WORKER_TAG");
    }

    @Override
    public final void onPending(int i) {
        if (this.mode != 0)
            com.google.android.gms.internal.measurement.a_2.r(i, "pending: ", "WORKER_TAG");
        else com.google.android.gms.internal.measurement.a_2.r(i, "pending: ", "WORKER_TAG");
    }

    @Override
    public final void onProgress(int i) {
        if (this.mode != 0)
            com.google.android.gms.internal.measurement.a_2.r(i, "progress: ", "WORKER_TAG");
        else com.google.android.gms.internal.measurement.a_2.r(i, "progress: ", "WORKER_TAG");
    }

    @Override
    public final void onRetry(int i) {
        if (this.mode != 0){
                com.google.android.gms.internal.measurement.a_2.r(i, "retry: ", "WORKER_TAG");
            }else com.google.android.gms.internal.measurement.a_2.r(i, "retry: ", "WORKER_TAG");
    }
    @Override
    public final void onWarn() {
        // Like onBlockComplete, this event has no argument and logs only a fixed message.
        final int i = this.mode;
        if (i != 0) {
            Log.d("WORKER_TAG", "warn: ");
        } else {
            Log.d("WORKER_TAG", "warn: ");
        }
    }
}
