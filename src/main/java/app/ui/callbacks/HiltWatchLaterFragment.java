/*
 * Connects a watch-later fragment to Hilt: it wraps the framework context, clones the layout
 * inflater onto that wrapper, and injects dependencies once. Attach runs ensureContextWrapper and
 * then inject. inject sets preferences and the network view model, builds the fragment's adapter
 * from a DownloaderDao with 7 as the second argument, rearranges the adapter's listener and
 * dataSource, and stores a VideoDownloader in helper. State fields persist for the instance, so
 * only the first attach injects. The concrete fragment must be WatchLaterFragment for the cast to
 * succeed.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.adapter.MultiViewTypeAdapter;
import app.download.VideoDownloader;
import app.downloader.db.DownloaderDao;
import app.fragment.permission.PermissionFragment;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import com.example.videodownloader.presentation.fragment.WatchLaterFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltWatchLaterFragment extends PermissionFragment  {

   /**
    * Created on first use. onAttach(Activity) refuses a later activity it does not belong to.
    */
   public ContextWrapper contextWrapper;
    /**
     * When true, getContext returns the wrapper even without a framework context.
     */
    public boolean hasBaseContext;
    /**
     * Set before the adapter is built and rewired, so the rewiring below never runs twice on one
     * adapter.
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
            WatchLaterFragment_GeneratedInjector injector = (WatchLaterFragment_GeneratedInjector) generatedComponent();
            WatchLaterFragment fragment = (WatchLaterFragment) this;
            SingletonComponentImpl singletonComponent = ((ComponentHolder) injector).singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            fragment.adapter = new MultiViewTypeAdapter((DownloaderDao) singletonComponent.downloaderDaoProvider.get(), 7);
            // The screen's list handler (app.coroutines2.StateCollector kind 8) fills dataSource and mode 7 binds its rows
            // from data, so the two are made one list; the DAO the rows' icons read (updateRatingIcon)
            // moves to listener, which mode 7 doesn't use otherwise.
            fragment.adapter.setListener(fragment.adapter.getDataSource());
            // Must come after setListener: listener has to capture the old dataSource before it is
            // replaced by data. Reversing the two lines would hand listener the data list and drop
            // the DAO.
            fragment.adapter.setDataSource(fragment.adapter.getData());
            // helper is filled last, from the same singleton component.
            fragment.helper = (VideoDownloader) singletonComponent.videoDownloaderProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // Uses super.getContext, because this class's getContext would call back here while
            // contextWrapper is null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        
        ContextWrapper contextWrapper = this.contextWrapper;

        
            // Throws IllegalStateException when an existing wrapper's activity is not the one
            // attaching. A first attach passes with a null wrapper.
            Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // AndroidX forwards this call to onAttach(Activity) for an activity host, so the two calls
        // below usually find nothing left to do.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this inflater see the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
