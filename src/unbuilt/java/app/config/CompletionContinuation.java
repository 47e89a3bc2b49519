package app.config;

import app.dispatch.BillingState;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the observeState method of the BillingState class.
 */

public final class CompletionContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public BillingState source;
    public final BillingState owner;
    public CompletionContinuation(BillingState owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        // observeState is re-entered with this object. The sign bit set just above flags it as a
        // resumption.
        return owner.observeState(this);
    }
}
