/*
 * Both variants run through one path: invoke makes a fresh instance through create, stores the
 * first argument in its message field and runs invokeSuspend on it at once. Neither branch
 * suspends, so each result comes back from that first call.
 */
package app.config;

import android.util.Log;

import coroutinecore.Continuation;
import coroutinestate.CoroutineSingletons;
import coroutineimpl.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda with two variants: variant 0 checks that an outcome is not a ConfigResult,
 * any other variant logs the message of a failed remote config fetch.
 */
public final class RemoteConfigFetchLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create, and it holds an Outcome for variant 0 and a String for any other
     * variant.
     */
    public Object message;
    public final int variant;

    public RemoteConfigFetchLambda(int arity, Continuation completion, int variant) {
        super(arity, completion);
        this.variant = variant;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (variant) {
            case 0: {
                RemoteConfigFetchLambda continuation = new RemoteConfigFetchLambda(2, continuation2, 0);
                continuation.message = obj;
                return continuation;
            }
            default: {
                // Any variant other than 0 is recreated as 1, which still takes the logging
                // branch.
                RemoteConfigFetchLambda continuation = new RemoteConfigFetchLambda(2, continuation2, 1);
                continuation.message = obj;
                return continuation;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                // Variant 0 casts its first argument to Outcome and other variants cast it to
                // String, so a wrong type throws ClassCastException before create runs.
                return ((RemoteConfigFetchLambda) create((Outcome) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RemoteConfigFetchLambda) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // A null message gives true, because instanceof is false for null. An
                // UnknownOutcome also gives true, since that final class extends only Outcome.
                return !((Outcome) this.message instanceof ConfigResult);
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // A null message is appended as the text null rather than throwing.
                Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String) this.message);
                return Unit.INSTANCE;
            }
        }
    }
}
