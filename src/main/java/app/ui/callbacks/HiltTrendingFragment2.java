/*
 * Connects a second trending fragment to Hilt in the same way: a lazily built context wrapper, an
 * inflater cloned onto it, and one-time injection. Attach calls ensureContextWrapper, then inject.
 * inject fills preferences and the network view model, and builds trendingAdapter from a
 * DownloaderDao with 4 as its second argument. The state fields survive across attaches, so only
 * the first attach creates the wrapper and injects. The cast in inject requires the concrete
 * fragment to be TrendingFragment2.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.adapter.MultiViewTypeAdapter;
import app.downloader.db.DownloaderDao;
import app.fragment.permission.PermissionFragment;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import com.example.videodownloader.presentation.fragment.TrendingFragment2;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltTrendingFragment2 extends PermissionFragment  {

    /**
     * Lazily created and then reused. Its activity must match any later attach.
     */
    public ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps handing out the wrapper after the framework context is cleared.
     */
    public boolean hasBaseContext;
    /**
     * Set before the adapter and fields are assigned, so a repeat call does nothing.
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
            // The component has to implement TrendingFragment2_GeneratedInjector and also
            // ComponentHolder, or a ClassCastException follows.
            TrendingFragment2_GeneratedInjector injector = (TrendingFragment2_GeneratedInjector) generatedComponent();
            TrendingFragment2 fragment = (TrendingFragment2) this;
            ComponentHolder componentHolder = (ComponentHolder) injector;
            SingletonComponentImpl singletonComponent = componentHolder.singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            // Reads the DAO through componentHolder, which holds the same singletonComponent used
            // for the other fields. The 4 is passed through unchanged.
            fragment.trendingAdapter = new MultiViewTypeAdapter((DownloaderDao) componentHolder.singletonComponent.downloaderDaoProvider.get(), 4);
            // The DAO is requested once more; the result is not used.
            DownloaderDao dao = (DownloaderDao) singletonComponent.downloaderDaoProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // super.getContext is required here, because calling the override would recurse while
            // contextWrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;

        
            // A second attach to a different activity throws IllegalStateException here. A first
            // attach passes because contextWrapper is still null.
            Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        
        ensureContextWrapper();
        inject();
    }

    @Override 
    public final void onAttach(Context context) {
        // For an activity host, AndroidX invokes onAttach(Activity) inside this super call, so the
        // lines below find the work already done.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override 
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater's context is the Hilt wrapper, so inflated views get that wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
