/*
 * Returns the host activity's viewModelStore for kind 0, its default creation extras for kind 1,
 * or its default factory for any other value.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.GalleryViewerFragment

class GalleryViewerStoreProvider(
    private val fragment: GalleryViewerFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
