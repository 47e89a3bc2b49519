/*
 * Connects a videos-hub fragment to Hilt: it wraps the framework context, clones the layout
 * inflater onto that wrapper, and injects preferences and a network view model once. Attach builds
 * the wrapper through ensureContextWrapper before inject runs. Both injected values land in fields
 * declared on PermissionFragment. The three state fields are set on the first attach and then only
 * read, and inject's cast means the concrete fragment must be VideosHubFragment.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.fragment.permission.PermissionFragment;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import com.example.videodownloader.presentation.fragment.VideosHubFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltVideosHubFragment extends PermissionFragment  {

     /**
      * Built lazily and then reused. onAttach(Activity) verifies that its activity matches.
      */
     public ContextWrapper contextWrapper;
    /**
     * Lets getContext return the wrapper even after the framework context has become null.
     */
    public boolean hasBaseContext;
    /**
     * Marked before injecting, so inject runs its body at most once.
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
            // Fails with ClassCastException unless the component implements
            // VideosHubFragment_GeneratedInjector and ComponentHolder.
            VideosHubFragment_GeneratedInjector injector = (VideosHubFragment_GeneratedInjector)generatedComponent();
            PermissionFragment fragment = (VideosHubFragment) this;
            SingletonComponentImpl singletonComponent = ((ComponentHolder) injector).singletonComponent;
            // Written through the PermissionFragment type, so these are base-class fields shared
            // with the other fragments.
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // Reads super.getContext, since this class's getContext re-enters here while
            // contextWrapper is null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        
       ContextWrapper contextWrapper = this.contextWrapper;

        
            // Throws IllegalStateException if a wrapper made for an earlier activity exists and a
            // different activity is now attaching.
            Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // AndroidX calls onAttach(Activity) from this super call when the host is an activity. The
        // following calls then return without work.
        super.onAttach(context);

        ensureContextWrapper();
        inject();
    }

    @Override 
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the Hilt wrapper, built from the inflater's context, instead of
        // the inflater's plain context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
