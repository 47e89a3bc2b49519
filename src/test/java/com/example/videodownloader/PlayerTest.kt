/*
 * Tests the video player's menu buttons and touch gestures on a 900 × 600 px screen. openPlayer
 * writes a 60-second WAV clip and sets VideoPlayerActivity's static fields to a playlist of just
 * that clip. It builds the activity and waits until the player knows the clip's length. touch and
 * drag send touch events through one clock that only moves forward, so event times stay ordered
 * across a test. Each test then checks the player's state, the saved preferences or view
 * visibility.
 */
package com.example.videodownloader

import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import org.robolectric.RuntimeEnvironment
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * At mdpi one dp is one pixel, so touch coordinates are pixels: x below 450 is the left half, and
 * (450, 300) is the centre.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h600dp-mdpi")
class PlayerTest {
    @After
    fun end() = endProcess()

    /**
     * Each read builds a new AppPreferences, so it shows what the activity has already saved.
     */
    private val prefs get() = AppPreferences(ApplicationProvider.getApplicationContext()).sharedPreferences

    /** The player opened on a 60-second local clip (A-law sound, which no renderer here plays, so the clock runs by steps), as the downloads list opens a file (ActionHandler.handle). */
    private fun openPlayer(): VideoPlayerActivity {
        online()
        val clip = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "clip.wav")
        // The header is RIFF (size 36 plus the data size), a 16-byte fmt chunk (format 6, one
        // channel, 8000 Hz, 8000 bytes/s, block 1, 8 bits), then the data. Worked: 480 000 bytes
        // at 8000 bytes/s gives 60 s.
        clip.writeBytes(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 480_000)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(6).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(480_000).array() + ByteArray(480_000))
        // Companion fields outlive each activity, so every test resets all three flags, the index
        // and the playlist before building one.
        VideoPlayerActivity.isLocalMode = false
        VideoPlayerActivity.isUrlMode = false
        VideoPlayerActivity.isDownloading = false
        VideoPlayerActivity.currentIndex = 0
        VideoPlayerActivity.localVideoFiles.clear()
        VideoPlayerActivity.localVideoFiles.add(clip)
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        // A positive duration shows the clip has been prepared; gestures that seek rely on it.
        stepUntil { activity.player!!.duration > 0 }
        return activity
    }

    private var time = SystemClock.uptimeMillis()

    /** One touch on the player's view, [ms] after the previous one. */
    private fun touch(activity: VideoPlayerActivity, action: Int, x: Float, y: Float, ms: Long = 50) {
        // Each event is at least ms after the last one and never behind the real uptime clock. For
        // example, the 1000 ms before a DOWN keeps a new tap from counting as the second half of a
        // double tap.
        time = maxOf(time + ms, SystemClock.uptimeMillis())
        // Down time and event time are the same for every event, and meta state is 0.
        activity.binding.playerView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /**
     * The gesture is a DOWN 1000 ms after the previous event, moves to the midpoint and then the
     * end, and an UP, each 50 ms apart.
     */
    private fun drag(activity: VideoPlayerActivity, x: Float, y: Float, toX: Float, toY: Float) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y, 1000)
        touch(activity, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2)
        touch(activity, MotionEvent.ACTION_MOVE, toX, toY)
        touch(activity, MotionEvent.ACTION_UP, toX, toY)
    }

    /** The menu's picture-in-picture button shrinks the player into a small window, which its manifest entry lets the system allow. */
    @Test
    fun thePictureInPictureButtonShrinksThePlayer() {
        val activity = openPlayer()
        val info = activity.packageManager.getActivityInfo(activity.componentName, 0)
        // Reflection is used because this ActivityInfo method is not in the public SDK. It reports
        // the manifest's picture-in-picture permission.
        assertTrue(ActivityInfo::class.java.getMethod("supportsPictureInPicture").invoke(info) as Boolean)
        activity.binding.ivMenu.press()
        activity.binding.pipFeature.press()
        assertTrue(activity.isInPictureInPictureMode)
    }

    @Test
    fun theSpeedSheetAndALongPressSlideSetTheSpeedAndSaveIt() {
        // The qualifier must be set before the activity is built so it starts in the dark theme.
        RuntimeEnvironment.setQualifiers("+night")
        val activity = openPlayer()
        activity.binding.tvSpeed.press()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSpeed15)!!.press()
        assertEquals(1.5f, activity.player!!.playbackParameters.speed)
        assertEquals(1.5f, prefs.getFloat("speed", 0f))
        // Opened again in the dark theme, the sheet marks the chosen speed in a colour that reads on it.
        activity.binding.tvSpeed.press()
        val sheet = ShadowDialog.getLatestDialog()
        val background = (sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!.background as MaterialShapeDrawable).resolvedTintColor
        // 4.5:1 is the WCAG AA minimum contrast for normal text.
        assertTrue(ColorUtils.calculateContrast(sheet.findViewById<TextView>(R.id.tvSpeed15)!!.shown().currentTextColor, background) > 4.5)
        sheet.dismiss()

        // Held down, the finger's position across the screen picks 1x to 4x; lifting it ends the choice.
        touch(activity, MotionEvent.ACTION_DOWN, 100f, 300f, 0)
        // These steps let time pass with the finger down, so the press counts as held.
        repeat(2) { step() }
        touch(activity, MotionEvent.ACTION_MOVE, 600f, 300f)
        // Worked: 1x plus 3 × 600/900 gives 3x.
        assertEquals(3f, activity.player!!.playbackParameters.speed)
        assertEquals(3f, prefs.getFloat("speed", 0f))
        touch(activity, MotionEvent.ACTION_UP, 600f, 300f)
        activity.findViewById<View>(R.id.ivPlay)!!.press()
        // A vertical drag after the finger lifts leaves the speed at 3x.
        drag(activity, 100f, 300f, 100f, 100f)
        assertEquals(3f, activity.player!!.playbackParameters.speed)
    }

    @Test
    fun theOrientationLockIsSavedAndATapThenShowsTheUnlockHint() {
        val activity = openPlayer()
        activity.binding.ivLock.press()
        assertTrue(prefs.getBoolean("orientation_lock", false))
        // This is a single tap in the centre, 1000 ms after any earlier event, so it is not taken
        // as a double tap.
        touch(activity, MotionEvent.ACTION_DOWN, 450f, 300f, 1000)
        touch(activity, MotionEvent.ACTION_UP, 450f, 300f)
        step()
        assertEquals(View.VISIBLE, activity.binding.lockOverlay.shown().visibility)
        // After these steps the hint has hidden by itself.
        repeat(4) { step() }
        assertEquals(View.GONE, activity.binding.lockOverlay.visibility)
        activity.binding.ivLock.press()
        assertEquals(false, prefs.getBoolean("orientation_lock", true))
    }

    @Test
    fun theIntroHintAndTheControlsHideTheToolbarAndATapShowsItAgain() {
        val activity = openPlayer()
        stepUntil { activity.binding.primaryControls.visibility == View.GONE }
        // The intro hint marks itself as shown in the preferences.
        assertTrue(prefs.getBoolean("IntroductionFragment", false))
        assertEquals(View.INVISIBLE, activity.binding.toolBar.visibility)
        touch(activity, MotionEvent.ACTION_DOWN, 450f, 300f, 1000)
        touch(activity, MotionEvent.ACTION_UP, 450f, 300f)
        step()
        assertEquals(View.VISIBLE, activity.binding.toolBar.shown().visibility)
        assertEquals(View.VISIBLE, activity.binding.primaryControls.shown().visibility)
    }

    @Test
    fun theRepeatButtonTogglesRepeatingTheVideo() {
        val activity = openPlayer()
        activity.ivRepeat.press()
        assertEquals(Player.REPEAT_MODE_ONE, activity.player!!.repeatMode)
        activity.ivRepeat.press()
        assertEquals(Player.REPEAT_MODE_OFF, activity.player!!.repeatMode)
    }

    @Test
    fun aDoubleTapOnASideSkipsTenSeconds() {
        val activity = openPlayer()
        activity.findViewById<View>(R.id.ivPlay)!!.press()
        val start = activity.player!!.currentPosition
        // Worked: two double taps on the right (+10 s each) and one on the left (−10 s) give +10
        // 000 ms. Each pair starts 1000 ms after the previous one.
        for (x in listOf(800f, 800f, 100f)) {
            touch(activity, MotionEvent.ACTION_DOWN, x, 300f, 1000)
            touch(activity, MotionEvent.ACTION_UP, x, 300f)
            touch(activity, MotionEvent.ACTION_DOWN, x, 300f)
            touch(activity, MotionEvent.ACTION_UP, x, 300f)
        }
        assertEquals(start + 10_000, activity.player!!.currentPosition)
    }

    @Test
    fun eachSidewaysDragSeeksFromWhereItStarted() {
        val activity = openPlayer()
        val player = activity.player!!
        // A drag over a quarter of the width seeks a quarter of the time left after its start (at most 100 s).
        val seekFrom = { start: Long -> start + ((player.duration - start) * (225f / activity.binding.playerView.width)).toLong() }
        activity.findViewById<View>(R.id.ivPlay)!!.press()
        val first = seekFrom(player.currentPosition)
        drag(activity, 100f, 300f, 325f, 300f)
        assertEquals(first, player.currentPosition)
        drag(activity, 100f, 300f, 325f, 300f)
        // The second drag counts from where the first one left the position, not from zero.
        assertEquals(seekFrom(first), player.currentPosition)
    }

    @Test
    fun upwardDragsSetTheBrightnessOnTheLeftAndTheVolumeOnTheRightUntilLifted() {
        val activity = openPlayer()
        drag(activity, 100f, 500f, 100f, 350f)
        // Worked: a 150 px rise on a 600 px view gives 0.5 + 150/300 = 1.0.
        assertEquals(0.5f + 150f / (activity.binding.playerView.height / 2), activity.window.attributes.screenBrightness, 0.01f)
        assertEquals(View.GONE, activity.binding.llBrightness.visibility)
        val audio = activity.getSystemService(AudioManager::class.java)!!
        // Setting the volume to zero first means any rise from the drag shows up.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        drag(activity, 800f, 500f, 800f, 350f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
        assertEquals(View.GONE, activity.binding.llVolume.visibility)
    }
}
