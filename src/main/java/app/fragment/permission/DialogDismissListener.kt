/*
 * Routes a dialog's dismissal by kind: kind 0 hands the fragment to
 * PermissionFragment.onPlayerDismissed, and any other kind casts it to SettingsFragment and clears
 * its dialog field.
 */
package app.fragment.permission

import android.content.DialogInterface
import com.example.videodownloader.presentation.fragment.SettingsFragment

class DialogDismissListener(
    val fragment: PermissionFragment,
    val kind: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when(kind) {
            0 -> {
                PermissionFragment.onPlayerDismissed(fragment)
            }
        
            else -> {
                (fragment as SettingsFragment).dialog = null
            }
        }
    }
}
