/*
 * Supplies a ViewModelProvider.Factory when invoked. It uses the owner's default factory when the
 * owner offers one, and otherwise falls back to the fragment's default factory.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment

class DefaultFactoryLambda(
    val fragment: SelectedHashtagFragment,
    val owner: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> ViewModelProvider.Factory {

    // Every kind resolves the factory the same way.
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value creates the lazy owner on the first call.
        val ownerValue = owner.value
        val factoryOwner = ownerValue as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
