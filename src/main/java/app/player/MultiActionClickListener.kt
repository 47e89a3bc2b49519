package app.player

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.adapter.InterestViewHolder
import app.adapter.ShortsAdapter
import app.databinding.SearchSheetBinding
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.VideosRegionSelectFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment

/**
 * A click listener that runs one of several actions on [target],
 * chosen by [actionType].
 *
 * @param target The object on which to perform the action, cast to a specific type.
 * @param actionType Selects the action to be performed.
 */
class MultiActionClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    /**
     * target must have the type that actionType expects, or the cast throws ClassCastException on
     * click. Any value outside 0..11 treats target as a PrivateFragment.
     */
    override fun onClick(v: View?) {
        when (actionType) {
            // From VideoPlayerActivity
            0 -> (target as AlertDialog).dismiss()

            // From InterestViewHolder
            1 -> (target as InterestViewHolder).let { it.checkBox.isChecked = !it.checkBox.isChecked }

            // From ShortsAdapter
            2 -> (target as ShortsAdapter).callback?.onRetry()

            // From SearchSheetBinding
            3 -> (target as SearchSheetBinding).query.text.clear()

            // Kinds 4 to 7 were Material's date-picker header toggle and text-field end-icon
            // clicks (clear text, dropdown, password toggle); the real library handles those
            // itself, and no own code builds these kinds.
            4, 5, 6, 7 -> Unit

            // From LinkHistoryFragment
            8 -> (target as LinkHistoryFragment).handleBackPress()

            // From ProgressFragment
            9 -> (target as ProgressFragment).findNavController().navigate(2131361944, null, null)

            // From TrendingFragment
            10 -> (target as TrendingFragment).showInterstitialAd()

            // From VideosRegionSelectFragment
            11 -> (target as VideosRegionSelectFragment).findNavController().popBackStack()

            // From PrivateFragment
            else -> (target as PrivateFragment).apply {
                Log.d("add_video_tag", "initListeners: back")
                val currentBackStackEntry = findNavController().currentBackStackEntry
                // Navigates only when the current destination has this id; otherwise the click
                // only logs.
                if (currentBackStackEntry != null && currentBackStackEntry.destination.id == 2131362946) {
                    findNavController().navigate(2131361943, null, null)
                }
            }
        }
    }
}
