/*
 * Packs several unrelated one-argument callbacks into one function object: the constructor fixes
 * the branch (kind) and two captured values (owner, extra), and invoke supplies the third value as
 * p1. Each branch casts owner, extra and p1 to the types it expects. A mismatched construction
 * therefore fails with ClassCastException only when the callback fires. The branches cover row
 * inserts on a SQLite connection, the in-app update check, downloads-screen feedback, a rename
 * result and navigation steps, and every branch returns Unit.
 */
package app.downloader.db

import android.content.DialogInterface
import android.content.IntentSender
import android.util.Log
import app.ads.DialogManager
import app.databinding.DownloadDialogBinding
import app.model.LinkHistory
import settings.DownloadFilter
import settings.SortOrder
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.SQLiteConnection
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.ui.callbacks.DownloadsFragmentLambda
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator

/**
 * Kind picks the branch in invoke. Any value other than 0 through 6 falls to the navigator branch,
 * so an unexpected kind is treated as that case rather than rejected.
 */
class ActionLambda(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : (Any?) -> Any? {
    /**
     * What p1 means depends on kind: a connection for kinds 0 and 1, an AppUpdateInfo for kind 2,
     * a success flag for kind 3, a progress fraction for kind 4 and a new name for kind 5.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = owner as DownloaderDao
                val history = extra as LinkHistory
                // The insert runs on the connection handed in, so the caller decides which
                // connection and transaction the LinkHistory row goes into; the DAO only supplies
                // the insert adapter.
                self.linkHistoryInsert.insert(p1 as SQLiteConnection, history)
                Unit
            }

            1 -> {
                val self = owner as DownloaderDao
                val status = extra as SavedStatus
                // Same pattern as kind 0, using the DAO's SavedStatus insert adapter.
                self.savedStatusInsert.insert(p1 as SQLiteConnection, status)
                Unit
            }

            2 -> {
                val manager = owner as AppUpdateManager
                val activity = extra as MainActivity
                val result = p1 as AppUpdateInfo
                // The immediate update flow starts only when an update is available. Request code
                // 1000 lets the activity recognise this result when it returns.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // A SendIntentException from starting the flow is only logged, so no update
                    // prompt appears and the callback still returns Unit.
                    try {
                        manager.startUpdateFlowForResult(
                            result, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 1000
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Log.d("MAIN_ACTIVITY", "configure: " + e.message)
                    }
                }
                Unit
            }

            3 -> {
                val fragment = owner as DownloadsFragment
                val dialog = extra as DialogInterface
                val success = p1 as Boolean
                // Only the snackbar text depends on whether the delete succeeded. The list refresh
                // and cleanup below run in both cases.
                if (success) {
                    fragment.showSnackBar(
                        fragment.getString(R.string.file_has_been_deleted),
                        fragment.binding.root
                    )
                } else {
                    fragment.showSnackBar(
                        fragment.getString(R.string.failed_to_delete_file),
                        fragment.binding.root
                    )
                }
                val downloadsViewModel = fragment.viewModel
                val prefs = fragment.preferences
                // Either stored preference may be null; the resort then falls back to
                // SortOrder.DATE_LATEST and DownloadFilter.ALL.
                val sort = prefs.getSortOrder() ?: SortOrder.DATE_LATEST
                val filter = prefs.getDownloadFilter() ?: DownloadFilter.ALL
                downloadsViewModel.sortDownloads(sort, filter)
                // Selection mode is switched off before the dialog is dismissed and the loading
                // view hidden, so the adapter leaves multi-select once the delete has been
                // reported.
                fragment.downloadsAdapter.setSelectionMode(false)
                dialog.dismiss()
                fragment.binding.loadingView.visibility = 8
                Unit
            }

            4 -> {
                val activity = owner as FragmentActivity
                val fragment = extra as DownloadsFragment
                // p1 is a fraction. Multiplying by 100 and truncating with toInt turns 0.456 into
                // 45, which is both logged and passed to the dialog.
                val progressPercent = ((p1 as Float) * 100).toInt()
                val progressText = "Progress: $progressPercent%"
                Log.d("conversion_Progress", progressText)
                // DialogManager is called on every progress report, with the fragment's current
                // theme and a DownloadsFragmentLambda as its callback.
                DialogManager.showAnimatedProgressDialog(
                    activity,
                    progressPercent,
                    fragment.preferences.getTheme(),
                    DownloadsFragmentLambda(fragment, 8) as () -> Unit
                )
                Unit
            }

            5 -> {
                val fragment = owner as WatchMoviesFragment
                val binding = extra as DownloadDialogBinding
                val newName = p1 as String

                Log.d(fragment.logTag, "showDownloadDialog: renameDialog: Successfully Rename ")
                // The new name from the rename dialog replaces the dialog's title text directly,
                // with no further check.
                binding.titleText.setText(newName)
                Unit
            }

            6 -> {
                // NavController.handleDeepLink's options for each deep-link destination: no
                // animations, and a graph outside the current destination's hierarchy pops up to
                // the graph's start destination, saving its state.
                val node = owner as NavDestination
                val navController = extra as NavController
                (p1 as NavOptionsBuilder).apply {
                    anim { enter = 0; exit = 0 }
                    if (node is NavGraph && node.hierarchy.none { it == navController.currentDestination?.parent }) {
                        // saveState keeps the state of the popped destinations so it can be
                        // restored when they are revisited.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                    }
                }
                Unit
            }
            else -> {
                // Navigator.navigate(entries, navOptions, extras)'s step for one back stack entry:
                // navigate to its destination and push the entry it resolves to.
                (owner as Navigator<*>).navigate(listOf(p1 as NavBackStackEntry), extra as NavOptions?, null)
                Unit
            }
        }
    }
}
