/*
 * Supplies, from the lazily resolved owner, either its ViewModelStore or its default creation
 * extras, reading value first so the Lazy is initialized on the first call.
 */
package app.dialogs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.viewmodel.CreationExtras


// Even cases supply the owner's ViewModelStore, the others its default creation extras.
class ViewModelStoreLambda(
    val viewModelLazy: Lazy<*>,
    val caseId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            0,
            2,
            4,
            6,
            8,
            10,
            12,
            14,
            16,
            18,
            20,
            22,
            24,
            26,
            28 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore

            else -> {
                val viewModel = viewModelLazy.value as ViewModelStoreOwner
                // Owners without a default factory yield CreationExtras.Empty; an even caseId
                // above 28, such as 30, also lands here.
                val hasDefaultExtras = viewModel as? HasDefaultViewModelProviderFactory
                return hasDefaultExtras?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
    }
}
