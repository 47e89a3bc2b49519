/*
 * Connects a social-media download fragment to Hilt: it wraps the framework context, clones the
 * layout inflater onto that wrapper, and injects four dependencies once. Attach calls
 * ensureContextWrapper and then inject. inject fills preferences, the network view model, a video
 * downloader and a DownloadStarter from the singleton component. The flags contextWrapper,
 * hasBaseContext and injected persist across attaches, so later attaches reuse the first wrapper
 * and skip injection. The casts in inject require the concrete fragment to be
 * SocialMediaDownloadFragment and the component to implement both
 * SocialMediaDownloadFragment_GeneratedInjector and ComponentHolder.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.download.DownloadStarter;
import app.download.VideoDownloader;
import app.fragment.permission.PermissionFragment;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSocialMediaDownloadFragment extends PermissionFragment {

    /**
     * Built once, then reused by getContext and checked against the activity in
     * onAttach(Activity).
     */
    public ContextWrapper contextWrapper;
    /**
     * Read by getContext: when true, the wrapper is returned even after the framework context is
     * gone.
     */
    public boolean hasBaseContext;
    /**
     * Guards inject. It is set first, so the body never runs twice on one instance.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            // A component that does not implement this injector interface and ComponentHolder
            // makes these casts throw ClassCastException.
            SocialMediaDownloadFragment_GeneratedInjector injector = (SocialMediaDownloadFragment_GeneratedInjector) generatedComponent();
            SocialMediaDownloadFragment fragment = (SocialMediaDownloadFragment) this;
            SingletonComponentImpl singletonComponent = ((ComponentHolder) injector).singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            fragment.videoDownloader = (VideoDownloader) singletonComponent.videoDownloaderProvider.get();
            // The DownloadStarter instance is stored in the field named videoDownloaderM3u8.
            fragment.videoDownloaderM3u8 = (DownloadStarter) singletonComponent.downloadStarterProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // super.getContext avoids recursion, because the overriding getContext calls this
            // method when contextWrapper is null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            // Fixed at the moment the wrapper is built and never refreshed.
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

       ContextWrapper contextWrapper = this.contextWrapper;

        
        // Rejects, with IllegalStateException, a reattach whose activity differs from the one
        // behind an existing wrapper. A null wrapper means a first attach and always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // With an activity host, AndroidX calls onAttach(Activity) from inside this super call.
        // The steps below then find the wrapper built and injection done.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // cloneInContext takes a Context, so ContextWrapper is one. Each call builds a new one from this
        // inflater and fragment. The original inflater is left unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
