/*
 * Holds the state of a suspended BillingState.resolveState call, including a MutexHandle, and
 * re-enters that method with itself when resumed.
 */
package app.config;

import app.dispatch.BillingState;
import sync.MutexHandle;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the resolveState method of the BillingState class.
 */

public final class DataSourceContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public MutexHandle value;
    public BillingState source;
    public final BillingState dataSource;

    public DataSourceContinuation(BillingState dataSource, ContinuationImpl completion) {
        super(completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits of labels and sets the top bit, so a label of 1 becomes
        // 0x80000001.
        this.labels |= Integer.MIN_VALUE;
        return dataSource.resolveState(this);
    }
}
