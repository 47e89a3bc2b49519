/*
 * Runs short UI actions for HomeFragment as a Kotlin coroutine body: variants 1 to 3 show the
 * download_first toast, and variant 0 only calls getActivity and returns. invoke uses create to
 * build a new instance for the given continuation and runs invokeSuspend with Unit. The body never
 * suspends, so it finishes in that single call and returns Unit.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.HomeFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeFragmentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create maps any value above 2 or below 0 to 3, so copies only ever carry 0, 1, 2 or 3; an
     * instance built with 5 produces copies with variant 3.
     */
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeFragmentCoroutine(HomeFragment homeFragment, Continuation continuation2, int variant) {
        // 2 is the lambda arity, matching Function2's scope and continuation arguments.
        super(2, continuation2);
        this.variant = variant;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.variant) {
            case 0:
                return new HomeFragmentCoroutine(this.homeFragment, continuation2, 0);
            case 1:
                return new HomeFragmentCoroutine(this.homeFragment, continuation2, 1);
            case 2:
                return new HomeFragmentCoroutine(this.homeFragment, continuation2, 2);
            default:
                return new HomeFragmentCoroutine(this.homeFragment, continuation2, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The scope is cast but create ignores it; a first argument of the wrong type
                // throws ClassCastException.
                return ((HomeFragmentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((HomeFragmentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((HomeFragmentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HomeFragmentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume result is rethrown here, before any UI work.
                ResultKt.throwOnFailure(obj);
                // Variant 0 shows no toast and touches no views.
                this.homeFragment.getActivity();
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                HomeFragment homeFragment = this.homeFragment;
                // requireContext throws IllegalStateException if the fragment has been detached by
                // the time this runs; length 0 is Toast.LENGTH_SHORT.
                Toast.makeText(homeFragment.requireContext(), homeFragment.getString(R.string.download_first), 0).show();
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                HomeFragment homeFragment2 = this.homeFragment;
                Toast.makeText(homeFragment2.requireContext(), homeFragment2.getString(R.string.download_first), 0).show();
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                HomeFragment homeFragment3 = this.homeFragment;
                Toast.makeText(homeFragment3.requireContext(), homeFragment3.getString(R.string.download_first), 0).show();
                return Unit.INSTANCE;
        }
    }
}
