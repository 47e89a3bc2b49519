/*
 * Returns one of the host activity's view-model pieces: selector 0 gives the store, 1 the creation
 * extras, and any other value the factory.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.TrendingFragment2

class ActivityViewModelLambda(
    private val fragment: TrendingFragment2,
    private val selector: Int,
) : () -> Any {
    override fun invoke(): Any = when (selector) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
