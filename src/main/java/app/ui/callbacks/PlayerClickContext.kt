package app.ui.callbacks

import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.PlayerFragment

/**
 * Carries the same values runVideoClick takes, apart from the clicked item.
 * The list is the one MediaLibraryLoader fills, so clicks see the items it adds later.
 */
class PlayerClickContext(
    val fragment: PlayerFragment,
    val dailyMotionUrlsRef: List<Any>,
    val hostActivityRef: FragmentActivity)
