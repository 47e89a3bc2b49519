/*
 * Variant 0 returns the lazily resolved owner's viewModelStore. Other variants return its default
 * CreationExtras, or CreationExtras.Empty when the owner provides no default factory.
 */
package app.whatsapp.ui

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreLambda(
	private val lazyOwner: Lazy<ViewModelStoreOwner>,
	private val variant: Int
) : () -> Any {
	override fun invoke(): Any {
		return when (variant) {
			0 -> lazyOwner.value.viewModelStore
			else -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
				?: CreationExtras.Empty
		}
	}
}
