/*
 * Handles taps on the video player's controls: one listener class serves many views, each instance
 * built with a fixed integer id that onClick branches on to act on the shared VideoPlayerActivity.
 * Branches read or change the activity's binding views, its shared preferences and companion state
 * such as currentIndex, isLocalMode, isUrlMode and the two media lists, then call activity methods
 * like preparePlayer, updateRepeatMode or enterPictureInPicture. Both lists are read at
 * currentIndex, so branches that move it keep it inside the active list before preparing the
 * player. Some branches open further UI (a popup menu, a bottom sheet, a capture view) and hand
 * its rows to other listeners.
 */
package app.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.F1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.ads.ClickDispatcher
import app.data.PopupViewBinding
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The id is fixed at construction, so each control view needs its own instance; any id outside 0
 * to 19 falls through to the final else branch.
 */
class ControlClickListener(val activity: VideoPlayerActivity, val id: Int): View.OnClickListener{
    override fun onClick(v: View){
        // Branches are independent; none falls through to another, and each reads live activity
        // state at tap time rather than state captured when the listener was built.
        when(id){
            0 ->{
                // The safe calls make a missing configuration compare unequal, so anything other
                // than a confirmed portrait orientation (landscape, undefined or unavailable)
                // requests portrait, and only a confirmed portrait requests landscape.
                if (activity.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            1 -> {
                // resize modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom
                when (activity.binding.playerView.resizeMode) {
                    0 -> {
                        activity.binding.playerView.resizeMode = 4
                        // The icon and toast are set in the same branch as the mode so the button
                        // image and message always match the mode just applied.
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231602, null))
                        Toast.makeText(activity, activity.resources.getString(2132017709), Toast.LENGTH_SHORT).show()
                    }
                    2 -> {
                        activity.binding.playerView.resizeMode = 1
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231599, null))
                        Toast.makeText(activity, activity.resources.getString(2132017708), Toast.LENGTH_SHORT).show()
                    }
                    3 -> {
                        activity.binding.playerView.resizeMode = 2
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231598, null))
                        Toast.makeText(activity, activity.resources.getString(2132017707), Toast.LENGTH_SHORT).show()
                    }
                    4 -> {
                        activity.binding.playerView.resizeMode = 3
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231601, null))
                        Toast.makeText(activity, activity.resources.getString(2132017705), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        activity.binding.playerView.resizeMode = 0
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231600, null))
                        Toast.makeText(activity, activity.resources.getString(2132017706), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                // Only the exact stored string REPEATMODEONCE counts as on; any other stored
                // value, including an unset one, switches repeat on.
                if (activity.sharedPref.getRepeatMode() == "REPEATMODEONCE") {
                       activity.updateRepeatMode("REPEATNONE")
                } else {
                       activity.updateRepeatMode("REPEATMODEONCE")
                }
            }
            3 -> {
                // Below Android O nothing happens and the tap is silently ignored; branch 10 is
                // the variant that logs the click and tells the user.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.enterPictureInPicture()
                }

            }
            4 -> {activity.finish()}
            5 -> {
                // The path expression's value is not used; its effect is that an index outside the
                // active list throws before finish, the exception is printed, and the activity
                // stays open.
                try {
                    when(VideoPlayerActivity.isLocalMode) {
                        false -> {
                            VideoPlayerActivity.localVideoFiles[VideoPlayerActivity.currentIndex].path
                        }

                        true -> {
                            VideoPlayerActivity.playlistItems[VideoPlayerActivity.currentIndex].uri().toString()
                        }
                    }
                    activity.finish()
                }

            catch (e: Exception) {
                e.printStackTrace()
            }}
            6 -> {
                // The more-button icon is swapped before the popup opens; the dismiss listener set
                // below is the hook that runs when the popup closes.
                activity.binding.ivMore.setImageResource(2131231114)
                val binding = PopupViewBinding.inflate(LayoutInflater.from(activity))
                // The last argument makes the popup focusable, so it takes input focus while
                // shown; it spans the full width and wraps its content height.
                val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

                val location = IntArray(2)
                activity.binding.topBar.getLocationInWindow(location)
                // The popup is placed just under the top bar in window coordinates: for a bar at
                // (0, 48) that is 56 px tall, it opens at x = -100, y = 104.
                val xOffset = location[0] - 100
                val yOffset = location[1] + activity.binding.topBar.height

                popupWindow.showAtLocation(activity.binding.topBar, Gravity.NO_GRAVITY, xOffset, yOffset)
                popupWindow.setOnDismissListener ( MenuDismissListener(activity))
                // Passing the stored mode back into updateRepeatMode reapplies the current setting
                // each time the menu opens, without changing it.
                activity.updateRepeatMode(activity.sharedPref.getRepeatMode())
                val isNightModeVisible = activity.binding.nightMode.visibility == View.VISIBLE
                // The icon on this menu row depends on whether the nightMode view is currently
                // visible, so it is chosen fresh on every opening.
                binding.ooriention.setImageResource(if (isNightModeVisible) 2131231000 else 2131231495)
                // Each row gets its own listener carrying the popup and a row index, so that
                // listener can act on the activity and close the popup; the lloriel row uses
                // ClickDispatcher, which also receives the popup binding.
                binding.llvolume.setOnClickListener(MenuItemClickListener(activity,popupWindow,0))
                binding.llspeed.setOnClickListener(MenuItemClickListener(activity,popupWindow,1))
                binding.llforward.setOnClickListener(MenuItemClickListener(activity,popupWindow,2))
                binding.llrepeat.setOnClickListener(MenuItemClickListener(activity,popupWindow,3))
                binding.lloriel.setOnClickListener(ClickDispatcher(activity,binding,popupWindow,1))
                binding.lldetail.setOnClickListener(MenuItemClickListener(activity,popupWindow,4))
                binding.llshare.setOnClickListener(MenuItemClickListener(activity,popupWindow,5))
                binding.llwebsearch.setOnClickListener(MenuItemClickListener(activity,popupWindow,6))
            }
            7 -> {
                // Same backward cycle as branch 1 (0, 4, 3, 2, 1, 0, with 1 and unknown values
                // resetting to 0), updating the icon through the binding.
                when (activity.binding.playerView.resizeMode) {
                    0 -> {
                        activity.binding.playerView.resizeMode = 4
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231602, null))
                        Toast.makeText(activity, activity.resources.getString(2132017709), Toast.LENGTH_SHORT).show()
                    }
                    2 -> {
                        activity.binding.playerView.resizeMode = 1
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231599, null))
                        Toast.makeText(activity, activity.resources.getString(2132017708), Toast.LENGTH_SHORT).show()
                    }
                    3 -> {
                        activity.binding.playerView.resizeMode = 2
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231598, null))
                        Toast.makeText(activity, activity.resources.getString(2132017707), Toast.LENGTH_SHORT).show()
                    }
                    4 -> {
                        activity.binding.playerView.resizeMode = 3
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231601, null))
                        Toast.makeText(activity, activity.resources.getString(2132017705), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        activity.binding.playerView.resizeMode = 0
                        activity.binding.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231600, null))
                        Toast.makeText(activity, activity.resources.getString(2132017706), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            8 -> {
                try {
                    // Items opened in URL mode get only a toast; the details sheet is built only
                    // when isUrlMode is false.
                    when(VideoPlayerActivity.isUrlMode) {
                        true -> {
                            Toast.makeText(activity,"No Details Found",Toast.LENGTH_LONG).show()
                        }

                        false -> {
                            val binding = F1_2.a(LayoutInflater.from(activity))
                            val dialog = BottomSheetDialog(activity, 2132083153)
                            // Expanding the sheet and setting its peek height to the full root
                            // height opens it at full size rather than partly collapsed.
                            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            dialog.behavior.peekHeight = activity.binding.root.height
                            dialog.setContentView(binding.a as ConstraintLayout)

                            // When isLocalMode is false the fields come from the File at
                            // currentIndex in localVideoFiles; when true they come from the
                            // playlist item at the same index through its accessor methods.
                            when (VideoPlayerActivity.isLocalMode) {
                                false -> {
                                    val localVideoFiles = VideoPlayerActivity.localVideoFiles
                                    (binding.e as AppCompatTextView).text = localVideoFiles[VideoPlayerActivity.currentIndex].name
                                    (binding.g as AppCompatTextView).text =
                                        Utils.formatFileSize(localVideoFiles[VideoPlayerActivity.currentIndex].length())
                                    (binding.f as AppCompatTextView).text = localVideoFiles[VideoPlayerActivity.currentIndex].absolutePath
                                    (binding.c as AppCompatTextView).text = DateFormat.format(
                                        "MMMM dd, yyyy",
                                        localVideoFiles[VideoPlayerActivity.currentIndex].lastModified()
                                    )
                                }

                                true -> {
                                    val playlistItems = VideoPlayerActivity.playlistItems
                                    (binding.e as AppCompatTextView).text = playlistItems[VideoPlayerActivity.currentIndex].title()
                                    (binding.g as AppCompatTextView).text =
                                        Utils.formatFileSize(playlistItems[VideoPlayerActivity.currentIndex].size())
                                    (binding.f as AppCompatTextView).text = playlistItems[VideoPlayerActivity.currentIndex].uri().toString()
                                    (binding.c as AppCompatTextView).text = DateFormat.format(
                                        "MMMM dd, yyyy",
                                        playlistItems[VideoPlayerActivity.currentIndex].dateModified()
                                    )
                                }
                            }
                            // An empty duration string hides its whole row instead of showing a
                            // blank value.
                            if(activity.videoDuration.isNotEmpty()){
                                (binding.d as AppCompatTextView).text = activity.videoDuration
                            }else{
                                Utils.gone(binding.b as LinearLayout)
                            }

                            // show runs last, so an out-of-range index or a failed cast above
                            // throws first, is printed by the catch, and no sheet appears.
                            dialog.show()

                        }
                    }


                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
            9 -> {
                // Same toggle rule as branch 2, but the repeat icon is updated before the mode so
                // the icon reflects the state being switched to.
                if (activity.sharedPref.getRepeatMode() == "REPEATMODEONCE") {
                    activity.ivRepeat.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231596, null))
                    activity.updateRepeatMode("REPEATNONE")
                } else {
                    activity.ivRepeat.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231597, null))
                    activity.updateRepeatMode("REPEATMODEONCE")
                }
            }
            10 -> {
                // The click is logged before the version check, so it is recorded even on devices
                // where picture-in-picture is refused.
                VideoPlayerActivity.logAnalyticsEvent(activity, "pip_mode_click")
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    activity.enterPictureInPicture()
                } else {
                    Toast.makeText(activity, "This feature is not available in your device", Toast.LENGTH_SHORT).show()
                }
            }
            11 -> {
                // The coroutine runs on the main dispatcher, which view drawing needs; the try
                // sits inside it because exceptions thrown inside launch would not reach a try
                // placed around it.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        when(VideoPlayerActivity.isLocalMode){
                            true -> {
                                // With isLocalMode true the title and uri come from playlistItems,
                                // mirroring the mode mapping of the details branch.
                                val path = VideoPlayerActivity.playlistItems[VideoPlayerActivity.currentIndex].uri()
                                if(!screenshots){
                                    // The bitmap has the player view's size; if either dimension
                                    // is 0 createBitmap throws, and the catch below prints it
                                    // without showing anything.
                                    val screenshot = Bitmap.createBitmap(activity.binding.playerView.width,activity.binding.playerView.height,Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(screenshot)
                                    // Drawing the ll layout first and then the player view makes
                                    // the player view paint over the layout where they overlap on
                                    // the canvas.
                                    activity.binding.ll.draw(canvas)
                                    activity.binding.playerView.draw(canvas)
                                    // Posting to the main looper defers the capture view until the
                                    // current main-thread work finishes, so it opens after the
                                    // bitmap is fully drawn.
                                    Handler(Looper.getMainLooper()).post {
                                        CaptureView(activity,VideoPlayerActivity.playlistItems[VideoPlayerActivity.currentIndex].title(),path,activity.sharedPref,screenshot,activity.binding.playPause).show()

                                        Toast.makeText(activity,"Saved image at Pictures/showtime",Toast.LENGTH_LONG).show()
                                    }

                                }else{
                                    Toast.makeText(activity,"Screenshots are disabled!",Toast.LENGTH_LONG).show()
                                }
                            }

                            false -> {
                                // With isLocalMode false the capture uses the File path and name
                                // from localVideoFiles at currentIndex.
                                val path = VideoPlayerActivity.localVideoFiles[VideoPlayerActivity.currentIndex].path
                                if(!screenshots){
                                    val screenshot = Bitmap.createBitmap(activity.binding.playerView.width,activity.binding.playerView.height,Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(screenshot)
                                    activity.binding.ll.draw(canvas)
                                    activity.binding.playerView.draw(canvas)
                                    Handler(Looper.getMainLooper()).post {
                                        CaptureView(activity,VideoPlayerActivity.localVideoFiles[VideoPlayerActivity.currentIndex].name,path,activity.sharedPref,screenshot,activity.binding.playPause).show()
                                        Toast.makeText(activity,"Saved image at Pictures/showtime",Toast.LENGTH_LONG).show()
                                    }

                                }else{
                                    Toast.makeText(activity,"Screenshots are disabled!",Toast.LENGTH_LONG).show()
                                }
                            }
                        }




                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }

            }
            12 -> {
                // How orientation is locked or unlocked is left entirely to the activity method.
                activity.toggleOrientationLock()
            }
            13 -> {
                // The click is logged before the speed dialog opens, so every tap is counted even
                // if the dialog fails.
                VideoPlayerActivity.logAnalyticsEvent(activity, "speed_click")
                activity. showSpeedDialog()
            }
            14 -> run {
                // Same backward cycle again (0, 4, 3, 2, 1, 0), but the icon is set through the
                // activity's own ivRatio reference instead of the binding's.
                when (activity.binding.playerView.resizeMode) {
                        0 -> {
                            activity.binding.playerView.resizeMode = 4
                            activity.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231602, null))
                            Toast.makeText(activity,activity.resources.getString(2132017709), Toast.LENGTH_SHORT).show()
                        }
                        2 -> {
                            activity.binding.playerView.resizeMode = 1
                            activity.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231599, null))
                            Toast.makeText(activity,activity.resources.getString(2132017708), Toast.LENGTH_SHORT).show()
                        }
                        3 -> {
                            activity.binding.playerView.resizeMode = 2
                            activity.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231598, null))
                            Toast.makeText(activity,activity.resources.getString(2132017707), Toast.LENGTH_SHORT).show()
                        }
                        4 -> {
                            activity.binding.playerView.resizeMode = 3
                            activity.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231601, null))
                            Toast.makeText(activity,activity.resources.getString(2132017705), Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            activity.binding.playerView.resizeMode = 0
                            activity.ivRatio.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, 2131231600, null))
                            Toast.makeText(activity,activity.resources.getString(2132017706), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            15 -> {
                try {
                if (!VideoPlayerActivity.isLocalMode) {
                    // The bound uses the list that is active for the current mode; at the last
                    // item, or with an empty list where size - 1 is -1, the test fails and nothing
                    // changes.
                    if (VideoPlayerActivity.currentIndex < VideoPlayerActivity.localVideoFiles.size - 1) {
                        // The index is incremented before preparePlayer so the player loads the
                        // new item and the stored index matches what is playing.
                        VideoPlayerActivity.currentIndex++
                        activity.preparePlayer(VideoPlayerActivity.currentIndex)
                    }
                } else {
                    if (VideoPlayerActivity.currentIndex < VideoPlayerActivity.playlistItems.size - 1) {
                        VideoPlayerActivity.currentIndex++
                        activity.preparePlayer(VideoPlayerActivity.currentIndex)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            }
            // Only the lower bound is checked: at index 0 the tap does nothing, and the index is
            // decremented before preparing so it names the item being loaded.
            16 -> if (VideoPlayerActivity.currentIndex > 0) {
                VideoPlayerActivity.currentIndex--
                activity.preparePlayer(VideoPlayerActivity.currentIndex)
            }
            17 -> {
                // pausedManually decides direction: a player not paused by the user is paused,
                // otherwise it is resumed.
                if (!activity.pausedManually) {
                    activity.pausePlayer()
                } else {
                    activity.resumePlayer()
                }
            }
            18 -> {
                // Scrolls the horizontal scroll view fully to its left edge.
                activity.binding.scrollView.fullScroll(View.FOCUS_LEFT)
            }
            19 -> {
                // The listener is posted with a 10 ms delay so it runs after the visibility
                // changes below have been applied.
                activity.binding.scrollView.postDelayed(TiktokListener(activity, 3), 10)
                Utils.visible(activity.binding.llBrightness)
                Utils.gone(activity.binding.llVolume)
                // Brightness and volume branches are mirrors: this one shows the brightness panel,
                // hides the volume panel and passes a small step to adjustBrightness.
                activity.adjustBrightness(0.001f)

            }

            else -> {
                // Any id not matched above ends here, so an unexpected id behaves like the volume
                // control: it logs a click, shows the volume panel and hides the brightness panel.
                VideoPlayerActivity.logAnalyticsEvent(activity, "volume_click")
                activity.binding.scrollView.postDelayed(TiktokListener(activity, 2), 10)
                Utils.gone(activity.binding.llBrightness)
                Utils.visible(activity.binding.llVolume)
                activity.adjustVolume(0.001f)
            }

        }
    }

}
