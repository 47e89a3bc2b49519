package app.ui.callbacks;

import com.example.videodownloader.presentation.fragment.DownloadsFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes both prompt values unchanged into an AudioConversionTask. flagArg must be a non-null
 * Boolean, while nameArg may be null.
 */
public final class DownloadsStartLambda implements Function2 {

    public final FragmentActivity activity;
    public final DownloadsFragment fragment;

    public DownloadsStartLambda(FragmentActivity fragmentActivity, DownloadsFragment downloadsFragment) {
        this.activity = fragmentActivity;
        this.fragment = downloadsFragment;
    }

    @Override
    public final Object invoke(Object flagArg, Object nameArg) {
        boolean flag = ((Boolean) flagArg).booleanValue();
        String name = (String) nameArg;
        H7.d_2 defaultDispatcher = A7.T_2.a;
        A7.I_2.p(A7.I_2.b(F7.q_2.a), null, new AudioConversionTask(this.activity, this.fragment, flag, name, null), 3);
        return Unit.INSTANCE;
    }
}
