/*
 * Supplies a ViewModelProvider.Factory for a WebViewFragment. It uses the default factory of the
 * owner in viewModelLazy when that owner implements HasDefaultViewModelProviderFactory, and the
 * fragment's own default factory otherwise. Both type branches compute this same result.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.WebViewFragment

class WebViewViewModelFactory(
    private val fragment: WebViewFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val type: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (type) {
            0 -> {
                // Reading viewModelLazy.value creates the owner on first use; the safe cast yields
                // null for an owner without a default factory, which selects the fragment
                // fallback.
                val factoryPromise = (viewModelLazy.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory
                val provider = when (factoryPromise) {
                    null -> fragment.defaultViewModelProviderFactory
                    else -> factoryPromise
                }
                provider
            }

            else -> {
                (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
