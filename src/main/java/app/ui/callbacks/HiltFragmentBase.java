/*
 * Gives a Hilt-injected fragment a component-aware context and fills in its dependencies on
 * attach. onAttach builds a ContextWrapper once through ensureComponentManager, then inject copies
 * the preferences, the network view model and the video downloader from the singleton component
 * into the WebViewFragment. Both getContext and the layout inflater hand out wrapped contexts, so
 * lookups from the fragment and from its views go through Hilt's wrapper.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.example.videodownloader.presentation.fragment.WebViewFragment;

import di.FragmentComponentImpl;
import app.status.SingletonComponentImpl;
import app.download.VideoDownloader;
import app.fragment.permission.PermissionFragment;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends PermissionFragment {

    /**
     * Created lazily from the host context the first time it is needed and reused afterwards; null
     * until then.
     */
    public ContextWrapper componentManager;
    /**
     * True when the get-context fix is disabled, and then getContext returns the cached wrapper
     * even after the host context is gone.
     */
    public boolean hasComponentContext;
    /**
     * Set before injecting, so repeated onAttach calls inject only once per instance.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            GeneratedFragmentComponent component = (GeneratedFragmentComponent) generatedComponent();
            // Only a WebViewFragment subclass can use this base; any other subclass throws
            // ClassCastException here.
            WebViewFragment fragment = (WebViewFragment) this;
            // Dependencies of the WebViewFragment come from the singleton component
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) component).singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            fragment.videoDownloader = (VideoDownloader) singletonComponent.videoDownloaderProvider.get();
        }
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager2 = componentManager;
        // A second attach to a different activity fails this check with IllegalStateException,
        // while attaching again to the same activity passes.
        Preconditions.checkState(componentManager2 == null || FragmentComponentManager.findActivity(componentManager2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext is set before the wrapper is built
        // from it.
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Builds a new ContextWrapper around the inflater on every call, separate from the
        // cached componentManager, so inflated views get the wrapped context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
