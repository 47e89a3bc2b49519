/*
 * Routes a dialog's key events to a per-screen back behaviour, chosen by an integer kind fixed at
 * construction. Each branch casts the held fragment to the one type that kind expects, so pairing
 * a kind with another fragment type throws a cast exception on the first key event. Returning true
 * consumes the key so the dialog skips its own handling, while false leaves the default behaviour
 * in place.
 */
package app.dialogs

import android.content.DialogInterface
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.fragment.permission.PermissionFragment
import app.ui.callbacks.StoragePermissionDialog
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TabsListFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment

class BackKeyListener(
    private val fragment: Fragment,
    private val type: Int
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (type) {
            0 -> {
                val searchDialogFragments = fragment as SearchDialogFragment
                // Only the release of back is acted on here; the press and every other key pass
                // through untouched.
                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
                    Log.i("search_frag", "onKey: Back pressed")
                    val query = searchDialogFragments.binding.query.text
                    // With text present, back clears the query and restores the full list instead
                    // of closing; with an empty query false is returned and the dialog's default
                    // back handling runs. Clearing the text also fires the search text watcher's
                    // empty branch, which repeats this list reset.
                    if (query.isNotEmpty()) {
                        searchDialogFragments.binding.query.setText("")
                        searchDialogFragments.binding.ivEtLinkClear.visibility = View.GONE
                        if (searchDialogFragments.allDownloads.isEmpty()) {
                            searchDialogFragments.binding.listLayout.noListOuter.visibility = View.VISIBLE
                        } else {
                            searchDialogFragments.binding.listLayout.noListOuter.visibility = View.GONE
                            searchDialogFragments.searchAdapter?.setNewData(searchDialogFragments.allDownloads)
                        }
                        searchDialogFragments.binding.query.requestFocus()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }

            }

            1 -> {
                val fragment = fragment as StoragePermissionDialog
                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
                    // A denial is reported to the shared listener only when video access is still
                    // missing, but the dialog closes either way.
                    if(!fragment.checkVideoAccessPermission())
                        PermissionFragment.permissionStatusListener?.onPermissionDenied()
                    fragment.dismiss()
                    return true
                }
                return false
            }

            2 -> {
                val fragment = fragment as ShortsViewFragment
                // Kinds 2 and 3 react to both press and release of back, dismiss the nested dialog
                // if one exists, and consume the key even when it is null.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fragment.themedDialog?.dismiss()
                    return true
                }
                return false
            }

            3 -> {
                val fragment = fragment as TabsListFragment
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fragment.bottomSheetDialog?.dismiss()
                    return true
                }
                return false
            }

            else -> {
                // Every kind other than 0 to 3 lands here and is treated as the PIN screen.
                val fragment = fragment as PinFragment
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("onCreateDialog", "onCreateDialog: ")
                    fragment.dismiss()
                    return true
                }
                return false
            }
        }
    }

}
