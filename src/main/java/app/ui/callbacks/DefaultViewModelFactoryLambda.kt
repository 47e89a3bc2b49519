/*
 * Supplies a ViewModelProvider.Factory on demand: the default factory of the owner produced by
 * ownerProducer when that owner offers one, otherwise the DailyMotionPlayer's own default factory.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer

class DefaultViewModelFactoryLambda(
    private val player: DailyMotionPlayer,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
    private val extrasProducer: Int
) : Function0<ViewModelProvider.Factory> {

    @Override
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value creates the lazy owner on the first call.
        val value = ownerProducer.value
        // The as? cast yields null for owners without a default factory, which sends control to
        // the fallback.
        val castedFactory = value as? HasDefaultViewModelProviderFactory
        if (castedFactory != null) {
            val factory = castedFactory.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        return player.defaultViewModelProviderFactory
    }
}
