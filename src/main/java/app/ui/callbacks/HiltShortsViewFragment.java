/*
 * Connects a shorts-viewing fragment to Hilt. It wraps the framework context, clones the layout
 * inflater onto that wrapper, and injects preferences, a network view model and a video downloader
 * exactly once. Attach drives the order: ensureContextWrapper must run before inject, and
 * getContext always returns the wrapper rather than the raw context. inject casts this to
 * ShortsViewFragment and the component to ShortsViewEntryPoint and ComponentHolder, so any other
 * concrete class or component fails with ClassCastException.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.download.VideoDownloader;
import app.fragment.permission.PermissionFragment;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import com.example.videodownloader.presentation.fragment.ShortsViewFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltShortsViewFragment extends PermissionFragment  {

   /**
    * Created on first need and reused afterwards. A later attach to a different activity is
    * rejected in onAttach(Activity).
    */
   public ContextWrapper contextWrapper;
    /**
     * Once true, getContext returns the wrapper even when the fragment no longer has a framework
     * context.
     */
    public boolean hasBaseContext;
    /**
     * Flipped before the fields are filled, so a second call to inject returns at once.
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
            // ShortsViewEntryPoint is only a cast target here. The providers are reached through
            // the same object viewed as ComponentHolder.
            ShortsViewEntryPoint injector = (ShortsViewEntryPoint) generatedComponent();
            ShortsViewFragment fragment = (ShortsViewFragment) this;
            SingletonComponentImpl singletonComponent = ((ComponentHolder) injector).singletonComponent;
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
            // Unlike the base-class fields above, videoDownloader is declared on
            // ShortsViewFragment, which is why fragment has that type.
            fragment.videoDownloader = (VideoDownloader) singletonComponent.videoDownloaderProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // Uses super.getContext, since this class's getContext would re-enter
            // ensureContextWrapper while contextWrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;

        
            // If an earlier attach left a wrapper tied to another activity, this throws
            // IllegalStateException before any new wrapper or injection happens.
            Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // AndroidX routes this overload into onAttach(Activity) when hosted by an activity. The
        // repeated ensureContextWrapper and inject are then no-ops.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt wrapper, so views it inflates see that wrapper as
        // their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
