/*
 * Stores the resume value, a key and a MutexLock for a suspended ConfigRepository.fetchConfig
 * call, and re-enters that method on owner when resumed.
 */
package app.config;

import sync.MutexLock;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the fetchConfig method of the ConfigRepository class.
 */

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public Object key;
    public MutexLock flow;
    public final ConfigRepository owner;

    public FetchContinuation(ConfigRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        // Passes null as the first argument, so only this object's fields carry values from the
        // earlier call.
        return owner.fetchConfig(null, this);
    }
}
