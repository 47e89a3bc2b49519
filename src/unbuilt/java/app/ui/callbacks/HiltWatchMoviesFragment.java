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
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment;

/**
 * Base for WatchMoviesFragment. Once per instance it injects preferences, the network view model,
 * the video downloader and the download starter.
 */
public abstract class HiltWatchMoviesFragment extends PermissionFragment  {

    public b7.i contextWrapper;
    public boolean hasBaseContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null only while no wrapper exists and the fragment has no host context.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void inject() {
        // Set before the providers run, so calls from both onAttach overloads inject only once.
        if (!injected) {
            injected = true;
            // The generated component must implement both WatchMoviesComponent and
            // ComponentHolder, or one of these casts throws.
            WatchMoviesComponent injector = (WatchMoviesComponent) generatedComponent();
            WatchMoviesFragment fragment = (WatchMoviesFragment) this;
            SingletonComponentImpl singletonComponent = ((ComponentHolder) injector).singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            fragment.videoDownloader = (VideoDownloader) singletonComponent.videoDownloaderProvider.get();
            fragment.downloadStarter = (DownloadStarter) singletonComponent.downloadStarterProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = new b7.i(base, this);
            hasBaseContext = V1.a_2.l(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

             b7.i contextWrapper = this.contextWrapper;

        
            // The message names the guarded case: a second attach with a different Activity.
            android.support.v4.media.session.g_2.i(contextWrapper == null || b7.h_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new b7.i(inflater, this));
    }
}
