/*
 * Builds the navigation actions that leave the shorts screen, as NavDirections to hand to
 * NavController.navigate. The home action carries only its action id, while the full-view action
 * also packs a TrendingVideo into its arguments. Callers get both through the companion functions,
 * since the constructors are private.
 */
package com.example.videodownloader.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import java.io.Serializable

/** The navigation actions from shortsViewFragment, written the way Safe Args generates them. */
class ShortsViewFragmentDirections private constructor() {

    /**
     * A data class, so two actions built from equal videos compare equal.
     */
    private data class ActionShortsViewFragmentToShortsFullViewFragment(
        val video: TrendingVideo
    ) : NavDirections {
        override val actionId: Int = R.id.action_shortsViewFragment_to_shortsFullViewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                val value: Any = video
                // The bundle is rebuilt on each read, and a video that is neither Parcelable nor
                // Serializable leaves it empty, with no "video" entry.
                if (value is Parcelable) {
                    result.putParcelable("video", value)
                } else if (value is Serializable) {
                    result.putSerializable("video", value)
                }
                return result
            }
    }

    companion object {
        fun actionShortsViewFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_shortsViewFragment_to_homeFragment)

        fun actionShortsViewFragmentToShortsFullViewFragment(video: TrendingVideo): NavDirections =
            ActionShortsViewFragmentToShortsFullViewFragment(video)
    }
}
