/*
 * Builds a no-argument callback for the storage permission dialog, with the button picked by the
 * action number given at construction. Actions 0 and 1 log a dismissal event, close the dialog and
 * report a denial to the shared permission listener if video access is still missing. Action 0
 * closes before checking, while 1 checks first. Any other action logs an allow click and starts
 * the dialog's permission request.
 */
package app.ui.callbacks

import android.os.Build
import app.ads.AdHelper
import app.fragment.permission.PermissionFragment

class PermissionDialogAction(
    private val dialog: StoragePermissionDialog,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                dialog.activity?.let {
                    AdHelper.logEvent(
                        it,
                        "storage_maybe_later_click"
                    )
                }
                dialog.dismiss()
                if (!dialog.checkVideoAccessPermission())
                    // The listener is a static field on PermissionFragment, so nobody is told of
                    // the denial if it is null.
                    PermissionFragment.permissionStatusListener?.onPermissionDenied()
            }

            1 -> {
                dialog.activity?.let {
                    AdHelper.logEvent(
                        it,
                        "storage_cross_click"
                    )
                }
                if (!dialog.checkVideoAccessPermission())
                    PermissionFragment.permissionStatusListener?.onPermissionDenied()
                dialog.dismiss()
            }

            else -> {
                dialog.activity?.let {
                    AdHelper.logEvent(
                        it,
                        "storage_allow_click"
                    )
                }
                // Below API 33 (TIRAMISU) the request asks for both legacy external storage
                // permissions. From 33 on it asks only for READ_MEDIA_VIDEO.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    val permissions = arrayListOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    dialog.activityResultLauncherForVideo.launch(permissions.toTypedArray())
                } else {
                    val permissions = arrayListOf(
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                    )
                    dialog.activityResultLauncherForVideo.launch(permissions.toTypedArray())
                }
            }
        }
    }
}
