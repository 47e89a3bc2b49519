/*
 * Runs as a two-argument suspend lambda: invoke builds a fresh instance through create and calls
 * invokeSuspend on it at once. invokeSuspend shows a short toast from a string resource, clears
 * HomeFragment.isDownloadDialOpen and dismisses the fragment's AlertDialog if one exists. It does
 * not suspend, so the caller gets Unit from that first call. The variant only selects which branch
 * runs.
 */
package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;
import com.example.videodownloader.presentation.fragment.HomeFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that shows a toast on the fragment, marks the download dialog as closed
 * and dismisses the fragment's dialog. Both variants do the same work.
 */
public final class DownloadDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create maps variant 0 to 0 and any other value to 1, so a lambda built with 5 is recreated
     * as 1.
     */
    public final int variant;
    public final DownloadDialogFragment fragment;
    /**
     * Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
     */
    public DownloadDialogCoroutine(DownloadDialogFragment fragment, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (variant) {
            case 0: {
                return new DownloadDialogCoroutine(fragment, continuation2, 0);
            }
            default: {
                return new DownloadDialogCoroutine(fragment, continuation2, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        switch (variant) {
            case 0:
                // The first argument is cast to CoroutineScope and the second to Continuation, so
                // a wrong type throws ClassCastException before any toast is shown.
                return ((DownloadDialogCoroutine)
                        create((CoroutineScope)obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DownloadDialogCoroutine)
                        create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DownloadDialogFragment fragment = this.fragment;
        switch (variant) {
            case 0: {
                // Rethrows when the resume value is a failure result, so a failed start never
                // shows the toast or clears the flag.
                ResultKt.throwOnFailure(obj);
                // requireContext throws when the fragment is not attached, so this lambda must run
                // while the fragment is attached.
                Context requireContext = fragment.requireContext();
                Toast.makeText(requireContext, fragment.getString(2132017409), Toast.LENGTH_SHORT).show();
                // The flag is cleared before the dismiss and also when getAlertDialog returns
                // null, so HomeFragment sees the dialog as closed in both cases.
                HomeFragment.isDownloadDialOpen = false;
                android.app.AlertDialog appCompatDialog = fragment.getAlertDialog();
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                Context requireContext2 = fragment.requireContext();
                Toast.makeText(requireContext2, fragment.getString(2132017409), Toast.LENGTH_SHORT).show();
                HomeFragment.isDownloadDialOpen = false;
                android.app.AlertDialog appCompatDialog2 = fragment.getAlertDialog();
                if (appCompatDialog2 != null) {
                    appCompatDialog2.dismiss();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
