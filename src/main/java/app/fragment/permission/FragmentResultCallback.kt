/*
 * Receives activity results for PermissionFragment's four launchers and picks a branch by kind: 0,
 * 1 and 2 pass the permission map to the video, audio and image handlers, and any other kind
 * treats the value as a folder-picker result. Every branch casts the value unchecked, so each kind
 * number must match the contract it was registered with.
 */
package app.fragment.permission

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.status.WhatsAppStatusPaths
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment

class FragmentResultCallback<T>(
    val fragment: PermissionFragment,
    val kind: Int
) : androidx.activity.result.ActivityResultCallback<T> {

    override fun onActivityResult(value: T) {
        when(kind) {
            0 -> {
                PermissionFragment.handleVideoPermissionResult(fragment, value as Map<String, Boolean>)
            }
        
            1 -> {
                PermissionFragment.handleAudioPermissionResult(fragment, value as Map<String, Boolean>)
            }
        
            2 -> {
                PermissionFragment.handleImagePermissionResult(fragment, value as Map<String, Boolean>)
            }
        
            else -> {
                val result = value as androidx.activity.result.ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val treeUri = data?.data
                    if (treeUri != null) {
                        // Persisting read and write access keeps the picked tree usable after a
                        // restart; a cancelled pick or a missing URI skips all of this.
                        fragment.requireActivity().contentResolver.takePersistableUriPermission(
                            treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        Log.d("BASE_FRAGMENT", "Permission granted: ")
                        val whatsappAccess =  if(fragment.preferences.getWhatsappAccess() == "whatsapp permission") WhatsAppStatusPaths.statusTreeUri.toString() else WhatsAppStatusPaths.businessStatusTreeUri.toString()
                        // The state flips only when the persisted grants now hold the exact
                        // expected tree string, so picking another folder keeps its grant but
                        // leaves the state unchanged.
                        if (fragment.checkWhatsappPermission(fragment.requireContext(), whatsappAccess)) {
                            WhatsappBaseFragment.permissionGrantedState.value = true
                        }
                    }
                }
            }
        }
    }
}
