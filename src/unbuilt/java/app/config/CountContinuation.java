package app.config;

import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the count method of the ConfigStore class.
 */

public final class CountContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public int attempt;
    public ConfigStore store;
    public final ConfigStore owner;

    public CountContinuation(ConfigStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        // count is re-entered with this object. The sign bit set just above flags it as a
        // resumption.
        return owner.count(this);
    }
}
