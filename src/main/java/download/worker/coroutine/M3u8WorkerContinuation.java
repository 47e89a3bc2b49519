/*
 * Holds the suspended state of DownloadWorkerM3u8.doWork: the worker, the step label, the resume
 * result, and slots for an index, a URL, a value, a worker reference and a DAO. invokeSuspend
 * stores the result and calls doWork again with this object.
 */
package download.worker.coroutine;

import app.downloader.db.DownloaderDao;

import com.example.videodownloader.domain.worker.DownloadWorkerM3u8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of {@link DownloadWorkerM3u8#doWork}.
 */
public final class M3u8WorkerContinuation extends ContinuationImpl {

    public int savedIndex;
    public DownloadWorkerM3u8 savedM3u8Worker;
    public Object savedValue;
    public final DownloadWorkerM3u8 m3u8Worker;
    public String savedUrl;
    public int label;
    public Object result;
    public DownloaderDao dao;

    public M3u8WorkerContinuation(DownloadWorkerM3u8 m3u8Worker, Continuation<Object> completion) {
        super(completion);
        this.m3u8Worker = m3u8Worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits of label, so the step number is carried into
        // the resumed call.
        label |= Integer.MIN_VALUE;
        return m3u8Worker.doWork(this);
    }
}
