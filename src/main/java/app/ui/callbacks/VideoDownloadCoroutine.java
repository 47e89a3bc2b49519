/*
 * Loads a video's thumbnail into a download dialog's image through Glide, written as a
 * two-argument Kotlin suspend lambda. invoke builds a fresh copy bound to the caller's
 * continuation via create, then runs invokeSuspend on that copy with Unit. Both variants carry the
 * same activity, video data and binding, and run the same body. The body never suspends: it starts
 * the load and returns Unit.
 */
package app.ui.callbacks;

import com.example.videodownloader.domain.model.VideoApiData;

import androidx.fragment.app.FragmentActivity;

import app.databinding.DownloadDialogBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VideoDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Passed to Glide.with, which ties the image request to this activity's lifecycle.
     */
    public final androidx.fragment.app.FragmentActivity activity;

    /**
     * Either 0 or 1. create maps any other value to 1, so a variant of 3 yields a copy whose
     * variant is 1.
     */
    public final int variant;
    public final VideoApiData videoData;
    /**
     * Supplies the sheetImage view that the thumbnail is drawn into.
     */
    public final DownloadDialogBinding binding;

    public VideoDownloadCoroutine(
            androidx.fragment.app.FragmentActivity hostActivity,
            VideoApiData videoApiData,
            DownloadDialogBinding downloadDialogBinding,
            Continuation continuation,
            int variant) {
        // The 2 is the lambda's arity for Function2. The continuation receives the coroutine's
        // result.
        super(2, continuation);
        this.variant = variant;
        this.activity = hostActivity;
        this.videoData = videoApiData;
        this.binding = downloadDialogBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DownloadDialogBinding downloadDialogBinding = this.binding;
        switch (this.variant) {
            case 0: {
                return new VideoDownloadCoroutine(this.activity, this.videoData, downloadDialogBinding, continuation, 0);
            }
            default: {
                return new VideoDownloadCoroutine(this.activity, this.videoData, downloadDialogBinding, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // completion must be a Continuation, or the cast throws ClassCastException. scope reaches
        // only create, which ignores it.
        Continuation continuation = (Continuation) completion;
        switch (this.variant) {
            case 0: {
                return ((VideoDownloadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((VideoDownloadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DownloadDialogBinding downloadDialogBinding = this.binding;
        VideoApiData videoApiData = this.videoData;
        FragmentActivity activity = this.activity;
        switch (this.variant) {
            case 0: {
                // Rethrows the exception when the coroutine was resumed with a failed Result, so
                // no load starts in that case.
                ResultKt.throwOnFailure(result);

                // Loads the video thumbnail into the dialog's image view
                com.bumptech.glide.Glide.with(activity).load(videoApiData.getThumbnail()).into(downloadDialogBinding.sheetImage);
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);

                // into only starts the request, so the image can appear after Unit has already
                // been returned.
                com.bumptech.glide.Glide.with(activity).load(videoApiData.getThumbnail()).into(downloadDialogBinding.sheetImage);
                return Unit.INSTANCE;
            }
        }
    }
}
