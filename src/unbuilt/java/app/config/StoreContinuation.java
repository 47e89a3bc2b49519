package app.config;

import sync.MutexLock;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the load method of the ConfigStore class.
 */

public final class StoreContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public MutexLock lock;
    public ConfigStore source;
    public final ConfigStore owner;

    public StoreContinuation(ConfigStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        // load is called statically with owner. The sign bit set just above marks this call as a
        // resumption.
        return ConfigStore.load(owner, this);
    }
}
