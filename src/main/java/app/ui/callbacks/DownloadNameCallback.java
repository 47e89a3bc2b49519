/*
 * Handles the two-argument result of a naming prompt for a completed download: a Boolean that says
 * whether the user confirmed, and the entered name. When the user confirms with a non-null name,
 * it writes the new name through the fragment's view model and launches a follow-up coroutine on
 * the main dispatcher. Otherwise it launches a different main-thread task with the activity stored
 * at construction. It then cancels the fragment's pending dialog job if one exists.
 */
package app.ui.callbacks;

import app.billing.CoroutineTaskLambda;
import app.task.TaskSuspendLambda;
import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.presentation.fragment.DownloadsFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public final class DownloadNameCallback implements Function2 {

    public final DownloadsFragment fragment;
    public final CompletedDownload download;
    public final FragmentActivity activity;

    public DownloadNameCallback(DownloadsFragment downloadsFragment, CompletedDownload completedDownload, FragmentActivity fragmentActivity) {
        this.fragment = downloadsFragment;
        this.download = completedDownload;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object confirmedArg, Object nameArg) {
        // The first argument is unboxed without a null check, so a null Boolean throws
        // NullPointerException here.
        boolean confirmed = ((Boolean) confirmedArg).booleanValue();
        String str = (String) nameArg;
        DownloadsFragment downloadsFragment = this.fragment;
        if (confirmed && str != null) {
            CompletedDownload selected = DownloadsFragment.Companion.getEmptyDownload();
            // This reads the fragment's current activity, not the stored one. If the fragment is
            // detached, getActivity returns null and neither the rename nor the follow-up
            // coroutine happens.
            FragmentActivity activity = downloadsFragment.getActivity();
            if (activity != null) {
                downloadsFragment.getViewModel().updateCompletedDownload(this.download.getDownloadId(), str, true);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTaskLambda(activity, downloadsFragment, null, 16));
            }
        } else {
            // The cancel path uses the activity captured at construction, so it still launches
            // when the fragment no longer has an activity.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskSuspendLambda(this.activity, null, 13));
            Job pendingJob = downloadsFragment.getPendingDialogB();
            // Null means there is no pending job. Passing a null cause makes cancel use its
            // default CancellationException.
            if (pendingJob != null) {
                pendingJob.cancel((CancellationException) null);
            }
        }
        // Always returns Unit at once; the launched coroutines run later and their results are not
        // awaited.
        return Unit.INSTANCE;
    }
}
