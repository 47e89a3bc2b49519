/*
 * Holds the app-wide graph: eighteen single instances, each from a DoubleCheck-wrapped
 * ProviderFactory told apart by its index, plus the AppModule those factories can reach through
 * this component. It is the root that every other component receives. Retained components are
 * built from it and pass it down to activity, fragment and view-model components, which read its
 * provider fields directly. Its builder for retained components keeps nothing of the saved-state
 * holder.
 */
package app.status;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The app-wide component, written by hand in the shape Hilt generates. Each provider is a
 * ProviderFactory with id 0 and its own index, wrapped so that it builds its instance once;
 * MyApplication creates the one instance of this class.
 */
public final class SingletonComponentImpl implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final AppModule appModule;
    /**
     * Points back at this instance, so code that names a singletonComponent field, such as the
     * anonymous builder below, reads the same way here as in the other components.
     */
    public final SingletonComponentImpl singletonComponent = this;

    public final Provider<Object> videoDownloaderProvider;
    public final Provider<Object> downloaderDaoProvider;
    public final Provider<Object> provideDownloaderDatabaseProvider;
    public final Provider<Object> appPreferencesProvider;
    public final Provider<Object> downloadStarterProvider;
    public final Provider<Object> networkViewModelProvider;
    public final Provider<Object> wifiManagerProvider;
    public final Provider<Object> connectivityManagerProvider;
    public final Provider<Object> downloadStateReaderProvider;
    public final Provider<Object> remoteRepositoryProvider;
    public final Provider<Object> provideDownloaderApiProvider;
    public final Provider<Object> provideApiServiceAllVideoApiProvider;
    public final Provider<Object> provideOkHttpClientProvider;
    public final Provider<Object> provideGsonProvider;
    public final Provider<Object> provideDailyProvider;
    public final Provider<Object> localRepositoryProvider;
    public final Provider<Object> getGenericLinkUseCaseProvider;
    public final Provider<Object> providesFileSaverProvider;

    public SingletonComponentImpl(AppModule appModule) {
        // Assigned before any ProviderFactory is created, so none of the factories, each handed
        // this component, can see a null appModule.
        this.appModule = appModule;
        // The indices are the ones ProviderFactory switches on for id 0.
        this.videoDownloaderProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 0, 0));
        // DoubleCheck calls the wrapped factory only on its own first get() and caches the result
        // under a lock. Concurrent first calls therefore share one instance, and every later get()
        // returns it.
        this.downloaderDaoProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 1, 0));
        this.provideDownloaderDatabaseProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 2, 0));
        this.appPreferencesProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 3, 0));
        this.downloadStarterProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 4, 0));
        this.networkViewModelProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 5, 0));
        this.wifiManagerProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 6, 0));
        this.connectivityManagerProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 7, 0));
        this.downloadStateReaderProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 8, 0));
        this.remoteRepositoryProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 9, 0));
        this.provideDownloaderApiProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 10, 0));
        this.provideApiServiceAllVideoApiProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 11, 0));
        this.provideOkHttpClientProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 12, 0));
        this.provideGsonProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 13, 0));
        this.provideDailyProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 14, 0));
        this.localRepositoryProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 15, 0));
        this.getGenericLinkUseCaseProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 16, 0));
        // Index 17 is the last, and each of the indices 0 to 17 appears once. A repeated index
        // would give two fields the same factory case, yet two separately cached instances.
        this.providesFileSaverProvider = DoubleCheck.provider(new ProviderFactory<Object>(this, 17, 0));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build() a new retained component that shares
        // this one singleton component; the saved-state holder passed in is not kept.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(singletonComponent);
            }
        };
    }

    /** No module disables Hilt's fragment getContext() fix, so the set is empty and the fix stays on. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
