/*
 * Base fragment that connects its ProgressFragment subclass to the app's singleton component. On
 * attach it builds and caches a component-aware ContextWrapper, verifies that a repeat attach is
 * for the same activity, and runs inject once. Inject sets preferences and the network view model
 * and builds a DownloadAdapter from the DAO and the app module context, with a state reader
 * attached. It also stores a VideoDownloader and another state reader on the fragment. getContext
 * returns the cached wrapper, while inflation gets a fresh one.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.example.videodownloader.presentation.fragment.ProgressFragment;

import app.fragment.permission.PermissionFragment;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.downloader.db.DownloaderDao;
import app.adapter.DownloadAdapter;
import app.downloader.DownloadStateReader;
import app.download.VideoDownloader;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ProgressHiltFragment extends PermissionFragment {
    /**
     * Built from the first base context seen and reused afterwards.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // A null base context with disableGetContextFix false yields null, so callers must handle
        // a detached fragment.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment must not be re-attached to another activity
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // This call and the one in onAttach(Activity) are both covered by the injected flag, so
        // fields are assigned once.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle fragmentSavedState) {
        LayoutInflater inflater = super.onGetLayoutInflater(fragmentSavedState);
        // A new ContextWrapper is built on every call, unlike the cached componentContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        // Set first, so a second attach call skips all provider reads.
        if (!injected) {
            injected = true;
            ProgressEntryPoint injector = (ProgressEntryPoint) generatedComponent();
            // Only a ProgressFragment may extend this class; any other subclass throws
            // ClassCastException here.
            ProgressFragment fragment = (ProgressFragment) this;
            SingletonComponentImpl singleton = ((ComponentHolder) injector).singletonComponent;
            fragment.preferences = (AppPreferences) singleton.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singleton.networkViewModelProvider.get();
            DownloaderDao dao = (DownloaderDao) singleton.downloaderDaoProvider.get();
            Context context = singleton.appModule.context;
            // The adapter is built by hand from the DAO and the app module context, not supplied
            // by the component.
            DownloadAdapter adapter = new DownloadAdapter(dao, context);
            // The state reader is assigned after construction, so the adapter's constructor runs
            // without it.
            adapter.ariaHelper = (DownloadStateReader) singleton.downloadStateReaderProvider.get();
            fragment.progressAdapter = adapter;
            fragment.clickHandler = (VideoDownloader) singleton.videoDownloaderProvider.get();
            // Another get on the same provider as ariaHelper; whether the two are one object
            // depends on the provider's scope.
            fragment.adHelper = (DownloadStateReader) singleton.downloadStateReaderProvider.get();
        }
    }
}
