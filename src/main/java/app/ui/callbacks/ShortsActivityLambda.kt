/*
 * For kind 0, 1 or 2, returns the host activity's ViewModelStore, default creation extras or
 * default factory; any other kind returns the fragment itself. requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.ShortsViewFragment

class ShortsActivityLambda(
    val fragment: ShortsViewFragment,
    val kind: Int
) : () -> Any {
    public override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
