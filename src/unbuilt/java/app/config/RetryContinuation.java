package app.config;

import coroutinecore.Continuation;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the retry method of the CloseClickListener class.
 */

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public final CloseClickListener owner;

    public RetryContinuation(CloseClickListener owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labels |= Integer.MIN_VALUE;
        // retry is re-entered with a null first argument. The sign bit set just above flags this
        // object as a resumption.
        return owner.retry(null, this);
    }
}
