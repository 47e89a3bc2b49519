/*
 * Returns one of three ViewModel objects from the fragment's host activity, chosen by item: 0
 * gives the ViewModelStore, 1 the default creation extras, and any other value the default
 * provider factory.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.TabsListFragment

class RequireActivityLambda(
    private val fragment: TabsListFragment,
    private val item: Int
) : Function0<Any> {

    @Override
    override fun invoke(): Any {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // invoke must run while it is.
        return when (item) {
            0 -> {
                val activity = fragment.requireActivity()
                val viewModelStore = activity.viewModelStore
                viewModelStore
            }
            1 -> {
                val activity2 = fragment.requireActivity()
                val creationExtras = activity2.defaultViewModelCreationExtras
                creationExtras
            }
            else -> {
                val activity3 = fragment.requireActivity()
                val providerFactory = activity3.defaultViewModelProviderFactory
                providerFactory
            }
        }
    }
}
