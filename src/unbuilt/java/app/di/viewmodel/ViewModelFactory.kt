package app.di.viewmodel

import E3.m_2
import android.content.Context
import androidx.lifecycle.V_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.d0_2
import androidx.work.A_2
import app.bridge.MultiTypeHandler
import app.bridge2.MultiHandler
import app.status.ActivityRetainedComponentImpl
import app.status.ProviderBundle
import app.status.ProviderFactory
import app.status.SingletonComponentImpl
import java.io.Closeable
import n5.W_2
import n5.q_2

/**
 * factoryType picks one of three creation paths. factoryArgs must have the type that path casts it
 * to, or a ClassCastException follows.
 */
class ViewModelFactory(val factoryArgs: Any, val factoryType: Int) : d0_2 {

    /**
     * An initializer array always uses type 2, which is the else branch.
     */
    constructor(initializers: Array<s0.e_2<*>>) : this(initializers, 2)

    @Suppress("UNCHECKED_CAST")
    override fun <T : b0_2> b(modelClass: Class<T>, extras: s0.d_2): T {
        return when (factoryType) {
            // Builds fifteen providers, maps them by class name, and creates the view model from
            // either that map or an assisted factory.
            0 -> {
                val g = BaseFragment()
                val b1 = factoryArgs as MultiHandler
                V_2.b(extras)
                val e1 = b1.payload as SingletonComponentImpl
                val providers = ProviderBundle()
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
                val entryPoint =
                    A_2.f(ViewModelMapEntryPoint::class.java, providers) as ProviderBundle
                q_2.c(15, "expectedSize")
                // Sized for exactly the fifteen entries added below, so adding a provider means
                // changing both 15s.
                val builder = m_2(15)
                // Keys are class names, matched against modelClass.name in the lookup below. Each
                // key must stay paired with its provider index.
                builder.l("i3.d", entryPoint.provider0)
                builder.l("i3.h", entryPoint.provider1)
                builder.l("i3.j", entryPoint.provider2)
                builder.l("i3.m", entryPoint.provider3)
                builder.l("i3.o", entryPoint.provider4)
                builder.l("i3.q", entryPoint.provider5)
                builder.l("i3.r", entryPoint.provider6)
                builder.l("i3.t", entryPoint.provider7)
                builder.l("i3.v", entryPoint.provider8)
                builder.l("i3.w", entryPoint.provider9)
                builder.l("i3.y", entryPoint.provider10)
                builder.l("i3.B", entryPoint.provider11)
                builder.l("i3.C", entryPoint.provider12)
                builder.l("i3.D", entryPoint.provider13)
                builder.l("i3.E", entryPoint.provider14)
                val viewModelMap = builder.d()
                if (modelClass == null) {
                    throw IllegalArgumentException("Key must be a class")
                }
                val provider = viewModelMap.get(modelClass.name) as f7.a_2?
                val callback = extras.a(ViewModelKeys.callbackKey) as ((Any?) -> Any?)?
                A_2.f(ViewModelMapEntryPoint::class.java, providers)
                // A class must come from exactly one source, the provider map or an assisted
                // factory. Having neither or both is an error.
                val assistedFactory = W_2.s.get(modelClass)
                val viewModel: b0_2
                if (assistedFactory == null) {
                    // A creation callback is only valid for classes with an assisted factory.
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
                    viewModel = provider.get() as b0_2
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class " + modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    // An assisted class can only be built through the callback passed in extras.
                    if (callback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class " + modelClass.name +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    viewModel = callback.invoke(assistedFactory) as b0_2
                }
                // Ties g's onCleared to the clearing of the view model.
                val closeable = Closeable {
                    g.onCleared()
                }
                // closed at once if the view model is already cleared, else kept until it is
                val impl = viewModel.a
                if (impl != null) {
                    if (impl.d) {
                        t0.b_2.a(closeable)
                    } else {
                        // The add happens under the impl.a lock, so it does not race other code
                        // that holds that lock.
                        synchronized(impl.a) {
                            impl.c.add(closeable)
                        }
                    }
                }
                viewModel as T
            }
            // Builds from the application context's singleton component. factoryArgs must be a
            // Context of type g_2.
            1 -> {
                val d = MultiTypeHandler(25, false)
                d.target = extras
                val context: Context = factoryArgs as androidx.appcompat.app.g_2
                val b2 = (A_2.f(
                    b7.c_2::class.java,
                    a1.a_2.i(context.applicationContext)
                ) as SingletonComponentImpl).singletonComponent
                val d1 = ActivityRetainedComponentImpl(b2)
                b7.d_2(d1, d) as T
            }
            else -> {
                // Linear search where the first initializer whose class matches wins and later
                // duplicates are ignored. No match, or a null result, throws
                // IllegalArgumentException.
                val c = modelClass.kotlin
                val b1 = factoryArgs as Array<s0.e_2<*>>

                // Iterates over a copy, so the loop sees a fixed snapshot of the array.
                val initializers = b1.copyOf()
                var initializer: s0.e_2<*>? = null
                for (candidate in initializers) {
                    // find out which ViewModel are allowed to be created
                    if (candidate.a == c) {
                        initializer = candidate
                        break
                    }
                }
                initializer?.b?.invoke(extras) as T?
                    ?: throw IllegalArgumentException("No initializer set for given class ${c.qualifiedName}")
            }
        }
    }
}
