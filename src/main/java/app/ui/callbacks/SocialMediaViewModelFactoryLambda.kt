/*
 * Chooses the ViewModelProvider factory for SocialMediaDownloadFragment. Both kinds take the same
 * path: the lazily resolved owner's default factory is used when that owner provides one.
 * Otherwise the fragment's own default factory is used.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment

internal class SocialMediaViewModelFactoryLambda(
    private val fragment: SocialMediaDownloadFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) :
    Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Reading ownerLazy.value resolves the owner on first use; an owner without
                // HasDefaultViewModelProviderFactory falls back to the fragment.
                val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
                if (owner != null) {
                    val factory = owner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
                if (owner != null) {
                    val factory = owner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return fragment.defaultViewModelProviderFactory
            }
        }
    }
}
