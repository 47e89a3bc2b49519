package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.state.VideoCategory
import com.example.videodownloader.presentation.fragment.VideosHubFragment

/**
 * "See all" of one video hub section: opens the full list of that section's channel. Kind picks
 * the section: 0 short films, 1 TV, 2 tech, 3 news, 4 fun, any other value video games.
 */
class SeeAllClickListener(
    private val fragment: VideosHubFragment,
    private val activity: FragmentActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val category = when (kind) {
            0 -> VideoCategory.SHORTFILMS
            1 -> VideoCategory.TV
            2 -> VideoCategory.TECH
            3 -> VideoCategory.NEWS
            4 -> VideoCategory.FUN
            else -> VideoCategory.VIDEOGAMES
        }
        fragment.openCategory(category)
    }
}
