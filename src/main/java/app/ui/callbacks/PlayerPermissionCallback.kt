/*
 * Handles permission-request results for a PlayerFragment, with kind choosing how the result is
 * read. Kind 0 expects a map of permission grants and loads videos when both storage entries are
 * granted. Any other kind expects one Boolean, loads videos or reports a denial, and then either
 * navigates or shows a rationale dialog.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.Manifest
import app.callbacks2.DeferredInitializer
import app.fragment.permission.PermissionFragment
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.PlayerFragment
import androidx.activity.result.ActivityResultCallback

class PlayerPermissionCallback(val fragment: PlayerFragment, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // Loading needs both entries to be exactly true. A missing entry reads as null,
                // fails the comparison, and nothing happens.
                val map = result as Map<*, *>
                val fragment = this.fragment
                val o1 = map[Manifest.permission.READ_EXTERNAL_STORAGE]
                val b: Boolean = true
                if (o1 == b && map[Manifest.permission.WRITE_EXTERNAL_STORAGE] == b) {
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        fragment.loadVideos(activity)
                    }
                }
            }
            else -> {
                // Every non-zero kind is treated as a single grant result, and nothing runs unless
                // the host activity is a MainActivity.
                val hasStoragePermission = result as Boolean
                val fragment = this.fragment
                val normalActivity = fragment.activity
                if (normalActivity is MainActivity) {
                    if (hasStoragePermission) {
                        fragment.loadVideos(normalActivity)
                        fragment.postAnalytics(normalActivity, "allowed_click")
                    } else {
                        fragment.postAnalytics(normalActivity, "denied_click")
                        fragment.postAnalytics(
                            normalActivity,
                            "storage_second_dialogue_displayed"
                        )
                        // When the rationale check passes, the code navigates to another
                        // destination. Otherwise it sets a static flag on PermissionFragment
                        // before showing the dialog, whose action builds and invokes a
                        // DeferredInitializer.
                        if (fragment.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO")) {
                            NavHostFragment.findNavController(fragment).navigate(2131361938, null, null)
                        } else {
                            PermissionFragment.isPlayerFragment = true
                            fragment.showRationalDialog { DeferredInitializer(fragment, 14)() }
                        }
                    }
                }
            }
        }
    }
}
