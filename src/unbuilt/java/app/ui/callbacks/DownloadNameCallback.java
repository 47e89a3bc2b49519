package app.ui.callbacks;

import app.billing.CoroutineTaskLambda;
import app.task.TaskSuspendLambda;
import com.example.videodownloader.domain.model.CompletedDownload;
import com.example.videodownloader.presentation.fragment.DownloadsFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Handles a name prompt's result for one download. The first argument must be a non-null Boolean,
 * or the unboxing throws.
 */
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
        boolean confirmed = ((Boolean) confirmedArg).booleanValue();
        String str = (String) nameArg;
        DownloadsFragment downloadsFragment = this.fragment;
        // A confirmed prompt with a null name falls into the else branch, the same as a cancel.
        if (confirmed && str != null) {
            CompletedDownload selected = DownloadsFragment.selectedDownload;
            FragmentActivity activity = downloadsFragment.getActivity();
            // If the fragment has lost its activity, nothing runs and the new name is not saved.
            if (activity != null) {
                downloadsFragment.getViewModel().updateName(this.download.getDownloadId(), str, true);
                A7.I_2.p(A7.I_2.b(F7.q_2.a), null, new CoroutineTaskLambda(activity, downloadsFragment, null, 16), 3);
            }
        } else {
            H7.d_2 defaultDispatcher = A7.T_2.a;
            // This branch uses the activity captured at construction, not the fragment's current
            // one.
            A7.I_2.p(A7.I_2.b(F7.q_2.a), null, new TaskSuspendLambda(this.activity, null, 13), 3);
            A7.x0_2 pendingJob = downloadsFragment.pendingDialogB;
            if (pendingJob != null) {
                pendingJob.f(null);
            }
        }
        return Unit.INSTANCE;
    }
}
