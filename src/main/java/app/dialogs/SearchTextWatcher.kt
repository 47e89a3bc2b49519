/*
 * Filters the search dialog's downloads on each edit. A non-empty query keeps entries whose file
 * name contains it, ignoring case, and an empty query brings back the full list. Only
 * afterTextChanged acts, writing results straight into the fragment's adapter, placeholder and
 * clear icon.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.databinding.SearchSheetBinding

class SearchTextWatcher(
    private val searchDialogFragment: SearchDialogFragment,
    private val binding2: SearchSheetBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // For example, with files a.mp4 and Clip.MP4, the query mp4 keeps both and clip keeps one;
        // a query with no match empties the adapter and shows the placeholder.
        if (s.toString().isNotEmpty()) {
            Log.d("TAG", "afterTextChanged: ${s.toString()}")
            val list = searchDialogFragment.allDownloads.filter {
                it.fileName.contains(s.toString(), ignoreCase = true)
            }
            searchDialogFragment.filteredDownloads = list
            if (list.isEmpty()) {
                searchDialogFragment.binding.listLayout.noListOuter.visibility = View.VISIBLE
            } else {
                searchDialogFragment.binding.listLayout.noListOuter.visibility = View.GONE
            }
            searchDialogFragment.searchAdapter?.setNewData(searchDialogFragment.filteredDownloads.toMutableList())
            searchDialogFragment.binding.ivEtLinkClear.visibility = View.VISIBLE
        } else {
            Log.i(
                "check_current_value",
                "list: ${searchDialogFragment.filteredDownloads.size}  secList: ${searchDialogFragment.allDownloads.size}"
            )
            // With no downloads at all, the adapter is left as it was and only the placeholder is
            // shown.
            if (searchDialogFragment.allDownloads.isEmpty()) {
                searchDialogFragment.binding.listLayout.noListOuter.visibility = View.VISIBLE
            } else {
                binding2.listLayout.noListOuter.visibility = View.GONE
                searchDialogFragment.searchAdapter?.setNewData(searchDialogFragment.allDownloads.toMutableList())
            }
            searchDialogFragment.binding.ivEtLinkClear.visibility = View.GONE

        }
    }
}
