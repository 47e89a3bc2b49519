package app.ui.callbacks

import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.PlayerFragment
import kotlin.jvm.internal.Ref

/**
 * Carries the same values runVideoClick takes, apart from the clicked item.
 */
class PlayerClickContext(
    val fragment: PlayerFragment,
    val urlsRef: Ref.ObjectRef<Iterable<VideoFile>>,
    val hostActivity: FragmentActivity)
