/*
 * Sits between the app-wide component and each activity component. Each activity component it
 * builds gets this object and the shared singleton component. Each view-model component it builds
 * gets only the singleton component, so view-model providers reach app-wide bindings but nothing
 * scoped to an activity. The lifecycle object is created once per retained component and handed
 * out unchanged.
 */
package app.status;

import android.app.Activity;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component that outlives configuration changes of one activity. It builds the activity
 * component and the view-model component; both reach the app-wide bindings through
 * singletonComponent.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final SingletonComponentImpl singletonComponent;
    /**
     * There is one lifecycle per retained component, so every activity instance recreated under it
     * reports the same object.
     */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder is returned per call; activity(...) must come before build(), because
        // build() passes on the stored activity, which may still be null.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ActivityComponentImpl(singletonComponent, ActivityRetainedComponentImpl.this, activity);
            }
        };
    }

    /** Each build gives a new view-model component, so each view model gets its own providers. */
    public ViewModelComponentBuilder viewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                // The handle is not stored: build() needs only the singleton component, so this
                // setter and the next just return the builder for chaining.
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ProviderBundle(singletonComponent);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }
}
