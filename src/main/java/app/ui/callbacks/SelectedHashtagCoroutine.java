/*
 * Shows the download_first toast on SelectedHashtagFragment, clears HomeFragment's shared
 * isDownloadDialOpen flag and dismisses the fragment's bottom sheet, running as a Kotlin coroutine
 * body. invoke creates a new instance bound to the supplied continuation and runs invokeSuspend
 * with Unit. The body never suspends, so the work finishes inside that call. Both variants do the
 * same steps.
 */
package app.ui.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.HomeFragment;
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectedHashtagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create keeps 0 and maps every other value to 1.
     */
    public final int variant;
    public final SelectedHashtagFragment hashtagFragment;

    public SelectedHashtagCoroutine(SelectedHashtagFragment selectedHashtagFragment, Continuation continuation2, int variant) {
        // Arity 2 matches Function2's scope and continuation arguments.
        super(2, continuation2);
        this.variant = variant;
        this.hashtagFragment = selectedHashtagFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.variant) {
            case 0:
                return new SelectedHashtagCoroutine(this.hashtagFragment, continuation2, 0);
            default:
                return new SelectedHashtagCoroutine(this.hashtagFragment, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The scope is cast but create does not read it; a first argument of the wrong
                // type throws ClassCastException.
                return ((SelectedHashtagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SelectedHashtagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failed resume result, so none of the UI steps run.
                ResultKt.throwOnFailure(obj);
                SelectedHashtagFragment selectedHashtagFragment = this.hashtagFragment;
                // requireContext throws IllegalStateException if the fragment is detached; the 0
                // is Toast.LENGTH_SHORT.
                Toast.makeText(selectedHashtagFragment.requireContext(), selectedHashtagFragment.getString(R.string.download_first), 0).show();
                HomeFragment.Companion.getClass();
                // The flag is static and shared through HomeFragment, so clearing it here affects
                // every screen that reads it, and it is cleared even when no sheet is showing.
                HomeFragment.isDownloadDialOpen = false;
                AppCompatDialog bottomSheetDialog = this.hashtagFragment.getBottomSheetDialog();
                // A null dialog is skipped; the toast and the flag reset have already happened.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                SelectedHashtagFragment selectedHashtagFragment2 = this.hashtagFragment;
                Toast.makeText(selectedHashtagFragment2.requireContext(), selectedHashtagFragment2.getString(R.string.download_first), 0).show();
                HomeFragment.Companion.getClass();
                HomeFragment.isDownloadDialOpen = false;
                AppCompatDialog bottomSheetDialog2 = this.hashtagFragment.getBottomSheetDialog();
                if (bottomSheetDialog2 != null) {
                    bottomSheetDialog2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
