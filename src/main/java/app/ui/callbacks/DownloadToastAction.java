/*
 * Shows one short toast with a fixed string resource from a coroutine, written as a Kotlin suspend
 * lambda of two arguments. A launcher calls invoke, which uses create to build a fresh copy bound
 * to the caller's continuation and then runs invokeSuspend on that copy with Unit. The copy
 * carries the same activity, fragment and variant. Every variant runs the same body, so the
 * variant only decides which instance gets built. The body never suspends: it rethrows a failed
 * resume result, shows the toast and returns Unit.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Each invoke works on a new copy made by create, never on this instance itself.
 */
public final class DownloadToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Branch selector from 0 to 5. create folds any other value into 5, so a variant of 9 yields a
     * copy whose variant is 5.
     */
    public final int variant;
    /**
     * Context handed to Toast.makeText. The text itself is read through fragment.
     */
    public final androidx.fragment.app.FragmentActivity activity;

    public final SocialMediaDownloadFragment fragment;

    /**
     * The 2 passed to super is the lambda's arity, matching Function2. The continuation is the one
     * the new coroutine reports its result to.
     */
    public DownloadToastAction(androidx.fragment.app.FragmentActivity hostActivity, SocialMediaDownloadFragment socialMediaDownloadFragment, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.activity = hostActivity;
        this.fragment = socialMediaDownloadFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SocialMediaDownloadFragment socialMediaDownloadFragment = this.fragment;
        switch (this.variant) {
            
            case 0: {
                return new DownloadToastAction(this.activity, socialMediaDownloadFragment, continuation, 0);
            }

            
            case 1: {
                return new DownloadToastAction(this.activity, socialMediaDownloadFragment, continuation, 1);
            }

            
            case 2: {
                return new DownloadToastAction(this.activity, socialMediaDownloadFragment, continuation, 2);
            }

            
            case 3: {
                return new DownloadToastAction(this.activity, socialMediaDownloadFragment, continuation, 3);
            }

            
            case 4: {
                return new DownloadToastAction(this.activity, socialMediaDownloadFragment, continuation, 4);
            }
            
            default: {
                return new DownloadToastAction(this.activity, socialMediaDownloadFragment, continuation, 5);
            }

        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        switch (this.variant) {
            
            case 0: {
                return ((DownloadToastAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            case 1: {
                return ((DownloadToastAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            case 2: {
                return ((DownloadToastAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            case 3: {
                return ((DownloadToastAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            case 4: {
                return ((DownloadToastAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            default: {
                return ((DownloadToastAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (this.variant) {

        
            case 0: {
                // Rethrows the stored exception when the coroutine was resumed with a failed
                // Result, so the toast appears only on a normal start.
                ResultKt.throwOnFailure(result);
                // The string is read through the fragment, while the toast is tied to activity.
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, this.fragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }

            
            case 1: {
                ResultKt.throwOnFailure(result);
                Toast.makeText(this.activity, this.fragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }

            
            case 2: {
                ResultKt.throwOnFailure(result);
                Toast.makeText(this.activity, this.fragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }

            
            case 3: {
                ResultKt.throwOnFailure(result);
                Toast.makeText(this.activity, this.fragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }

            
            case 4: {
                ResultKt.throwOnFailure(result);
                Toast.makeText(this.activity, this.fragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }

            
            // Reached for variant 5 and for any value not matched above. Its body is the same as
            // in every other case.
            default: {
                ResultKt.throwOnFailure(result);
                Toast.makeText(this.activity, this.fragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }
           
        }
    }
}
