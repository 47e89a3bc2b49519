/*
 * Carries the state of a suspended DownloadWorker.doWork call: the worker, the step counter label,
 * the resumed result and slots that doWork can fill before suspending. On resume, invokeSuspend
 * stores the result and calls doWork again with this same object.
 */
package download.worker.coroutine;

import app.downloader.db.DownloaderDao;

import com.example.videodownloader.domain.worker.DownloadWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of {@link DownloadWorker#doWork}.
 */
public final class DownloadWorkerContinuation extends ContinuationImpl {
    
    public DownloadWorker savedWorker;
    public Object result;
    public int label;
    public final DownloadWorker worker;
    public DownloaderDao primaryDao;
    public DownloaderDao secondaryDao;
    public long savedLong1;
    public byte savedByte;
    public long savedLong2;
    
    public DownloadWorkerContinuation(DownloadWorker worker, Continuation<Object> continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, so the step number survives while
        // the value marks a resumed call.
        label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
