/*
 * Base fragment that connects its FeedbackFragment subclass to the app's singleton component. It
 * lazily caches a component-aware ContextWrapper, which getContext returns, and rejects
 * re-attachment to a different activity. Each attach calls inject, which runs once and sets
 * preferences, the network view model and an empty media pager adapter on the subclass. Layout
 * inflation gets its own wrapper per call.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.example.videodownloader.presentation.fragment.FeedbackFragment;

import java.util.ArrayList;

import app.fragment.permission.PermissionFragment;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import app.prefs.AppPreferences;
import app.shorts.NetworkViewModel;
import app.adapter.MediaPagerAdapter;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class FeedbackHiltFragment extends PermissionFragment {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context and disableGetContextFix false, this returns null rather than the
        // cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        // The wrapper and the flag are set together, only on the first call, from the context
        // present at that time.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;
        // Passes when nothing is cached yet or the cached wrapper resolves to this same activity.
        // Otherwise it throws IllegalStateException with the message below.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // This call and the one in onAttach(Activity) may both run for one attach; the injected
        // flag makes the later one a no-op.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle fragmentSavedState) {
        // A fresh ContextWrapper is made per call, separate from componentContext.
        LayoutInflater inflater = super.onGetLayoutInflater(fragmentSavedState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        // The flag is set before any provider is read, so a repeat call from the other onAttach
        // overload does nothing.
        if (!injected) {
            injected = true;
            FeedbackEntryPoint entryPoint = (FeedbackEntryPoint) generatedComponent();
            // Only a FeedbackFragment may extend this class; any other subclass throws
            // ClassCastException here.
            FeedbackFragment fragment = (FeedbackFragment) this;
            SingletonComponentImpl singleton = ((ComponentHolder) entryPoint).singletonComponent;
            fragment.preferences = (AppPreferences) singleton.appPreferencesProvider.get();
            fragment.internetViewModel = (NetworkViewModel) singleton.networkViewModelProvider.get();
            // A fresh adapter is built per fragment instance rather than taken from the component.
            // Its items start as an empty list, not null.
            MediaPagerAdapter adapter = new MediaPagerAdapter();
            adapter.items = new ArrayList<>();
            fragment.mediaAdapter = adapter;
        }
    }
}
