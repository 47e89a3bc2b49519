/*
 * Hands out a ViewModel factory on demand. Reading the lazy owner forces its creation on the first
 * call, and the action number is never consulted.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.ShortsViewFragment

class ViewModelFactoryAction(
    private val fragment: ShortsViewFragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>,
    private val action: Int
) : () -> ViewModelProvider.Factory {
    // Every action resolves the factory the same way.
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the owner's default factory if the owner provides one, otherwise the fragment's own
        // default factory.
        return (ownerProvider.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
