/*
 * Click handler for a tab row in MultiViewTypeAdapter: kind 0 deletes the tab and any other kind
 * opens it. Deletion notifies the dispatcher in the adapter's tag, then removes the tab from the
 * adapter's data source and reports the removed position. Opening dismisses the tabs list dialog
 * and hands the tab's id and query to the search fragment behind it.
 */
package app.adapter

import android.util.Log
import android.view.View
import com.example.videodownloader.presentation.fragment.SearchEngine as SearchEngineFragment
import com.example.videodownloader.presentation.fragment.TabsListFragment
import app.model.SearchEngine
import app.ui.callbacks.ActionDispatcher
import java.util.ArrayList

class TabClickListener(
    private val owner: MultiViewTypeAdapter,
    private val item: SearchEngine,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner
                val tab = item
                try {
                    val dispatcher = adapter.tag as ActionDispatcher?
                    val dataList = adapter.dataSource as ArrayList<SearchEngine>
                    dispatcher?.onTabDeleted(tab)
                    // indexOf returns -1 for a tab that is not in the list, so removeAt throws.
                    // That and any failed cast are caught and logged, after the dispatcher has
                    // already been told.
                    val idx = dataList.indexOf(tab)
                    dataList.removeAt(idx)
                    adapter.notifyItemRemoved(idx)
                } catch (ex: Exception) {
                    // adapter.data must be a String because it is used as the log tag.
                    Log.i(adapter.data as String, "exception: $ex")
                }
            }

            else -> {
                val adapter = owner
                val tab = item

                (adapter.tag as ActionDispatcher?)?.let { src ->
                    val dialog = src.target as TabsListFragment
                    dialog.dismiss()
                    dialog.adapter?.let { slot ->
                        val host = slot.target as SearchEngineFragment
                        Log.d(host.tag, "openTab: ")
                        // The timestamp is set to the tab's id before the search runs with the
                        // tab's saved query.
                        host.timestamp = tab.id
                        host.search(tab.searchedQuery)
                    }
                }
            }
        }
    }
}
