/*
 * Applies one of eight fixed playback speeds chosen from a bottom-sheet dialog. Options 0 to 5
 * select 1x, 1.25x, 1.5x, 2x, 3x and 4x, option 6 selects 0.75x, and every other value selects
 * 0.5x. Each branch colours the chosen label, sets the speed on the player, stores it on the
 * activity, saves it through sharedPref, updates the speed text and closes the dialog.
 */
package app.player

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import speedbinding.BottomSheetPlayerSpeedBinding
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

// Click Listener for Speed Options
class SpeedOptionClickListener(
    private val speedDialogBinding: BottomSheetPlayerSpeedBinding,
    private val activity: VideoPlayerActivity,
    private val dialog: BottomSheetDialog,
    private val speedOption: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Option numbers do not follow speed order: the two slower-than-normal speeds are 6 and
        // the fallback.
        when (speedOption) {
            // Only the tapped label is recoloured; labels of other options are left as they were.
            0 -> {
                (speedDialogBinding.tvSpeed1 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                // With no player the call is skipped, yet the speed is still stored and saved
                // below.
                activity.player?.setPlaybackSpeed(1.0f)
                activity.playbackSpeed = 1.0f
                // Reads back activity.playbackSpeed, so it must follow the assignment above or the
                // previous speed would be saved.
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                // The label drops trailing zeros, so 1.0 shows as 1X and 1.25 as 1.25X.
                activity.binding.tvSpeed.text = "1X"
                // Dismissed last, once the player, the preference and the label already hold the
                // new speed.
                dialog.dismiss()
            }

            1 -> {
                (speedDialogBinding.tvSpeed125 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                activity.player?.setPlaybackSpeed(1.25f)
                activity.playbackSpeed = 1.25f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "1.25X"
                dialog.dismiss()
            }

            2 -> {
                (speedDialogBinding.tvSpeed15 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                activity.player?.setPlaybackSpeed(1.5f)
                activity.playbackSpeed = 1.5f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "1.5X"
                dialog.dismiss()
            }

            // Branches differ only in the label view, the speed value and its text; a change to
            // the steps must be made in all eight.
            3 -> {
                (speedDialogBinding.tvSpeed2 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                activity.player?.setPlaybackSpeed(2.0f)
                activity.playbackSpeed = 2.0f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "2X"
                dialog.dismiss()
            }

            4 -> {
                (speedDialogBinding.tvSpeed3 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                activity.player?.setPlaybackSpeed(3.0f)
                activity.playbackSpeed = 3.0f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "3X"
                dialog.dismiss()
            }

            5 -> {
                (speedDialogBinding.tvSpeed4 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                activity.player?.setPlaybackSpeed(4.0f)
                activity.playbackSpeed = 4.0f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "4X"
                dialog.dismiss()
            }

            6 -> {
                (speedDialogBinding.tvSpeed075 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )
                activity.player?.setPlaybackSpeed(0.75f)
                activity.playbackSpeed = 0.75f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "0.75X"
                dialog.dismiss()
            }

            else -> {
                (speedDialogBinding.tvSpeed05 as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(activity, 2131099697)
                )

                // Reached by any speedOption outside 0 to 6, negatives included, so an unexpected
                // value falls back to half speed.
                activity.player?.setPlaybackSpeed(0.5f)
                activity.playbackSpeed = 0.5f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "0.5X"
                dialog.dismiss()
            }
        }
    }
}
