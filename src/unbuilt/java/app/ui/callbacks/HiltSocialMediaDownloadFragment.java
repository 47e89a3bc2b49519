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

/**
 * Base for SocialMediaDownloadFragment. Once per instance it injects preferences, the network view
 * model, the video downloader and the download starter.
 */
public abstract class HiltSocialMediaDownloadFragment extends PermissionFragment {

    public b7.i contextWrapper;
    public boolean hasBaseContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null only before any wrapper exists and while there is no host context.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set before the providers run, so later calls from either onAttach overload never
            // inject again.
            injected = true;
            SocialMediaDownloadFragment_GeneratedInjector injector = (SocialMediaDownloadFragment_GeneratedInjector) generatedComponent();
            // Valid only when the concrete class is SocialMediaDownloadFragment.
            SocialMediaDownloadFragment fragment = (SocialMediaDownloadFragment) this;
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

        
        // Passes when no wrapper exists yet, or when the existing wrapper maps back to this same
        // activity.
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

        // cloneInContext takes a Context, so b7.i is one. Each call builds a new one from this
        // inflater and fragment. The original inflater is left unchanged.
        return inflater.cloneInContext(new b7.i(inflater, this));
    }
}
