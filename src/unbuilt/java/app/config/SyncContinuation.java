/*
 * Keeps a store, a source object and a Deferred across suspensions of ConfigStore.sync, and
 * resumes by calling the static sync with owner, null and itself.
 */
package app.config;

import coroutines.Deferred;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the sync method of the ConfigStore class.
 */

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public ConfigStore store;
    public Object source;
    public Deferred scope;
    public final ConfigStore owner;

    public SyncContinuation(ConfigStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of labels without disturbing the stored label, so 1 becomes 0x80000001.
        this.labels |= Integer.MIN_VALUE;
        return ConfigStore.sync(owner, null, this);
    }
}
