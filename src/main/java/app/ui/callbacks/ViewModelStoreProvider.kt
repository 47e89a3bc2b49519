/*
 * Resolves a lazily created ViewModelStoreOwner only when invoked and returns, typed as Any,
 * either its ViewModelStore or its creation extras, so callers must cast by kind.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreProvider(
    val lazyOwner: Lazy<ViewModelStoreOwner>,
    val kind: Int
) : () -> Any {

    // Even kinds supply the owner's store, all other kinds its default creation extras.
    override fun invoke(): Any {
        return when (kind) {
            // Only the even values 0 to 28 are listed, so kind 30 or -2 falls to the extras
            // branch.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> lazyOwner.value.viewModelStore
            else -> {
                val ownerObj = lazyOwner.value
                if (ownerObj is HasDefaultViewModelProviderFactory) {
                    ownerObj.defaultViewModelCreationExtras
                } else {
                    // An owner without a default factory yields CreationExtras.Empty.
                    CreationExtras.Empty
                }
            }
        }
    }
}
