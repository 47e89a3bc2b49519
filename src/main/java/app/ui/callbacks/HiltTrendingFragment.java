/*
 * Connects a trending fragment to Hilt: it wraps the framework context, clones the layout inflater
 * onto that wrapper, and injects dependencies once. Attach runs ensureContextWrapper and then
 * inject. inject sets preferences and the network view model, and builds the fragment's
 * trendingAdapter around a DownloaderDao with 4 as the second argument. The wrapper and the two
 * flags are kept for the instance's life, so later attaches reuse them. The concrete fragment must
 * be TrendingFragment for the cast in inject to succeed.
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
import com.example.videodownloader.presentation.fragment.TrendingFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltTrendingFragment extends PermissionFragment  {

   /**
    * Created on first use and kept. onAttach(Activity) compares its activity with any new one.
    */
   public ContextWrapper contextWrapper;
    /**
     * When true, getContext still returns the wrapper after the framework context has gone null.
     */
    public boolean hasBaseContext;
    /**
     * Set at the start of injection, so the adapter is built only once per instance.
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
            TrendingFragment_GeneratedInjector injector = (TrendingFragment_GeneratedInjector) generatedComponent();
            TrendingFragment fragment = (TrendingFragment) this;
            // Kept in its own variable, so the adapter below can reach the singleton component
            // through it.
            ComponentHolder componentHolder = (ComponentHolder) injector;
            SingletonComponentImpl singletonComponent = componentHolder.singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            // componentHolder.singletonComponent is the same reference as singletonComponent, so
            // the adapter's DAO and the later request both come from one provider. The adapter is
            // created here rather than obtained from a provider.
            fragment.trendingAdapter = new MultiViewTypeAdapter((DownloaderDao) componentHolder.singletonComponent.downloaderDaoProvider.get(), 4);
            // The DAO is requested once more; the result is not used.
            DownloaderDao dao = (DownloaderDao) singletonComponent.downloaderDaoProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // Reads super.getContext, since this class's getContext would loop back here while
            // contextWrapper is null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

      ContextWrapper contextWrapper = this.contextWrapper;

        
            // Throws IllegalStateException when a wrapper from a previous attach belongs to
            // another activity, and passes on a first attach when the wrapper is null.
            Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // AndroidX calls onAttach(Activity) from this super call when hosted by an activity. The
        // two calls below are then no-ops.
        super.onAttach(context);

        ensureContextWrapper();
        inject();
    }

    @Override 
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Hands inflated views the Hilt wrapper built over the inflater's context, and leaves the
        // original inflater as it was.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
