/*
 * Creates view models in one of three ways, chosen by factoryType. Type 0 takes a MultiHandler
 * whose target is the singleton component and fills a ProviderBundle with fifteen indexed
 * ProviderFactory objects. It maps each view model class name to one of them and builds the
 * requested class from its provider or, for assisted classes, through the creation callback in the
 * extras. Type 1 builds the activity-retained component's holder view model by reflection from the
 * application's singleton component. Any other type treats factoryArgs as an array of
 * ViewModelInitializer and delegates to the library's initializer factory.
 */
package app.di.viewmodel

import android.content.Context
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.bridge2.MultiHandler
import app.shorts.BrowserDataViewModel
import app.shorts.DownloadsViewModel
import app.shorts.LinkHistoryViewModel
import app.shorts.LocalContentViewModel
import app.shorts.MediaViewModel
import app.shorts.NameSearchViewModel
import app.shorts.PauseViewModel
import app.shorts.SavedStatusViewModel
import app.shorts.ShortsViewModel
import app.shorts.StatusDownloadViewModel
import app.shorts.StatusSaveViewModel
import app.shorts.VideoLinkViewModel
import app.shorts.VideoViewModel
import app.shorts.WatchLaterViewModel
import app.shorts.WhatsAppMediaViewModel
import app.status.ActivityRetainedComponentImpl
import app.status.ProviderBundle
import app.status.ProviderFactory
import app.status.SingletonComponentImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import java.io.Closeable
import javax.inject.Provider

/**
 * factoryArgs needs a different type for each factoryType, and only the casts inside create check
 * it, so a mismatch throws ClassCastException on first use.
 */
class ViewModelFactory(val factoryArgs: Any, val factoryType: Int) : ViewModelProvider.Factory {

    /**
     * Fixes the type at 2, which goes to the initializer branch like any value other than 0 or 1.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(initializers, 2)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (factoryType) {
            0 -> {
                // One lifecycle is made for each created view model; the closeable added at the
                // end tells it when that view model is cleared.
                val g = RetainedLifecycleImpl()
                val b1 = factoryArgs as MultiHandler
                extras.createSavedStateHandle()
                // The handler's target must be the singleton component, because every
                // ProviderFactory below is built on it.
                val e1 = b1.target as SingletonComponentImpl
                val providers = ProviderBundle()
                // The index given to each factory must match the map entry below that reads the
                // same field; e.g. provider7 is registered for ShortsViewModel.
                providers.provider0 = ProviderFactory(e1, 0, 1)
                providers.provider1 = ProviderFactory(e1, 1, 1)
                providers.provider2 = ProviderFactory(e1, 2, 1)
                providers.provider3 = ProviderFactory(e1, 3, 1)
                providers.provider4 = ProviderFactory(e1, 4, 1)
                providers.provider5 = ProviderFactory(e1, 5, 1)
                providers.provider6 = ProviderFactory(e1, 6, 1)
                providers.provider7 = ProviderFactory(e1, 7, 1)
                providers.provider8 = ProviderFactory(e1, 8, 1)
                providers.provider9 = ProviderFactory(e1, 9, 1)
                providers.provider10 = ProviderFactory(e1, 10, 1)
                providers.provider11 = ProviderFactory(e1, 11, 1)
                providers.provider12 = ProviderFactory(e1, 12, 1)
                providers.provider13 = ProviderFactory(e1, 13, 1)
                providers.provider14 = ProviderFactory(e1, 14, 1)
                // The bundle is read back through the entry point for both its provider fields and
                // hiltViewModelAssistedMap.
                val entryPoint =
                    EntryPoints.get(providers, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as ProviderBundle
                // Sized for exactly the fifteen entries added below, so adding a provider means
                // changing the 15.
                val builder = LinkedHashMap<String, Provider<*>?>(15)
                // Keys are binary class names, the same form as modelClass.name in the lookup, so
                // the match is by name rather than by class object.
                builder.put(VideoViewModel::class.java.name, entryPoint.provider0)
                builder.put(DownloadsViewModel::class.java.name, entryPoint.provider1)
                builder.put(VideoLinkViewModel::class.java.name, entryPoint.provider2)
                builder.put(LinkHistoryViewModel::class.java.name, entryPoint.provider3)
                builder.put(PauseViewModel::class.java.name, entryPoint.provider4)
                builder.put(BrowserDataViewModel::class.java.name, entryPoint.provider5)
                builder.put(NameSearchViewModel::class.java.name, entryPoint.provider6)
                builder.put(ShortsViewModel::class.java.name, entryPoint.provider7)
                builder.put(WatchLaterViewModel::class.java.name, entryPoint.provider8)
                builder.put(LocalContentViewModel::class.java.name, entryPoint.provider9)
                builder.put(WhatsAppMediaViewModel::class.java.name, entryPoint.provider10)
                builder.put(StatusSaveViewModel::class.java.name, entryPoint.provider11)
                builder.put(StatusDownloadViewModel::class.java.name, entryPoint.provider12)
                builder.put(SavedStatusViewModel::class.java.name, entryPoint.provider13)
                builder.put(MediaViewModel::class.java.name, entryPoint.provider14)
                val viewModelMap: Map<String, Provider<*>?> = builder
                if (modelClass == null) {
                    throw IllegalArgumentException("Key must be a class")
                }
                // Null when modelClass is not one of the fifteen registered classes.
                val provider = viewModelMap.get(modelClass.name)
                val callback = extras.get(HiltViewModelFactory.CREATION_CALLBACK_KEY) as ((Any?) -> Any?)?
                EntryPoints.get(providers, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
                // Exactly one of provider and assistedFactory must be non-null, and the callback
                // must be present exactly when assistedFactory is; any other combination throws.
                // E.g. ShortsViewModel, if it is absent from the assisted map and requested
                // without a callback, is built by provider7.get().
                val assistedFactory = entryPoint.hiltViewModelAssistedMap.get(modelClass)
                val viewModel: ViewModel
                if (assistedFactory == null) {
                    if (callback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class " + modelClass.name +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (provider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class " + modelClass.name +
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    // The provider is asked on each call, so whether a new instance comes back
                    // depends on that provider.
                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class " + modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (callback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class " + modelClass.name +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    // The callback receives the assisted factory and must return the view model.
                    viewModel = callback.invoke(assistedFactory) as ViewModel
                }
                // Clearing the view model closes this, which dispatches onCleared to the listeners
                // of the lifecycle made at the start.
                val closeable = Closeable {
                    g.dispatchOnCleared()
                }
                // closed at once if the view model is already cleared, else kept until it is
                viewModel.addCloseable(closeable)
                viewModel as T
            }
            // Builds from the application context's singleton component. factoryArgs must be a
            // Context.
            1 -> {
                // Hilt keeps the holder's and the retained view model's constructors package-private.
                val holderConstructor =
                    SavedStateHandleHolder::class.java.getDeclaredConstructor(CreationExtras::class.java)
                holderConstructor.isAccessible = true
                val d = holderConstructor.newInstance(extras)
                // The application is reached through applicationContext, so the component comes
                // from the application whatever Context is passed.
                val context: Context = factoryArgs as Context
                // The entry point's singletonComponent becomes the parent of a new
                // ActivityRetainedComponentImpl built on each call.
                val b2 = (EntryPoints.get(
                    Contexts.getApplication(context.applicationContext),
                    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java
                ) as SingletonComponentImpl).singletonComponent
                val d1 = ActivityRetainedComponentImpl(b2)
                val retainedConstructor = Class.forName(
                    "dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$ActivityRetainedComponentViewModel"
                ).getDeclaredConstructor(ActivityRetainedComponent::class.java, SavedStateHandleHolder::class.java)
                retainedConstructor.isAccessible = true
                // modelClass is not consulted: this branch always returns the retained component
                // view model, so the caller must request that class.
                retainedConstructor.newInstance(d1, d) as T
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val b1 = factoryArgs as Array<ViewModelInitializer<*>>
                // The initializer registered for modelClass creates the instance with the same
                // extras.
                ViewModelProvider.Factory.from(*b1).create(modelClass, extras)
            }
        }
    }
}
