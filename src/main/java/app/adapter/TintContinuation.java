/*
 * Runs as a coroutine body that tints the favourite button of one row binding with a fixed colour.
 * As with other suspend lambdas, invoke copies the object through create, and then invokeSuspend
 * applies the colour filter and returns at once without suspending. The binding and the colour are
 * captured when the object is built and are carried into every copy.
 */
package app.adapter;

import android.graphics.PorterDuff;

import databinding.ItemVideoRowBinding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class TintContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects a branch, yet both branches do the same; create keeps 0 and maps any other value to
     * 1.
     */
    public final int variant;
    public final ItemVideoRowBinding holder;
    /**
     * ARGB colour int; with SRC_IN, opaque icon pixels take this colour and transparent ones stay
     * clear, so 0xFFFF0000 paints the icon shape solid red.
     */
    public final int tintColor;

    public TintContinuation(ItemVideoRowBinding holder, int tintColor, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.holder = holder;
        this.tintColor = tintColor;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return switch (variant) {
            case 0 -> new TintContinuation(holder, tintColor, continuation, 0);
            default -> new TintContinuation(holder, tintColor, continuation, 1);
        };
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return switch (variant) {
            // A first argument that is not a CoroutineScope throws ClassCastException.
            case 0 -> ((TintContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default -> ((TintContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return switch (variant) {
            case 0 -> {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failure carried in result, so a failed resume never reaches the
                // button.
                ResultKt.throwOnFailure(result);
                // Replaces any earlier filter; the captured binding must still show the intended
                // row when this runs.
                holder.favoriteButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                yield Unit.INSTANCE;
            }
            default -> {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                holder.favoriteButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                yield Unit.INSTANCE;
            }
        };
    }
}
