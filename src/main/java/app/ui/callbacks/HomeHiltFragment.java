/*
 * Base fragment that connects its HomeFragment subclass to the app's singleton component. Its
 * state fields are private and its overrides are not final, so a subclass can override getContext,
 * onAttach, onGetLayoutInflater and inject. On attach it caches a component-aware ContextWrapper
 * and checks that a repeat attach is for the same activity. Inject runs once and sets preferences,
 * the network view model, a VideoDownloader, a DownloadStarter and an empty trending adapter.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.example.videodownloader.presentation.fragment.HomeFragment;

import java.util.ArrayList;

import app.fragment.permission.PermissionFragment;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.download.VideoDownloader;
import app.download.DownloadStarter;
import app.adapter.TrendingVideoAdapter;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HomeHiltFragment extends PermissionFragment {
    /**
     * Captured alongside componentContext. When true, getContext keeps returning the wrapper even
     * without a base context.
     */
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;
    /**
     * Stops a second inject from replacing fields that were already set.
     */
    private boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null when no base context exists and disableGetContextFix is false, so callers
        // must handle a detached fragment.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Built only once, from the first base context seen; later calls reuse it.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Rejects a second attach to a different activity, because a cached wrapper must resolve
        // to the activity being attached. For example, a fragment kept alive across activity
        // recreation fails here with IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Together with the call in onAttach(Activity), inject can be reached twice per attach;
        // the injected flag keeps it to one run.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle fragmentSavedState) {
        LayoutInflater inflater = super.onGetLayoutInflater(fragmentSavedState);
        // Each call wraps the inflater in a new ContextWrapper, separate from the cached componentContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            HomeEntryPoint entryPoint = (HomeEntryPoint) generatedComponent();
            // This cast ties the base to HomeFragment; any other subclass throws
            // ClassCastException here.
            HomeFragment fragment = (HomeFragment) this;
            SingletonComponentImpl singleton = ((ComponentHolder) entryPoint).singletonComponent;
            fragment.preferences = (AppPreferences) singleton.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singleton.networkViewModelProvider.get();
            fragment.videoDownloader = (VideoDownloader) singleton.videoDownloaderProvider.get();
            // Filled from downloadStarterProvider, a separate provider from the VideoDownloader
            // above.
            fragment.videoDownloaderM3u8 = (DownloadStarter) singleton.downloadStarterProvider.get();
            // Created here per fragment instance rather than supplied by the component, with an
            // empty, non-null item list.
            TrendingVideoAdapter adapter = new TrendingVideoAdapter();
            adapter.items = new ArrayList<>();
            fragment.shortsAdapter = adapter;
        }
    }
}
