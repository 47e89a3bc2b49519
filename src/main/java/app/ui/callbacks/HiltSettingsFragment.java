/*
 * Connects a settings fragment to Hilt: it supplies a wrapped context, injects dependencies once,
 * and gives inflated views the wrapped context. On attach, ensureContextWrapper builds the wrapper
 * around the framework context, and inject copies the preferences and network view model from the
 * singleton component into fields inherited from PermissionFragment. contextWrapper,
 * hasBaseContext and injected are set once and afterwards only read, so repeated attach calls do
 * no extra work. inject casts this to SettingsFragment, so the concrete fragment must be that
 * class.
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
import com.example.videodownloader.presentation.fragment.SettingsFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSettingsFragment extends PermissionFragment  {

    /**
     * Built lazily on first need and then kept. onAttach(Activity) checks that it still belongs to
     * the activity being attached.
     */
    public ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper even after the framework context has
     * become null.
     */
    public boolean hasBaseContext;
    /**
     * Set before the injection steps run, so inject does its work at most once per instance.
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
            // The generated component must implement both SettingsFragment_GeneratedInjector and
            // ComponentHolder, or one of these casts throws ClassCastException.
            SettingsFragment_GeneratedInjector injector = (SettingsFragment_GeneratedInjector) generatedComponent();
            PermissionFragment fragment = (SettingsFragment) this;
            SingletonComponentImpl singletonComponent = ((ComponentHolder) injector).singletonComponent;
            // Assigned through the PermissionFragment type, so both fields live on the shared base
            // class rather than on SettingsFragment.
            fragment.preferences = (AppPreferences) singletonComponent.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singletonComponent.networkViewModelProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // Calls super.getContext rather than this.getContext, because the override would call
            // back into this method while contextWrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper from an earlier attach belongs to a
        // different activity. On the first attach the wrapper is null, so the check passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so a wrapper is only created once the activity is known to match
        // or no wrapper existed.
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // AndroidX Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an
        // activity, so these steps can run twice. The null check and the injected flag make the
        // second pass do nothing.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get the Hilt wrapper, built from the inflater's own
        // context, as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
