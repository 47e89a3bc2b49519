/*
 * Handles long presses for three kinds of list, chosen by kind. Kind 0 starts multi-select on the
 * downloads list, kind 1 starts it on the link history list, and any other kind opens a bottom
 * sheet of actions for a watch-later item. The adapter and payload are cast per kind, so a
 * mismatched pair throws when the press happens. For downloads, the selection lives on the adapter
 * and is shared with MultiClickListener kind 0, whose taps take over once selection mode is on.
 */
package app.adapter

import android.view.View
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DeferredInitializer
import app.databinding.BottomSheetBinding
import app.model.LinkHistory
import app.ui.callbacks.Holder
import app.ui.callbacks.WatchLaterClickListener2
import app.utils.AppUtils
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The payload is the item bound to the pressed row.
 */
class MultiLongClickListener(
    val target: RecyclerView.Adapter<*>,
    val payload: Any?,
    val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when(kind) {
            0 -> {
                val download = payload as CompletedDownload
                val adapter = target as DownloadListAdapter
                val isSelected = adapter.selectionMode
                val selectedDownloads = adapter.selectedDownloads
                // Returning false leaves the press unconsumed, so the view's normal click handling
                // can still run.
                if (isSelected) return false // Already in selection mode
                selectedDownloads.add(download)
                val isNotEmpty = selectedDownloads.isNotEmpty()
                // The selection cannot be empty right after the add, so this always switches
                // selection mode on.
                adapter.setSelectionMode(isNotEmpty)
                val size = selectedDownloads.size
                val all = adapter.completedItems
                val itemCount = all.size
                // In a one-item list the first long press selects everything and is reported as
                // (true, true).
                if (size == itemCount) {
                    val callback = adapter.actionHandler
                    if (callback != null) {
                        callback.setSelectionMode(isNotEmpty, true)
                    }
                } else {
                    val callback2 = adapter.actionHandler
                    if (callback2 != null) {
                        callback2.setSelectionMode(isNotEmpty, false)
                    }
                }
                return true // Consume long click
            }
            // Kind 1 handles link history. The first long press enters selection mode with this
            // item selected, and later long presses are consumed without changing anything.
            1 -> {
                val item = payload as LinkHistory
                val adapter = target as LinkHistoryAdapter
                val isSelected2 = adapter.selectionMode
                val selectedItems = adapter.selectedItems
                if (!isSelected2) {
                    adapter.selectionMode = true
                    adapter.selectionChanged = true
                    selectedItems.add(item)
                    // All rows are rebound, so every row can switch into its selection appearance,
                    // not only the pressed one.
                    adapter.notifyDataSetChanged()
                    val toolbar = adapter.onItemClick
                    if (toolbar != null) {
                        val size = selectedItems.size
                        val all2 = adapter.items
                        // The toolbar receives the count as text and whether every item is
                        // selected, so a one-item list gives "1" and true.
                        toolbar.onSelectionChanged(size.toString(), selectedItems.size == all2.size)
                    }
                }
                return true
            }
            else -> {
                // This branch handles a watch-later item. A long press opens a bottom sheet in
                // which only the description and the extra row are visible, and each of those four
                // views carries its own action code from 0 to 3.
                val later = payload as WatchLater
                val adapter = target as MultiViewTypeAdapter

                // A null tag or a fragment without an activity means no sheet is shown, but the
                // press is still consumed.
                val fragment = adapter.tag as Holder?
                if (fragment != null) {
                    val watchLaterFragment = fragment.target as WatchLaterFragment
                    val activity = watchLaterFragment.activity
                    if (activity != null) {
                        // DeferredInitializer builds the binding lazily, and its value is read
                        // once below.
                        val bindingDelegate = lazy(
                            DeferredInitializer(watchLaterFragment, 21))
                        val bottomSheetDialog = BottomSheetDialog(activity, 2132083152)
                        // The new sheet is stored in the fragment's bottomSheet field, replacing
                        // any earlier one.
                        watchLaterFragment.bottomSheet = bottomSheetDialog

                        // Set custom view
                        val binding = bindingDelegate.value as BottomSheetBinding
                        bottomSheetDialog.setContentView(binding.root)

                        // Allow close on outside tap
                        bottomSheetDialog.setCanceledOnTouchOutside(true)

                        val window: Window? = bottomSheetDialog.getWindow()
                        if (window != null) {
                            AppUtils.setWindowBackground(0, window)
                        }
                        bottomSheetDialog.show()

                        val binding2 = binding
                        val textTitle = binding2.textTitle
                        val textDescription = binding2.textDescription
                        val buttonConfirm = binding2.buttonConfirm
                        val iconClose = binding2.iconClose

                        // The title, confirm button, close icon and bottom row are hidden, so this
                        // sheet shows only the watch-later actions.
                        textTitle.setVisibility(View.GONE)
                        buttonConfirm.setVisibility(View.GONE)
                        iconClose.setVisibility(View.GONE)
                        binding2.bottomRow.setVisibility(View.GONE)

                        // Show relevant UI
                        textDescription.setVisibility(View.VISIBLE)
                        binding2.extraRow.setVisibility(View.VISIBLE)

                        // The same fragment and item go to every listener; only the code differs:
                        // 0 for the description, 1 to 3 for the primary, secondary and tertiary
                        // actions.
                        textDescription.setOnClickListener(
                            WatchLaterClickListener2(
                                watchLaterFragment,
                                later,
                                0
                            )
                        )
                        binding2.primaryAction.setOnClickListener(
                            WatchLaterClickListener2(
                                watchLaterFragment,
                                later,
                                1
                            )
                        )
                        binding2.secondaryAction.setOnClickListener(
                            WatchLaterClickListener2(
                                watchLaterFragment,
                                later,
                                2
                            )
                        )
                        binding2.tertiaryAction.setOnClickListener(
                            WatchLaterClickListener2(
                                watchLaterFragment,
                                later,
                                3
                            )
                        )
                    }
                }
                return true
            }
        }
    }
}
