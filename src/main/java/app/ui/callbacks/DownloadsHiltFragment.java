/*
 * Base fragment that wires its DownloadsFragment subclass to the app's singleton component. On
 * attach it builds a component-aware ContextWrapper around the host context and caches it. It
 * checks that the fragment is not re-attached to another activity, then runs inject once. Inject
 * pulls preferences, the network view model, a DAO-backed list adapter, a state reader and a
 * downloader from the singleton's providers into the subclass's fields. getContext hands out the
 * cached wrapper, and onGetLayoutInflater gives inflation a wrapper of its own.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.example.videodownloader.presentation.fragment.DownloadsFragment;

import app.fragment.permission.PermissionFragment;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.downloader.db.DownloaderDao;
import app.adapter.DownloadListAdapter;
import app.downloader.DownloadStateReader;
import app.download.VideoDownloader;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class DownloadsHiltFragment extends PermissionFragment {
    /**
     * Created from the base context on first need and then kept. onAttach also uses it to detect
     * attachment to a different activity.
     */
    public ContextWrapper componentContext;
    /**
     * Read once, together with componentContext. When true, getContext returns the wrapper even
     * after the base context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Guards inject so the field assignments happen at most once per instance.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context, for example before attach or after detach, and
        // disableGetContextFix false, callers get null instead of the cached wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        // Only the first call builds the wrapper. Later calls keep it even if the base context
        // changes, which is why onAttach compares activities.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment must not be re-attached to another activity
        ContextWrapper wrapper = this.componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        // Both onAttach overloads call inject, and the base onAttach(Context) can also forward to
        // onAttach(Activity). The injected flag keeps the assignments to a single run.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    /**
     * A new ContextWrapper is built on every call, unlike the cached componentContext.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle fragmentSavedState) {
        LayoutInflater inflater = super.onGetLayoutInflater(fragmentSavedState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The generated component must implement both DownloadsEntryPoint and ComponentHolder,
            // or these casts throw ClassCastException.
            DownloadsEntryPoint injector = (DownloadsEntryPoint) generatedComponent();
            // Only a DownloadsFragment may extend this class; any other subclass fails here with
            // ClassCastException.
            DownloadsFragment fragment = (DownloadsFragment) this;
            SingletonComponentImpl singleton = ((ComponentHolder) injector).singletonComponent;
            fragment.preferences = (AppPreferences) singleton.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singleton.networkViewModelProvider.get();
            DownloaderDao dao = (DownloaderDao) singleton.downloaderDaoProvider.get();
            Context context = singleton.appModule.context;
            // The adapter is built here from the DAO and the app module context, and it receives its
            // stateReader before being stored on the fragment.
            DownloadListAdapter adapter = new DownloadListAdapter(dao, context);
            adapter.stateReader = (DownloadStateReader) singleton.downloadStateReaderProvider.get();
            fragment.downloadsAdapter = adapter;
            // This is a separate get call from the one that fed the adapter. Whether both return
            // the same object depends on the provider's scope.
            fragment.setDownloadListener((DownloadStateReader) singleton.downloadStateReaderProvider.get());
            fragment.setDownloadClickHelper((VideoDownloader) singleton.videoDownloaderProvider.get());
        }
    }
}
