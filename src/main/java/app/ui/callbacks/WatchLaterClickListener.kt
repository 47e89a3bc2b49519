/*
 * Handles two click actions for WatchLaterFragment, chosen by kind. Kind 0 pops the back stack,
 * and any other kind navigates to the home fragment. Both act only while the current back-stack
 * entry is the watch-later destination, so a repeated or late click after navigation has moved on
 * does nothing. Navigating home also requires the host activity to be MainActivity.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.WatchLaterFragment

class WatchLaterClickListener(
    val fragment: WatchLaterFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val videos = WatchLaterFragment.Companion.cachedVideos
                val currentEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                // currentBackStackEntry is null when the back stack is empty, and then the click
                // does nothing.
                if (currentEntry != null && currentEntry.destination.id == R.id.watchLaterFragment) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }

            else -> {
                val videos2 = WatchLaterFragment.Companion.cachedVideos

                val hostActivity = fragment.activity
                if (hostActivity != null && hostActivity is MainActivity) {
                    val activity: MainActivity = hostActivity
                    val currentEntry2 = NavHostFragment.findNavController(fragment).currentBackStackEntry
                    if (currentEntry2 != null && currentEntry2.destination.id == R.id.watchLaterFragment) {
                        // With null arguments and null NavOptions, the action's own settings from
                        // the navigation graph apply.
                        NavHostFragment.findNavController(fragment).navigate(
                            R.id.action_watchLaterFragment_to_HomeFragment,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }
}
