/*
 * Runs the player's popup-menu actions, selected by menuOption: brightness, volume, speed, share,
 * night mode, picture-in-picture and, for any other value, a gesture introduction sheet. Every
 * branch first logs an analytics event and every branch dismisses the popup, before opening a
 * follow-up dialog where there is one.
 */
package app.player

import android.os.Build
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.intro.IntroductionFragment
import com.billing.videoplayer.VideoPlayerActivity

// Click Listener for Menu Items
class MenuItemClickListener(
    private val activity: VideoPlayerActivity,
    private val dialog: PopupWindow,
    private val menuOption: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (menuOption) {
            0 -> {
                VideoPlayerActivity.logAnalyticsEvent(activity, "brightness_click")
                // The brightness and volume panels are exclusive: showing one hides the other, and
                // option 1 does the reverse.
                Constants.helper.show(activity.binding.llBrightness)
                Constants.helper.hide(activity.binding.llVolume)
                activity.adjustBrightness(0.001f)
                dialog.dismiss()
            }

            1 -> {
                VideoPlayerActivity.logAnalyticsEvent(activity, "volume_click")
                Constants.helper.hide(activity.binding.llBrightness)
                Constants.helper.show(activity.binding.llVolume)
                activity.adjustVolume(0.001f)
                dialog.dismiss()
            }

            2 -> {
                VideoPlayerActivity.logAnalyticsEvent(activity, "speed_click")
                dialog.dismiss()
                activity.showSpeedDialog()
            }

            3 -> {
                VideoPlayerActivity.logAnalyticsEvent(activity, "share_click")
                val localVideoFiles = VideoPlayerActivity.localVideoFiles
                Log.d("VIDEO_PLAYER_ACTIVITY", "menuDialog: share feature${localVideoFiles.size}")
                // An index past the list end throws before shareApp runs, so sharing is skipped
                // with only a stack trace; an empty list skips it silently.
                try {
                    if (localVideoFiles.isNotEmpty()) {
                        val file = localVideoFiles[VideoPlayerActivity.currentIndex]
                        VideoPlayerActivity.shareApp(activity)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }

            4 -> {
                VideoPlayerActivity.logAnalyticsEvent(activity, "night_mode_click")
                // Any state other than VISIBLE, including GONE, counts as hidden, so the overlay
                // is shown.
                if (activity.binding.nightMode.visibility == View.VISIBLE) {
                    Constants.helper.hide(activity.binding.nightMode)
                } else {
                    Constants.helper.show(activity.binding.nightMode)
                }
                dialog.dismiss()
            }

            5 -> {
                VideoPlayerActivity.logAnalyticsEvent(activity, "pip_mode_click")
                // Picture-in-picture needs API 26; older devices only get a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.enterPictureInPicture()
                } else {
                    Toast.makeText(activity, "This feature is not available in your device", Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }

            else -> {
                // Any menuOption above 5 or below 0 ends here.
                VideoPlayerActivity.logAnalyticsEvent(activity, "gesture_click")
                dialog.dismiss()
                // INVISIBLE keeps the toolbar's layout space, unlike GONE.
                activity.binding.toolBar.visibility = View.INVISIBLE
                activity.binding.shimmerLayout.startShimmer()
                // Set on the shared field before the fragment is created and shown.
                IntroductionFragment.theme = 2132083153
                val fragment = IntroductionFragment()
                fragment.show(activity.supportFragmentManager, "introduction_fragment")
            }
        }
    }
}
