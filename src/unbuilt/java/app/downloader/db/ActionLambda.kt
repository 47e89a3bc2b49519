package app.downloader.db

import I0.P
import android.content.DialogInterface
import android.content.IntentSender
import android.util.Log
import app.ads.DialogManager
import app.databinding.DownloadDialogBinding
import app.model.LinkHistory
import app.prefs.DownloadFilter
import app.prefs.SortOrder
import app.ui.callbacks.DownloadsFragmentLambda
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import y7.m_2

/**
 * Runs one UI, navigation or insert action chosen by kind; any kind above 6 is treated as the
 * navigator case.
 */
class ActionLambda(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = owner as DownloaderDao
                val history = extra as LinkHistory
                // The insert uses the connection passed in as p1, not one held by the DAO.
                self.linkHistoryInsert.e(p1 as R0.a_2, history)
                Unit
            }

            1 -> {
                val self = owner as DownloaderDao
                val status = extra as SavedStatus
                self.savedStatusInsert.e(p1 as R0.a_2, status)
                Unit
            }

            2 -> {
                val manager = owner as com.google.android.play.core.appupdate.e_2
                val activity = extra as MainActivity
                val result = p1 as com.google.android.play.core.appupdate.a_2
                val availability = result.a
                val pendingIntent = result.b
                // The update flow starts only when availability is 2 and a pending intent is
                // present.
                if (availability == 2) {
                    com.google.android.play.core.appupdate.j.a()
                    if (pendingIntent != null) {
                        try {
                            com.google.android.play.core.appupdate.j.a()
                            if (!result.c) {
                                // c is set before the intent is started, so the same result can
                                // never start the flow twice.
                                result.c = true
                                // Request code 1000 lets the activity recognise this result when
                                // it returns.
                                activity.startIntentSenderForResult(
                                    pendingIntent.intentSender, 1000, null, 0, 0, 0, null
                                )
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            // A failed launch is only logged and the action still returns Unit.
                            B0.a_2.r("configure: ", e.message, "MAIN_ACTIVITY")
                        }
                    }
                }
                Unit
            }

            3 -> {
                val fragment = owner as DownloadsFragment
                val dialog = extra as DialogInterface
                val success = p1 as Boolean
                if (success) {
                    fragment.showSnackBar(
                        fragment.getString(R.string.file_has_been_deleted),
                        fragment.binding.parentDownloads
                    )
                } else {
                    fragment.showSnackBar(
                        fragment.getString(R.string.failed_to_delete_file),
                        fragment.binding.parentDownloads
                    )
                }
                val downloadsViewModel = fragment.viewModel
                val prefs = fragment.preferences
                // Prefs returning null fall back to DATE_LATEST and ALL, so the list is re-sorted
                // after every delete, whether it succeeded or failed.
                val sort = prefs.sortOrder() ?: SortOrder.DATE_LATEST
                val filter = prefs.downloadFilter() ?: DownloadFilter.ALL
                downloadsViewModel.sortDownloads(sort, filter)
                fragment.downloadsAdapter.setSelectionMode(false)
                dialog.dismiss()
                // 8 is View.GONE, which hides the loading view once the dialog is dismissed.
                fragment.binding.loadingView.visibility = 8
                Unit
            }

            4 -> {
                val activity = owner as androidx.fragment.app.H_2
                val fragment = extra as DownloadsFragment
                // The fraction is scaled and truncated, for example 0.456f gives 45.
                val progressPercent = ((p1 as Float) * 100).toInt()
                val progressText = "Progress: $progressPercent%"
                Log.d("conversion_Progress", progressText)
                // The progress dialog is requested again for every progress update.
                DialogManager.showAnimatedProgressDialog(
                    activity,
                    progressPercent,
                    fragment.preferences.dialogTheme(),
                    DownloadsFragmentLambda(fragment, 8)
                )
                Unit
            }

            5 -> {
                val fragment = owner as WatchMoviesFragment
                val binding = extra as DownloadDialogBinding
                val newName = p1 as String

                Log.d(fragment.logTag, "showDownloadDialog: renameDialog: Successfully Rename ")
                binding.fileNameInput.setText(newName)
                Unit
            }

            6 -> {
                val anonymousNavOptionsBuilder = owner as v0.y_2
                val builder = (extra as v0.o_2).b
                val optionsBuilder = p1 as v0.F_2
                val anonymousObject = P(17)
                val animBuilderObj = v0.c_2()
                // a and b start at -1 before P(17) runs, so any field it leaves unset reaches f
                // and g as -1.
                animBuilderObj.a = -1
                animBuilderObj.b = -1
                anonymousObject.invoke(animBuilderObj)

                val internalOptionsBuilder = optionsBuilder.a
                internalOptionsBuilder.f = animBuilderObj.a
                internalOptionsBuilder.g = animBuilderObj.b
                internalOptionsBuilder.h = -1
                internalOptionsBuilder.i = -1

                if (anonymousNavOptionsBuilder is v0.z_2) {
                    val iterator = m_2.b(anonymousNavOptionsBuilder, P(20)).iterator()
                    var reachable = false
                    while (iterator.hasNext()) {
                        // The loop stops at the first element equal to the current destination's
                        // i.
                        if (iterator.next() == builder.f()?.i) {
                            reachable = true
                            break
                        }
                    }
                    // Pop up to the start destination only when no element of the sequence matches
                    if (!reachable) {
                        val destId = a.a_2.e(
                            builder.g()
                        ).e.a
                        optionsBuilder.d = destId
                        val popBuilder = v0.Q_2()
                        P(18).invoke(popBuilder)
                        optionsBuilder.e = popBuilder.a
                    }
                }
                Unit
            }
            else -> {
                val navigator = owner as v0.O_2
                val navOptions = extra as v0.E_2
                val backStackEntry = p1 as v0.i

                val destination = backStackEntry.e
                val arguments = backStackEntry.t

                // Returns null when the entry has no destination or navigator.c returns null, and
                // returns the same entry when c hands back its own destination.
                val currentDestination = destination?.let { dest ->
                    navigator.c(dest, arguments.a(), navOptions)?.let { targetDestination ->
                        if (targetDestination == dest) backStackEntry else {
                            // A different target destination gets a new entry built from a copy of
                            // the arguments.
                            navigator.b().b(targetDestination, targetDestination.a(arguments.a()))
                        }
                    }
                }
                currentDestination
            }
        }
    }
}
