/*
 * Holds the suspended state of DownloadWorkerM3u8.promoteToForeground: the worker, the step label,
 * the resume result, and slots for a Notification and a worker reference. invokeSuspend stores the
 * result and calls promoteToForeground again with this object.
 */
package download.worker.coroutine;

import android.app.Notification;

import com.example.videodownloader.domain.worker.DownloadWorkerM3u8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for {@link DownloadWorkerM3u8#promoteToForeground}.
 */
public final class M3u8NotificationContinuation extends ContinuationImpl {
    public int label;
    public DownloadWorkerM3u8 savedM3u8Worker;
    public Notification notification;
    public Object result;
    public final DownloadWorkerM3u8 m3u8Worker;

    public M3u8NotificationContinuation(DownloadWorkerM3u8 m3u8Worker, Continuation<Object> continuation) {
        super(continuation);
        this.m3u8Worker = m3u8Worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of label, the step number, are unchanged.
        label |= Integer.MIN_VALUE;
        return m3u8Worker.promoteToForeground(this);
    }
}
