/*
 * Holds an iterator and a Serializable between suspensions of the static BaseFragment.process, and
 * resumes by calling it with two null arguments and itself.
 */
package app.config;

import java.io.Serializable;
import java.util.Iterator;

import coroutinecore.Continuation;
import coroutineimpl.ContinuationImpl;

/**
 Continuation that keeps the iteration state of the BaseFragment.process method.
 */

public final class IteratorContinuation extends ContinuationImpl {
    public Object result;

    public int labels;

    public Iterator iterator;

    public Serializable source;

    public IteratorContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit leaves the label in the lower 31 bits intact, so a label of 2
        // becomes 0x80000002.
        this.labels |= Integer.MIN_VALUE;
        return BaseFragment.process(null, null, this);
    }
}
