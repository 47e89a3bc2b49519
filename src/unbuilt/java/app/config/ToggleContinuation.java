/*
 * Saves an enabled flag and a MutexLock while ConfigRepository.toggleConfig is suspended, then
 * re-enters it on owner with a null argument and itself.
 */
package app.config;

import sync.MutexLock;
import coroutineimpl.ContinuationImpl;

/**
 * Continuation of a coroutine that calls the toggleConfig method of the ConfigRepository class.
 */

public final class ToggleContinuation extends ContinuationImpl {
    public Object result;
    public int labels;
    public boolean enabled;
    public MutexLock lock;
    public final ConfigRepository owner;

    public ToggleContinuation(ConfigRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bitwise OR, so a label of 0 becomes Integer.MIN_VALUE and the lower bits stay unchanged.
        this.labels |= Integer.MIN_VALUE;
        return owner.toggleConfig(null, this);
    }
}
