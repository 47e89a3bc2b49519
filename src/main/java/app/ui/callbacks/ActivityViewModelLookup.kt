/*
 * Returns, by index, the host activity's view model store (0), default creation extras (1) or
 * default view model provider factory (any other index); requireActivity throws if the fragment is
 * detached.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.TrendingFragment

internal class ActivityViewModelLookup(
    private val fragment: TrendingFragment,
    private val index: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
