/*
 * Base fragment that connects its SelectedHashtagFragment subclass to the app's singleton
 * component. It lazily caches a component-aware ContextWrapper for getContext and rejects
 * attachment to a second activity. Both onAttach overloads call inject, which runs once and sets
 * preferences, the network view model and a VideoDownloader on the subclass. Layout inflation gets
 * its own wrapper on each call.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment;

import app.fragment.permission.PermissionFragment;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.download.VideoDownloader;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class SelectedHashtagHiltFragment extends PermissionFragment {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context and disableGetContextFix false, this returns null instead of the
        // cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Only the first call builds the wrapper and reads the flag; later calls keep both as
            // they are.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment must not be re-attached to another activity
        ContextWrapper wrapper = componentContext;
        // Passes on a first attach, when the cache is null, or when the cached wrapper resolves to
        // this activity; otherwise it throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // May follow an inject already made through onAttach(Activity); the injected flag turns
        // the repeat into a no-op.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle fragmentSavedState) {
        LayoutInflater inflater = super.onGetLayoutInflater(fragmentSavedState);
        // A fresh ContextWrapper is made per call, separate from componentContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set before the providers are read, so a repeated call assigns nothing.
            injected = true;
            SelectedHashtagEntryPoint entryPoint = (SelectedHashtagEntryPoint) generatedComponent();
            // Only a SelectedHashtagFragment may extend this class; any other subclass throws
            // ClassCastException here.
            SelectedHashtagFragment fragment = (SelectedHashtagFragment) this;
            SingletonComponentImpl singleton = ((ComponentHolder) entryPoint).singletonComponent;
            fragment.preferences = (AppPreferences) singleton.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singleton.networkViewModelProvider.get();
            fragment.videoDownloader = (VideoDownloader) singleton.videoDownloaderProvider.get();
        }
    }
}
