/*
 * Coroutine body that shows a short toast with the request_to_download_video_has_been_sent string,
 * clears the static HomeFragment.isDownloadDialOpen flag, and dismisses the fragment's
 * bottom-sheet dialog if there is one. It follows the Kotlin SuspendLambda shape: invoke calls
 * create to get a fresh instance bound to the given continuation, then runs invokeSuspend with
 * Unit. The body never suspends, so it finishes in one step and returns Unit. The mode is carried
 * into every copy, but both branches do the same work.
 */
package app.ui.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.HomeFragment;
import com.example.videodownloader.presentation.fragment.ShortsViewFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShortsDismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Copied into each instance that create makes; values other than 0 take the default branch,
     * which does the same as mode 0.
     */
    public final int mode;
    public final ShortsViewFragment fragment;

    public ShortsDismissDialogCoroutine(ShortsViewFragment shortsViewFragment, Continuation continuation, int i) {
        // Arity 2 matches the (scope, continuation) call shape of Function2.
        super(2, continuation);
        this.mode = i;
        this.fragment = shortsViewFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new ShortsDismissDialogCoroutine(this.fragment, continuation, 0);
            default:
                return new ShortsDismissDialogCoroutine(this.fragment, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when the resume value is a failed Result; on a normal start the value
                // is Unit and execution continues.
                ResultKt.throwOnFailure(obj);
                ShortsViewFragment shortsViewFragment = this.fragment;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // which would skip the flag reset and dismiss below. A duration of 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(shortsViewFragment.requireContext(), shortsViewFragment.getString(R.string.request_to_download_video_has_been_sent), 0).show();
                // This static flag is shared with HomeFragment. It is cleared before the dismiss,
                // so it is reset even when no dialog exists.
                HomeFragment.isDownloadDialOpen = false;
                AppCompatDialog dialog = shortsViewFragment.getBottomSheetDialog();
                // A null dialog is skipped, so running this when no sheet is open only shows the
                // toast and clears the flag.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ShortsViewFragment shortsViewFragment2 = this.fragment;
                Toast.makeText(shortsViewFragment2.requireContext(), shortsViewFragment2.getString(R.string.request_to_download_video_has_been_sent), 0).show();
                HomeFragment.isDownloadDialOpen = false;
                AppCompatDialog dialog2 = shortsViewFragment2.getBottomSheetDialog();
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int i = this.mode;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (i) {
            case 0:
                // Runs the body at once on the calling thread. Since nothing suspends, the result
                // is Unit rather than COROUTINE_SUSPENDED.
                return ((ShortsDismissDialogCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ShortsDismissDialogCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
