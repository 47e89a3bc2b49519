/*
 * Handles clicks in the tabs list sheet and in its clear-all confirmation sheet, chosen by kind.
 * Kind 1 replaces the bottom sheet's content with the confirmation view and wires that view's
 * buttons back to this class with kinds 5, 6 and 0. Kind 5 deletes every stored tab and its image
 * file, while 6 and 0 just close the sheet. The remaining kinds dismiss either the fragment or the
 * sheet, and kind 2 also reloads the home page.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.example.videodownloader.presentation.fragment.TabsListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialogs.BackKeyListener
import java.io.File

class TabsListClickListener(
    private val tabsFragment: TabsListFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> tabsFragment.bottomSheetDialog?.dismiss()
            1 -> {
                // The confirmation view is inflated lazily once and then reused, so on a later
                // opening it may still be attached to its previous parent.
                val bottomSheetViewDeleteLazy = tabsFragment.secondaryLazy
                tabsFragment.dismiss()
                if (tabsFragment.activity != null) {
                    // A view can have only one parent. Detaching it first keeps setContentView
                    // from throwing IllegalStateException.
                    val parent = bottomSheetViewDeleteLazy.value.root.parent
                    if (parent != null) {
                        val viewGroup = if (parent is ViewGroup) parent else null
                        if (viewGroup != null) {
                            viewGroup.removeView(bottomSheetViewDeleteLazy.value.root)
                        }
                    }
                    tabsFragment.bottomSheetDialog?.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                    tabsFragment.bottomSheetDialog?.setContentView(bottomSheetViewDeleteLazy.value.root)
                    tabsFragment.bottomSheetDialog?.show()
                    tabsFragment.bottomSheetDialog?.setOnKeyListener(
                        BackKeyListener(
                            tabsFragment,
                            3
                        )
                    )

                    with(
                        bottomSheetViewDeleteLazy.value
                    ) {

                        button.setOnClickListener(TabsListClickListener(tabsFragment, 5))
                        // Kind 6 has no branch of its own and falls through to else, which
                        // dismisses the sheet.
                        btnOK.setOnClickListener(TabsListClickListener(tabsFragment, 6))
                        tvTitleDelete.setOnClickListener(TabsListClickListener(tabsFragment, 0))
                    }
                }
            }

            2 -> {
                tabsFragment.dismiss()
                tabsFragment.adapter?.reloadHomePage()
            }

            3 -> tabsFragment.dismiss()
            4 -> tabsFragment.dismiss()
            5 -> {
                // Each tab row is deleted through the view model before its image file is removed.
                // A failure on one file is caught, so the loop goes on. A toast is shown per tab,
                // so three tabs give three toasts.
                tabsFragment.viewModel.loadAllUrls().forEach {
                    Log.d("showClearAllTabsBottomSheet", "item: $it")
                    tabsFragment.viewModel.delete(it)

                    try {
                        val file = File(it.imageFilePath)
                        if (file.exists()) {
                            if (file.delete()) {
                                Toast.makeText(tabsFragment.getContext(), "File deleted successfully", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(tabsFragment.getContext(), "Failed to delete file", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(tabsFragment.getContext(), "File does not exist", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(tabsFragment.getContext(), "Error deleting file: ${e.message}", Toast.LENGTH_SHORT).show()
                    }

                }
                // The adapter and the callback are notified only after the whole loop has
                // finished, and then the sheet is closed.
                tabsFragment.tabsAdapter.notifyDataSetChanged()
                tabsFragment.adapter?.onTabsCleared()
                tabsFragment.bottomSheetDialog?.dismiss()
            }

            else -> tabsFragment.bottomSheetDialog?.dismiss()
        }
    }

}
