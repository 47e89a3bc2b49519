/*
 * Shows a short toast on the DailyMotionPlayer fragment with the download_first string, and runs
 * as a Kotlin coroutine body. A caller launches it through invoke, which uses create to build a
 * fresh instance bound to the given continuation and then runs invokeSuspend once with Unit. All
 * three variants do the same work, and the variant number is only carried from instance to
 * instance.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DailyMotionToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in create, invoke and invokeSuspend; create maps any value other than 0
     * or 1 to 2, so an instance built with 7 produces copies carrying 2.
     */
    public final int variant;
    public final DailyMotionPlayer player;

    /**
     * The 2 passed to SuspendLambda is the lambda's arity, matching Function2's scope and
     * continuation arguments.
     */
    public DailyMotionToastCoroutine(DailyMotionPlayer dailyMotionPlayer, Continuation continuation2, int variant) {
        super(2, continuation2);
        this.variant = variant;
        this.player = dailyMotionPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.variant) {
            case 0:
                return new DailyMotionToastCoroutine(this.player, continuation2, 0);
            case 1:
                return new DailyMotionToastCoroutine(this.player, continuation2, 1);
            default:
                return new DailyMotionToastCoroutine(this.player, continuation2, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // create ignores the scope, but a first argument that is not a CoroutineScope
                // still fails the cast with ClassCastException before any toast.
                return ((DailyMotionToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DailyMotionToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DailyMotionToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure result, so the toast shows
                // only on a successful start.
                ResultKt.throwOnFailure(obj);
                DailyMotionPlayer dailyMotionPlayer = this.player;
                // requireContext throws IllegalStateException if the fragment is detached when
                // this runs; the 0 is Toast.LENGTH_SHORT.
                Toast.makeText(dailyMotionPlayer.requireContext(), dailyMotionPlayer.getString(R.string.download_first), 0).show();
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                DailyMotionPlayer dailyMotionPlayer2 = this.player;
                Toast.makeText(dailyMotionPlayer2.requireContext(), dailyMotionPlayer2.getString(R.string.download_first), 0).show();
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                DailyMotionPlayer dailyMotionPlayer3 = this.player;
                Toast.makeText(dailyMotionPlayer3.requireContext(), dailyMotionPlayer3.getString(R.string.download_first), 0).show();
                return Unit.INSTANCE;
        }
    }
}
