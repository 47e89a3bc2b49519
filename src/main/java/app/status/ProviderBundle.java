/*
 * Supplies the view-model providers that Hilt's factory draws from, and the set of classes it may
 * build. Both maps are read against the same VIEW_MODELS array. Adding or moving a view model
 * therefore means changing that array, the matching providerN field, its constructor line and the
 * providers array in getHiltViewModelMap together. An entry out of step maps a class to another
 * class's provider. Every provider is created from the singleton component alone.
 */
package app.status;

import androidx.lifecycle.ViewModel;
import app.shorts.BrowserDataViewModel;
import app.shorts.DownloadsViewModel;
import app.shorts.LinkHistoryViewModel;
import app.shorts.LocalContentViewModel;
import app.shorts.MediaViewModel;
import app.shorts.NameSearchViewModel;
import app.shorts.PauseViewModel;
import app.shorts.SavedStatusViewModel;
import app.shorts.ShortsViewModel;
import app.shorts.StatusDownloadViewModel;
import app.shorts.StatusSaveViewModel;
import app.shorts.VideoLinkViewModel;
import app.shorts.VideoViewModel;
import app.shorts.WatchLaterViewModel;
import app.shorts.WhatsAppMediaViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;
import viewmodel.HomeViewModel;

/**
 * The view-model component: one provider per view model, providerN built by ProviderFactory with
 * id 1 and index N. The map it gives Hilt's view-model factory is keyed by the view model classes
 * in that same order.
 */
public final class ProviderBundle implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /** Index N of this array is the class providerN builds. */
    private static final Class<?>[] VIEW_MODELS = {
            VideoViewModel.class, DownloadsViewModel.class, VideoLinkViewModel.class, LinkHistoryViewModel.class,
            PauseViewModel.class, BrowserDataViewModel.class, NameSearchViewModel.class, ShortsViewModel.class,
            WatchLaterViewModel.class, LocalContentViewModel.class, WhatsAppMediaViewModel.class,
            StatusSaveViewModel.class, StatusDownloadViewModel.class, SavedStatusViewModel.class,
            MediaViewModel.class, HomeViewModel.class,
    };

    /**
     * These fields are public, not final and not wrapped in DoubleCheck, so every get() goes to
     * the ProviderFactory again rather than reusing an earlier result.
     */
    public Provider<Object> provider0;
    public Provider<Object> provider1;
    public Provider<Object> provider2;
    public Provider<Object> provider3;
    public Provider<Object> provider4;
    public Provider<Object> provider5;
    public Provider<Object> provider6;
    public Provider<Object> provider7;
    public Provider<Object> provider8;
    public Provider<Object> provider9;
    public Provider<Object> provider10;
    public Provider<Object> provider11;
    public Provider<Object> provider12;
    public Provider<Object> provider13;
    public Provider<Object> provider14;
    public Provider<Object> provider15;

    /**
     * Leaves all sixteen providers null; getHiltViewModelMap then maps every class to null unless
     * the fields are set first.
     */
    public ProviderBundle() {
    }

    public ProviderBundle(SingletonComponentImpl singletonComponent) {
        provider0 = new ProviderFactory<Object>(singletonComponent, 0, 1);
        provider1 = new ProviderFactory<Object>(singletonComponent, 1, 1);
        provider2 = new ProviderFactory<Object>(singletonComponent, 2, 1);
        provider3 = new ProviderFactory<Object>(singletonComponent, 3, 1);
        provider4 = new ProviderFactory<Object>(singletonComponent, 4, 1);
        provider5 = new ProviderFactory<Object>(singletonComponent, 5, 1);
        provider6 = new ProviderFactory<Object>(singletonComponent, 6, 1);
        provider7 = new ProviderFactory<Object>(singletonComponent, 7, 1);
        provider8 = new ProviderFactory<Object>(singletonComponent, 8, 1);
        provider9 = new ProviderFactory<Object>(singletonComponent, 9, 1);
        provider10 = new ProviderFactory<Object>(singletonComponent, 10, 1);
        provider11 = new ProviderFactory<Object>(singletonComponent, 11, 1);
        provider12 = new ProviderFactory<Object>(singletonComponent, 12, 1);
        provider13 = new ProviderFactory<Object>(singletonComponent, 13, 1);
        provider14 = new ProviderFactory<Object>(singletonComponent, 14, 1);
        provider15 = new ProviderFactory<Object>(singletonComponent, 15, 1);
    }

    /** The classes Hilt's factory may build, each marked as one of this graph's view models. */
    public static Map<Class<?>, Boolean> viewModelKeys() {
        // Builds a new map on every call, in VIEW_MODELS order; the sixteen classes are distinct,
        // so none overwrites another and the map holds sixteen entries.
        Map<Class<?>, Boolean> keys = new LinkedHashMap<>(VIEW_MODELS.length);
        for (Class<?> viewModel : VIEW_MODELS) {
            keys.put(viewModel, Boolean.TRUE);
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The fields must be listed in index order, because entry i is paired with VIEW_MODELS[i].
        // Both arrays have sixteen entries, and a longer providers array would throw
        // ArrayIndexOutOfBoundsException. For example, i = 7 maps ShortsViewModel.class to
        // provider7, which ProviderFactory was given index 7 for.
        Provider<?>[] providers = {
                provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7,
                provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15,
        };
        Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>(providers.length);
        for (int i = 0; i < providers.length; i++) {
            // The cast is unchecked: generics are erased, so a provider that yields some other
            // type fails only where its result is used as a ViewModel.
            map.put(VIEW_MODELS[i], (Provider<ViewModel>) providers[i]);
        }
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No assisted view-model factories are registered; the map is empty and cannot be
        // modified.
        return Collections.emptyMap();
    }
}
