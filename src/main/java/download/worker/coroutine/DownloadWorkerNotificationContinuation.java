/*
 * Holds the suspended state of DownloadWorker.promoteToForeground: the worker, the step label, the
 * resume result, and slots for a Notification, a ForegroundInfo and a worker reference.
 * invokeSuspend re-enters promoteToForeground with null as the first argument and this object as
 * the continuation.
 */
package download.worker.coroutine;

import androidx.work.ForegroundInfo;

import android.app.Notification;

import com.example.videodownloader.domain.worker.DownloadWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadWorkerNotificationContinuation extends ContinuationImpl {
    public final DownloadWorker worker;
    public Object result;
    public int label;
    public Notification notification;
    public ForegroundInfo config;
    public DownloadWorker savedWorker;

    public DownloadWorkerNotificationContinuation(DownloadWorker worker2, Continuation<Object> continuation) {
        super(continuation);
        this.worker = worker2;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Sets the sign bit of label and leaves its lower bits, so the step number is kept while
        // the call is marked as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.worker.promoteToForeground(null, this);
    }
}
