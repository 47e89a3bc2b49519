/*
 * Gives one Activity its own component, tied to the retained and singleton components above it.
 * Fragment components come from a fresh builder that passes all three components plus the fragment
 * down. The view-model factory pairs the known view-model classes with a view-model component
 * builder taken from the retained component, so view models are built from the singleton component
 * and never receive the activity.
 */
package app.status;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import di.FragmentComponentImpl;

/**
 * The component of one activity. It builds the components of the fragments the activity hosts
 * and the factory that lets the view models of the singleton graph be created by class.
 */
public final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final Activity activity;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent,
                                 ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder; fragment(...) must be called before build(), or the
        // fragment component is given a null fragment.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponentImpl(singletonComponent, activityRetainedComponent,
                        ActivityComponentImpl.this, fragment);
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Both arguments are made anew on every call: a fresh keys map from ProviderBundle, and a
        // fresh builder whose build() creates a new ProviderBundle.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ProviderBundle.viewModelKeys(), activityRetainedComponent.viewModelComponentBuilder());
    }
}
