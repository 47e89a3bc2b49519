/*
 * Keeps the locals of a suspended ConfigStore.expire call, including a flag, the store and an
 * Outcome, and resumes it by calling the static expire with owner, false and itself.
 */
package app.config;

import coroutinecore.Continuation;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the expire method of the ConfigStore class.
 */

public final class ExpiryContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public boolean expired;
    public ConfigStore store;
    public Outcome outcome;
    public final ConfigStore owner;

    public ExpiryContinuation(ConfigStore owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        // The literal false is passed on every resume, while the expired field keeps its own saved
        // value.
        return ConfigStore.expire(owner, false, this);
    }
}
