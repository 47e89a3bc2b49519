/*
 * Runs one of three short UI actions for a web view fragment as a two-argument Kotlin suspend
 * lambda. Variant 0 posts an analytics event for a reels download click, and variants 1 and 2 show
 * the same short toast. invoke builds a fresh copy through create with the caller's continuation,
 * then runs invokeSuspend on it with Unit. No branch suspends.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.example.videodownloader.presentation.fragment.WebViewFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WebViewAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0, 1 or 2. create maps every other value to 2, so -1 produces a copy with variant 2.
     */
    public final int variant;

    /**
     * Supplies the activity, context and string that every branch reads.
     */
    public final WebViewFragment fragment;

    public WebViewAction(WebViewFragment webViewFragment, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.fragment = webViewFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {

            case 0: {
                return new WebViewAction(this.fragment, continuation, 0);
            }

            
            case 1: {
                return new WebViewAction(this.fragment, continuation, 1);
            }
            default: {
                return new WebViewAction(this.fragment, continuation, 2);
            }
            
        }

    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A completion that is not a Continuation throws ClassCastException here. scope is passed
        // on to create, which ignores it.
        Continuation continuation = (Continuation) completion;
        switch (this.variant) {

            
            case 0: {
                return ((WebViewAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            case 1: {
                return ((WebViewAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            
            default: {
                return ((WebViewAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
           
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        WebViewFragment webViewFragment = this.fragment;
        // Stays null when variant 0 finds no activity, so that branch then returns null instead of
        // Unit.
        Object outcome = null;

        switch (this.variant) {

           
            case 0: {
                ResultKt.throwOnFailure(result);

                // getActivity gives null when the fragment has no host activity. In that case the
                // event is skipped without an error.
                androidx.fragment.app.FragmentActivity activity = webViewFragment.getActivity();
                if(activity != null) {
                    webViewFragment.postAnalytics(activity,"insta_reels_download_button_clicked");
                    outcome = Unit.INSTANCE;
                }
                return outcome;
            }

            
            case 1: {
                ResultKt.throwOnFailure(result);
                
                // requireContext throws IllegalStateException when the fragment has no context.
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(webViewFragment.requireContext(), webViewFragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }

            
            // Variant 2 and any unmatched value land here and show the same toast as variant 1.
            default: {
                ResultKt.throwOnFailure(result);
                Toast.makeText(webViewFragment.requireContext(), webViewFragment.getString(2132017409), 0).show();
                return Unit.INSTANCE;
            }
            
        }
    }
}
