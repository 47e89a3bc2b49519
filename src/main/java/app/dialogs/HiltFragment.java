/*
 * Lazily builds a Hilt fragment component, wraps the fragment's context in a Hilt context wrapper,
 * and on first attach injects one dependency into a concrete subclass. onAttach runs the steps in
 * order: the base attach, a check that a repeat attach targets the same activity, creation of the
 * wrapper, then inject, which reads its value from generatedComponent. getContext and
 * onGetLayoutInflater hand out the wrapped context, and getDefaultViewModelProviderFactory routes
 * view model creation through Hilt. The variant picks the subclass that inject casts to: 0 expects
 * ExitDialogFragment and any other value expects DownloadDialogFragment.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.download.VideoDownloader;
import app.prefs.AppPreferences;
import app.status.ComponentHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**

This class serves as a base fragment for all Hilt-enabled fragments.
It provides the necessary setup and lifecycle management for using Dagger Hilt with the fragments that extend this class.
Any fragment that extends this class will automatically have Hilt injection enabled.
 */
public abstract class HiltFragment extends androidx.fragment.app.DialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Must match the real subclass, because inject casts this by variant and a mismatch throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Monitor for the double-checked creation of componentManager, and it is final so every thread
     * locks the same object.
     */
    public final Object lock;
    /**
     * volatile, so a thread that reads it as non-null outside the lock also sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is created. While it is true, getContext
     * keeps returning the wrapper even after the base context has become null.
     */
    public boolean contextReady;
    /**
     * Guards inject so that attaching again does not inject a second time.
     */
    public boolean injected;

    public HiltFragment(int variant) {
        this.variant = variant;
        switch (variant) {
            case 0:
                lock = new Object();
                injected = false;
                return;
            default:
                lock = new Object();
                injected = false;
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (variant) {
            case 0:
                // Checked once without the lock and again inside it, so two threads racing here
                // cannot each build a manager.
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return componentManager.generatedComponent();
            default:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return componentManager.generatedComponent();
        }
    }

    @Override
    public final Context getContext() {
        switch (variant) {
            case 0:
                // Returns null only when there is no base context and contextReady is false. For
                // example, after a detach with contextReady false the result is null, but with
                // contextReady true the wrapper created earlier is returned.
                if (super.getContext() == null && !contextReady) {
                    return null;
                } else {
                    ensureHiltContext();
                    return componentContext;
                }
            default:
                if (super.getContext() == null && !contextReady) {
                    return null;
                } else {
                    ensureHiltContextCompat();
                    return componentContext;
                }
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    public void ensureHiltContext() {
        // Creates the wrapper only once, and later calls keep the first wrapper even if the base
        // context changes, which is the case onAttach(Activity) guards against.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        switch (variant) {
            case 0:
                if (!injected) {
                    injected = true;
                    // The component is cast to TwitterListener and then to ComponentHolder, so it
                    // must implement both, and the preferences come from the singleton component's
                    // provider.
                    TwitterListener component = (TwitterListener) generatedComponent();
                    ((ExitDialogFragment) this)
                            .setAdLoader((AppPreferences) ((ComponentHolder) component).singletonComponent.appPreferencesProvider.get());
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    DownloadsFlowCollector component = (DownloadsFlowCollector) generatedComponent();
                    ((DownloadDialogFragment) this)
                            .videoDownloader = (VideoDownloader) ((ComponentHolder) component).singletonComponent.videoDownloaderProvider.get();
                }
        }
    }

    public void ensureHiltContextCompat() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (variant) {
            case 0: {
                super.onAttach(activity);
                ContextWrapper contextWrapper = this.componentContext;
                // Fails when a wrapper already exists for a different activity, which means the
                // fragment was kept across activities. A null wrapper means this is the first
                // attach, so the check passes.
                Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureHiltContext();
                inject();
                return;
            }
            default: {
                super.onAttach(activity);
                ContextWrapper contextWrapper2 = this.componentContext;
                Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureHiltContextCompat();
                inject();
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        switch (variant) {
            case 0:
                super.onAttach(context);
                ensureHiltContext();
                inject();
                return;
            default:
                super.onAttach(context);
                ensureHiltContextCompat();
                inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (variant) {
            case 0: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                // Clones the inflater around a Hilt wrapper of its context, so views inflated for
                // this fragment get the Hilt context.
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            }
            default: {
                LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            }
        }
    }
}
