/*
 * Routes clicks on the search engine screen by kind. Kind 0 opens the tabs list sheet, kinds 1 and
 * else navigate to one of two destinations, and kind 2 asks the view model to fetch a tab.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.TabsListFragment

class SearchEngineClickListener(
    private val searchEngine: SearchEngine,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val tab = TabsListFragment()
                tab.show(searchEngine.childFragmentManager, tab.tag)
                // show() commits its fragment transaction asynchronously, so setting adapter right
                // after it still takes effect before the dialog is created.
                tab.adapter = Holder(searchEngine, 3)
            }

            // Navigate only while the search engine screen (2131363051) is the current destination
            1 -> if (searchEngine.findNavController().currentDestination?.id == 2131363051) {
                searchEngine.findNavController().navigate(2131361949, null, null)
            }

            // The screen's timestamp is passed along with a SearchEngineLambda of kind 1 as the
            // callback.
            2 -> searchEngine.viewModel.fetchTab(
                searchEngine.timestamp,
                SearchEngineLambda(searchEngine, 1),
            )

            else -> if (searchEngine.findNavController().currentDestination?.id == 2131363051) {
                // Same guard as kind 1, so a repeated tap after the screen has already been left
                // does nothing.
                searchEngine.findNavController().navigate(2131361950, null, null)
            }
        }
    }
}
