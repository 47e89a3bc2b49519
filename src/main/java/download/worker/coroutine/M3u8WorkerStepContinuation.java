/*
 * Holds the suspended state of DownloadWorkerM3u8.completeDownload: the worker, the step label,
 * the resume result, and slots for two DAOs and a worker reference.
 */
package download.worker.coroutine;

import app.downloader.db.DownloaderDao;

import com.example.videodownloader.domain.worker.DownloadWorkerM3u8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class M3u8WorkerStepContinuation extends ContinuationImpl {
    public DownloadWorkerM3u8 savedM3u8Worker;
    public Object result;
    public int label;
    public final DownloadWorkerM3u8 m3u8Worker;
    public DownloaderDao dao;
    public DownloaderDao secondaryDao;

    public M3u8WorkerStepContinuation(DownloadWorkerM3u8 downloadWorkerM3u8, Continuation<Object> continuation) {
        super(continuation);
        this.m3u8Worker = downloadWorkerM3u8;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        // Resumes completeDownload, not doWork, with this object as its continuation.
        return this.m3u8Worker.completeDownload(this);
    }
}
