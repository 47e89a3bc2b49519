/*
 * Keeps a MutexLock and a store while ConfigStore.checkVersion is suspended, and resumes through
 * the static checkVersion with owner and itself.
 */
package app.config;

import sync.MutexLock;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the checkVersion method of the ConfigStore class.
 */

public final class VersionContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public MutexLock lock;
    public ConfigStore store;
    public final ConfigStore owner;

    public VersionContinuation(ConfigStore owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Marks the top bit while keeping the stored label, so a label of 3 becomes 0x80000003.
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        return ConfigStore.checkVersion(owner, this);
    }
}
