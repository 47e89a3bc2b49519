/*
 * Runs as a coroutine body that asks a RecyclerView adapter to rebind all of its rows through
 * notifyDataSetChanged. It follows the Kotlin suspend-lambda shape: invoke builds a fresh copy
 * through create, then runs invokeSuspend, which finishes without ever suspending.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks a branch, but both branches behave the same; create keeps 0 and turns any other value
     * into 1, so a variant of 7 is copied as 1.
     */
    public final int variant;
    public final RecyclerView.Adapter<?> owner;

    public RefreshContinuation(RecyclerView.Adapter<?> owner, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return switch (variant) {
            case 0 -> new RefreshContinuation(owner, continuation, 0);
            default -> new RefreshContinuation(owner, continuation, 1);
        };
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return switch (variant) {
            // Each call works on a new instance from create, so one object can be launched
            // repeatedly; a first argument that is not a CoroutineScope throws ClassCastException.
            case 0 -> ((RefreshContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default -> ((RefreshContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return switch (variant) {
            case 0 -> {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows any failure carried in result before the adapter is touched.
                ResultKt.throwOnFailure(result);
                // Rebinds every row; RecyclerView expects this on the main thread, so the
                // coroutine must be launched there.
                owner.notifyDataSetChanged();
                yield Unit.INSTANCE;
            }
            default -> {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                owner.notifyDataSetChanged();
                yield Unit.INSTANCE;
            }
        };
    }
}
