/*
 * Two-argument callback that takes a Boolean flag and a name and, on each call, launches a
 * coroutine on the main dispatcher. That coroutine passes both values, with the fragment, the
 * activity and its own continuation, to a new AudioConversionTask's showAudioResult.
 */
package app.ui.callbacks;

import com.example.videodownloader.presentation.fragment.DownloadsFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DownloadsStartLambda implements Function2 {

    public final FragmentActivity activity;
    public final DownloadsFragment fragment;

    public DownloadsStartLambda(FragmentActivity fragmentActivity, DownloadsFragment downloadsFragment) {
        this.activity = fragmentActivity;
        this.fragment = downloadsFragment;
    }

    @Override
    public final Object invoke(Object flagArg, Object nameArg) {
        // Unboxing a null flag throws NullPointerException before anything is launched.
        boolean flag = ((Boolean) flagArg).booleanValue();
        String name = (String) nameArg;
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, 
                (scope, continuation) -> new AudioConversionTask().showAudioResult(this.fragment, flag, name, this.activity, continuation));
        // Returns right after launching; showAudioResult's outcome is not waited for.
        return Unit.INSTANCE;
    }
}
