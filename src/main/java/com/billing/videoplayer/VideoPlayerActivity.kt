/*
 * Plays one video at a time with ExoPlayer and runs the full-screen player UI around it: gestures,
 * playback speed, repeat mode, brightness and volume swipes, pinch zoom and picture-in-picture.
 * The source lists, current index and mode flags live in the companion object. preparePlayer reads
 * them to build a fresh player for the item at an index, so list navigation, auto-advance at the
 * end of an item and the return from picture-in-picture all go through that one method. Touch
 * input reaches the gesture callbacks here, and onScroll sorts a drag into seeking, volume or
 * brightness by its first direction and its start side. Speed, repeat mode, the lock state and a
 * one-shot resume position are kept in AppPreferences and applied again on each prepare, while a
 * background scheduler refreshes the position text once a second until onDestroy shuts it down and
 * releases the player.
 */
package com.billing.videoplayer

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.util.Rational
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import com.example.videodownloader.R
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Lifecycle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import app.prefs.AppPreferences
import app.player.GestureTouchAction
import app.player.PlayerTouchListener
import app.player.ToolbarVisibilityListener
import app.player.showIntroHintAfterDelay
import app.player.showUnlockHint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playerbinding.ActivityVideoPlayerBinding
import speedbinding.BottomSheetPlayerSpeedBinding
import com.billing.videoplayer.ViewUtils.Companion.gone
import com.billing.videoplayer.ViewUtils.Companion.hide
import com.billing.videoplayer.ViewUtils.Companion.invisible
import com.billing.videoplayer.ViewUtils.Companion.show
import com.billing.videoplayer.ViewUtils.Companion.visible
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The activity is its own gesture, double-tap, scale and player listener, so all touch and
 * playback callbacks land in the methods below and share the fields declared here. onCreate
 * prepares the item at currentIndex right away, so the companion lists and flags are read at that
 * point.
 */
@Suppress("NAME_SHADOWING")
class VideoPlayerActivity(
) : AppCompatActivity(),
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, Player.Listener,
    ScaleGestureDetector.OnScaleGestureListener {
    lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Orientation as read from the configuration in onCreate; onConfigurationChanged does not
     * write it.
     */
    var isLandscape: Boolean = false
    lateinit var sharedPref: AppPreferences
    private lateinit var trackSelector: DefaultTrackSelector
    private lateinit var loudnessEnhancer: LoudnessEnhancer
    var player: ExoPlayer? = null
    /**
     * Side of the screen where the current drag began, fixed on its first onScroll; for a vertical
     * drag, true means volume and false means brightness.
     */
    private var startedOnRightSide = false
    /**
     * onDown sets this so that the next onScroll decides direction and side once per gesture; that
     * call then clears it.
     */
    private var scrollStarted = false
    /**
     * Player position when a horizontal drag began. Every seek offset in onScroll is measured from
     * this point, not from the position as it moves.
     */
    private var seekStartPosition: Long = 0

    private var audioManager: AudioManager? = null
    /**
     * Direction lock for the current drag: true when the first movement was at least as wide as it
     * was tall.
     */
    private var isHorizontalScroll = false
    /**
     * True from onScaleBegin until shortly after onScaleEnd. onScroll ignores drags while it is
     * set, so a pinch is not also read as a seek or a swipe.
     */
    var isScaling = false

    private lateinit var ivPrevious: ImageView
    private lateinit var ivForward: ImageView
    var gestureDetector: GestureDetector? = null
    private lateinit var ivPlay: ImageButton
    private var tvCurrentTitle: TextView? = null
    lateinit var tvEndTime: TextView
    lateinit var tvVideoTitle: TextView
    lateinit var ivRatio: ImageView
    lateinit var ivRepeat: ImageView
    private lateinit var scheduler: ScheduledExecutorService
    var metadataRetriever: MediaMetadataRetriever? = null
    /** Duration text of the current item (loadMetadata sets it); empty when it could not be read. */
    var videoDuration = ""
    /**
     * Screen width in pixels, set in onCreate. Only onDoubleTap reads it, to split the screen into
     * back, toggle and forward zones; onScroll uses its own local width.
     */
    var screenWidth: Double = 0.0

    /**
     * Doubles as the paused flag: pausePlayer sets it true and resumePlayer sets it false. The
     * play button and the middle double tap read it to choose which of the two to call.
     */
    var isLongPressed = false
    var longPressTriggered = false
    var scaleDetector: ScaleGestureDetector? = null
    /**
     * Current zoom factor of the video surface. onScale keeps it between 0.5 and 2.0, and nothing
     * resets it, so it carries over from one pinch to the next.
     */
    private var pinchScale = 1.0f
    var playbackSpeed: Float = 1f
    /**
     * -1 means no baseline yet. adjustBrightness reads the window brightness into it on the first
     * swipe and measures every later swipe from that value.
     */
    private var brightness = -1f
    /**
     * Same sentinel scheme as brightness, here for the music-stream volume that adjustVolume uses
     * as its baseline.
     */
    private var volumeLevel = -1
    /**
     * Target of the current horizontal seek drag, in milliseconds; it stays -1 until the first
     * drag.
     */
    private var seekPosition: Long = -1
    private val audioStreamType = 3
    /**
     * Period of the position-text refresh that onCreate schedules.
     */
    private val refreshIntervalMs = 1000L

    // Limits of the aspect ratio accepted for picture-in-picture
    private val maxAspectRatio = Rational(239, 100)
    private val minAspectRatio = Rational(100, 239)
    private var currentUrl = ""
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Builds the views, restores the stored speed label and repeat icon, wires every click and
     * touch handler and starts the position ticker. Only after all of that does it prepare the
     * item at currentIndex.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("player_tag", "on create onPictureInPictureModeChanged: $isInPictureInPictureMode ")
        // Gives other code a way to close this activity through the companion; the lambda captures
        // this instance.
        callbackHandler = { finish() }
        // Baseline for onPictureInPictureModeChanged, which prepares the item again only if
        // currentIndex differs from this value when the window comes back from picture-in-picture.
        lastPositionBeforePip = currentIndex
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Lets the window draw under the system bars; onDestroy clears the same flag.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        // Posted with a short delay so that the reset to the start of the feature row runs after
        // setContentView below has attached the layout.
        binding.featureScrollView.postDelayed({
            binding.featureScrollView.scrollTo(0, 0)
        }, 10L)

        setContentView(binding.root)
        val canShowRedirectIcon = intent.getBooleanExtra("canShowRedirectIcon", true)
        ivPrevious = findViewById<ImageView>(R.id.ivPrevious)
        ivForward = findViewById<ImageView>(R.id.ivForward)
        ivPlay = findViewById<ImageButton>(R.id.ivPlay)
        tvCurrentTitle = findViewById<TextView>(R.id.tv_current_title)
        tvEndTime = findViewById<TextView>(R.id.tvEndTime)
        ivRatio = findViewById<ImageView>(R.id.ivRatio)
        ivRepeat = findViewById<ImageView>(R.id.ivRepeat)
        tvVideoTitle = findViewById<TextView>(R.id.tvVideoTitle)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        gestureDetector = GestureDetector(this, this)
        scaleDetector = ScaleGestureDetector(this, this)
        sharedPref = AppPreferences(this)
        playbackSpeed = sharedPref.sharedPreferences.getFloat("speed", 1.0f)
        val savedSpeed = sharedPref.sharedPreferences.getFloat("speed", 1.0f)
        playbackSpeed = savedSpeed
        // Turns the stored speed into the label on the speed button. Only the eight speeds the
        // dialog offers have their own label; any other stored value shows as 1X.
        when (savedSpeed) {
            1f -> {
                binding.tvSpeed.text = "1X"
            }

            1.25f -> {
                binding.tvSpeed.text = "1.25X"
            }

            1.5f -> {
                binding.tvSpeed.text = "1.5X"
            }

            2.0f -> {
                binding.tvSpeed.text = "2X"
            }

            3.0f -> {
                binding.tvSpeed.text = "3X"
            }

            4.0f -> {
                binding.tvSpeed.text = "4X"
            }

            0.75f -> {
                binding.tvSpeed.text = "0.75X"
            }

            0.5f -> {
                binding.tvSpeed.text = "0.5X"
            }

            else -> {
                binding.tvSpeed.text = "1X"
            }
        }
        // metadataRetriever also serves as a liveness marker. onDestroy releases it and sets it to
        // null, and the duration coroutine in preparePlayer checks it before doing work or
        // touching views.
        metadataRetriever = MediaMetadataRetriever()
        // Sets the initial icon on ivRepeat from the stored mode; an unknown or missing value
        // shows the same icon as REPEATNONE.
        when (sharedPref.getRepeatMode()) {
            "REPEATNONE" -> {
                ivRepeat.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_repeatcurrentvideo, null
                    )
                )
            }

            "REPEATMODEONCE" -> {
                ivRepeat.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_repeatonevideo, null
                    )
                )
            }

            else -> {
                ivRepeat.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_repeatcurrentvideo, null
                    )
                )
            }
        }
        binding.playerView.setOnTouchListener { _, motionEvent: MotionEvent ->
            scaleDetector?.onTouchEvent(motionEvent)
            gestureDetector!!.onTouchEvent(motionEvent)
        }
        binding.playerView.setOnTouchListener(PlayerTouchListener(this, 0))
        // Cycles the stored repeat mode between REPEATNONE and REPEATMODEONCE, and turns any other
        // stored value into REPEATNONE. updateRepeatMode then applies the result to the current
        // player and icon; for example, a stored REPEATNONE becomes REPEATMODEONCE and the player
        // switches to REPEAT_MODE_ONE.
        ivRepeat.setOnClickListener {
            when (sharedPref.getRepeatMode()) {
                "REPEATNONE" -> {
                    sharedPref.saveRepeatMode("REPEATMODEONCE")
                    updateRepeatMode(sharedPref.getRepeatMode())
                    return@setOnClickListener
                }

                "REPEATMODEONCE" -> {
                    sharedPref.saveRepeatMode("REPEATNONE")
                    updateRepeatMode(sharedPref.getRepeatMode())
                }

                else -> {
                    sharedPref.saveRepeatMode("REPEATNONE")
                    updateRepeatMode(sharedPref.getRepeatMode())
                }
            }
        }
        // RESIZE_MODE_ZOOM fills the view and crops the video wherever the aspect ratios differ.
        ivRatio.setOnClickListener {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            binding.playerView.visible()
        }
        // Stops the current item and leaves download mode, so that preparePlayer picks from a list
        // again. preparePlayer then disables whichever arrow sits at an end of the list.
        ivForward.setOnClickListener {
            player?.stop()
            isDownloading = false
            downloadUrl = ""
            if (isLocalMode) {
                currentIndex += 1
            } else {
                currentIndex += 1
            }
            preparePlayer(currentIndex)

        }
        // Same steps as the forward button, moving back by one item.
        ivPrevious.setOnClickListener {
            player?.stop()
            isDownloading = false
            downloadUrl = ""
            if (isLocalMode) {
                currentIndex -= 1
            } else {
                currentIndex -= 1
            }
            preparePlayer(currentIndex)
        }

        ivPlay.setOnClickListener {
            if (!isLongPressed) pausePlayer()
            else resumePlayer()
        }
        // The arrow and any scroll of the feature row collapse the labels and show the hint icon;
        // tapping a feature or a toolbar icon expands the labels and hides the icon.
        binding.featureForwardArrow.setOnClickListener {
            binding.featureHintIcon?.show()
            setFeatureTextsVisible(false)
        }
        binding.featureScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.featureHintIcon?.visibility = View.VISIBLE
            setFeatureTextsVisible(false)
        }

        binding.brightnessFeature.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }

        binding.soundFeature.setOnClickListener {
            // The sound entry opens the share chooser through shareApp.
            shareApp(this)
        }

        binding.playerView.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                binding.primaryControls.visibility = View.VISIBLE
                binding.secondaryControls.visibility = View.VISIBLE
            } else {
                binding.primaryControls.visibility = View.GONE
                binding.secondaryControls.visibility = View.GONE
            }
        })
        binding.playerView.setControllerVisibilityListener(ToolbarVisibilityListener(this))
        binding.rotateDeviceFeature.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.ratioFeature.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.repeatFeature.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        // Enters picture-in-picture, or first asks for permission when the app op is not allowed.
        binding.pipFeature.setOnClickListener {
            enterPictureInPicture()
        }
        binding.firstToolbarIcon.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.secondToolbarIcon.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.thirdToolbarIcon.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.ratioFeature.setOnClickListener {
            binding.featureHintIcon?.show()
            setFeatureTextsVisible(false)
        }
        binding.secondToolbarIcon.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.ivOptions.setOnClickListener {
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.ivMenu.setOnClickListener {
            // The menu button opens the menu, the feature row (ratio, sound, rotation, brightness, repeat, picture-in-picture),
            // which the controller's visibility changes hide.
            binding.featureScrollView.visibility = View.VISIBLE
            binding.featureHintIcon?.hide()
            setFeatureTextsVisible(true)
        }
        binding.ivLock.setOnClickListener {
            toggleOrientationLock()
        }
        binding.backButtonLayout?.setOnClickListener {
            onBackPressed()
        }
        binding.tvSpeed.setOnClickListener {
            showSpeedDialog()
        }
        // Each tick posts its work to the UI thread, where the player position is read and the
        // text is set; 75,300 ms shows as 01:15.
        val updateSeekBar = {
            runOnUiThread {
                player?.let { tvCurrentTitle?.text = formatPosition(it.currentPosition) }
            }
        }
        // A single background thread fires the tick at once and then every refreshIntervalMs. It
        // keeps running while playback is paused and stops only when onDestroy shuts it down.
        scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler.scheduleAtFixedRate(
            updateSeekBar,
            0, refreshIntervalMs, TimeUnit.MILLISECONDS
        )
        Log.d("video_file_tag", "current position: $currentIndex")
        preparePlayer(currentIndex)
        screenWidth = resources.displayMetrics.widthPixels.toDouble()
        // When a double-tap ripple animation finishes, its container is hidden again; onDoubleTap
        // shows it.
        binding.leftRipple.setPerformAtEnd {
            binding.leftRippleMainView.visibility = View.GONE
        }
        binding.rightRipple.setPerformAtEnd {
            binding.rightRippleMainView.visibility = View.GONE
        }
        // Hides the controller three seconds after start. The wait runs on the IO dispatcher, and
        // only the view call switches to Main.
        CoroutineScope(Dispatchers.IO).launch {
            delay(3000)
            withContext(Dispatchers.Main) {
                binding.playerView.hideController()
            }
        }
        CoroutineScope(Dispatchers.IO).launch { showIntroHintAfterDelay() }
    }


    /**
     * Expands or collapses the feature row as one unit. The six labels follow the flag and the
     * forward arrow takes the opposite state, so exactly one of the two is shown.
     */
    fun setFeatureTextsVisible(visible: Boolean) {
        listOf(
            binding.RatioFeatureTextView,
            binding.SoundFeatureTextView,
            binding.rotateDeviceFeatureTextView,
            binding.BrightnessFeatureTextView,
            binding.RepeatFeatureTextView,
            binding.PIPFeatureTextView
        ).forEach { view ->
            if (visible) view.visible() else view.gone()
        }

        if (visible) {
            binding.featureForwardArrow.gone()
        } else {
            binding.featureForwardArrow.visible()
        }
    }

    /**
     * While the overlay is on, the toolbar and the controller are hidden; turning it off shows
     * both again and hides the overlay.
     */
    fun showFastForwardOverlay(show: Boolean) {
        if (show) {
            binding.toolBar.invisible()
            binding.playerView.hideController()
            binding.fastForwardView.show()
            return
        }
        binding.toolBar.show()
        binding.playerView.showController()
        binding.fastForwardView.hide()
    }

    /**
     * Landscape hides the navigation bar with immersive flags and leaves 10 dp under the
     * topAdLayout container; portrait shows the bar again and leaves 50 dp. dpToPx uses the system
     * density, so 50 dp at density 3.0 gives 150 px.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mainLau = findViewById<ConstraintLayout>(R.id.topAdLayout)

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            mainLau.setPadding(
                dpToPx(0),
                dpToPx(0),
                dpToPx(0),
                dpToPx(10)
            )
        } else {
            insetsController.show(WindowInsetsCompat.Type.navigationBars())
            mainLau.setPadding(
                dpToPx(0),
                dpToPx(0),
                dpToPx(0),
                dpToPx(50)
            )
        }
    }

    /**
     * Maps the player state to the buffering spinner: it is shown in IDLE and BUFFERING and hidden
     * otherwise. ENDED also moves to the next item or closes the activity.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i("buffer_state", "onPlayerStateChanged: ")
        when (playbackState) {
            Player.STATE_IDLE -> {
                Log.i("buffer_state", "onPlayerStateChanged: IDLE ")
                binding.pbBuffering?.visibility = View.VISIBLE
            }

            Player.STATE_BUFFERING -> {
                Log.i("buffer_state", "onPlayerStateChanged: BUFFERING")
                binding.pbBuffering?.visibility = View.VISIBLE
            }

            Player.STATE_READY -> {
                Log.i("buffer_state", "onPlayerStateChanged: READY")
                binding.pbBuffering?.visibility = View.GONE
            }

            // With REPEAT_MODE_ONE the player loops and does not reach ENDED, so the advance below
            // only runs when repeat is off.
            Player.STATE_ENDED -> {
                Log.i("buffer_state", "onPlayerStateChanged: ENDED")
                Log.i("player_tag", "videoEnd: ")
                try {
                    // The list is chosen by isLocalMode alone: false walks localVideoFiles and
                    // true walks playlistItems. Going past the last item, or reaching a missing
                    // file or one with a blank path, finishes the activity. Example: with 3 files
                    // and currentIndex 1, the index becomes 2 and that file is prepared; at index
                    // 2 the activity finishes.
                    if (!isLocalMode) {
                        if (currentIndex < localVideoFiles.size - 1) {
                            // The pre-increment moves currentIndex before the file is checked, so
                            // the index stays advanced even when the invalid-file branch finishes.
                            val file: File? = localVideoFiles[++currentIndex]
                            if (file != null && file.exists() && !file.path.isBlank()) {
                                preparePlayer(currentIndex)
                            } else {
                                Log.w("current_vid", "Invalid file: $file \u2192 finishing")
                                finish()
                            }
                        } else {
                            finish()
                        }
                    } else if (currentIndex < playlistItems.size - 1) {
                        preparePlayer(++currentIndex)
                    } else {
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.pbBuffering?.visibility = View.GONE
            }

            else -> {
                Log.i("buffer_state", "onPlayerStateChanged:  ELSE")
                binding.pbBuffering?.visibility = View.GONE
            }
        }
    }

    /**
     * Releases the previous player and builds a new one, with its own track selector, for the item
     * at index. It then applies the saved start position, speed, exact seeking, repeat mode and a
     * new loudness enhancer, and binds the player to the view. The source is chosen in this order:
     * downloadUrl while downloading, urlList in URL mode, playlistItems in local mode, and
     * localVideoFiles otherwise. Any exception, such as an index outside the chosen list, ends the
     * method silently.
     */
    fun preparePlayer(index: Int) {
        Log.d("video_file_tag", "create player: $index")
        Log.d("video_file_tag", "downlaoding url: $downloadUrl")
        try {
            // Releasing first frees the decoder and audio session of the previous item before the
            // new player takes their place.
            player?.release()
            trackSelector = DefaultTrackSelector(this)
            player = ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector).build()
        } catch (e: Exception) {
            return
        }
        try {
            // URL items get no duration from the metadata coroutine, so for two URL patterns the
            // end-time text is set to a fixed value, and the previous and next arrows are hidden.
            if (isUrlMode) {
                if (urlList[index].contains("img.ifunny.co")) {
                    tvEndTime.text = "00:07"
                } else if (urlList[index].contains("https://v.pinimg.com")) {
                    tvEndTime.text = "00:14"
                }
                ivForward.visibility = View.INVISIBLE
                ivPrevious.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            return
        }
        try {
            val modifiedMediaItem =
                if (isLocalMode || isUrlMode || isDownloading) {
                    if (isDownloading) {
                        Log.d("VIDEO_PLAYER_ACTIVITY", "preparing media_item")
                        MediaItem.fromUri(downloadUrl)
                    } else {
                        if (isUrlMode) {
                            MediaItem.fromUri(urlList[index])
                        } else {
                            MediaItem.fromUri(playlistItems[index].uri)
                        }
                    }
                } else {
                    MediaItem.fromUri(localVideoFiles[index].absolutePath)
                }
            player?.setMediaItem(modifiedMediaItem)
            Log.d("media_tag", "media item: ${modifiedMediaItem.localConfiguration?.uri}")

            // "seek_to" holds a one-shot resume position in milliseconds. It is applied here and
            // again after play starts, then reset to 0 below, so later prepares start from the
            // beginning.
            Log.i("player_position", sharedPref.sharedPreferences.getLong("seek_to", 0L).toString())
            player?.seekTo(sharedPref.sharedPreferences.getLong("seek_to", 0L))
            player?.setPlaybackSpeed(playbackSpeed)
            player?.prepare()
            // EXACT seek parameters make each seek land on the requested millisecond rather than
            // on a nearby sync frame, which matches the times the seek overlay shows.
            player?.setSeekParameters(SeekParameters.EXACT)
            updateRepeatMode(sharedPref.getRepeatMode())
            binding.volumeIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_player_volume,
                    null
                )
            )
            // An enhancer is tied to one audio session, so the old one is released and a new one
            // is built on the new player's session every time.
            if (::loudnessEnhancer.isInitialized) loudnessEnhancer.release()
            player?.let { loudnessEnhancer = LoudnessEnhancer(it.audioSessionId) }
            loudnessEnhancer.enabled = true
            // Seeks once the user lets go of the time bar; this listener does nothing while the
            // scrub is still moving.
            findViewById<DefaultTimeBar?>(R.id.exo_progress)?.addListener(object : TimeBar.OnScrubListener {
                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                }

                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                }

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    player?.seekTo(position)
                }
            })
            binding.playerView.player = player
            // resumePlayer starts playback, then the position is set to 0 and moved to the saved
            // one. A nonzero saved value therefore wins, and 0 starts the item from the top.
            resumePlayer()
            player?.seekTo(0L)
            player?.seekTo(sharedPref.sharedPreferences.getLong("seek_to", 0L))
            val editor = sharedPref.sharedPreferences.edit()
            editor.putLong("seek_to", 0L)
            editor.apply()

            // Title and end time depend on the mode: download mode uses fixed titles, local mode
            // shows the document name, URL mode keeps its pattern-based end time, and the plain
            // file list gets both from the coroutine below.
            tvEndTime.text = "00:00"
            if (!isLocalMode && !isDownloading) {
                if (isUrlMode) {
                    if (urlList[index].contains("img.ifunny.co")) {
                        tvEndTime.text = "00:07"
                    } else if (urlList[index].contains("https://v.pinimg.com")) {
                        tvEndTime.text = "00:14"
                    }
                    ivForward.visibility = View.INVISIBLE
                    ivPrevious.visibility = View.INVISIBLE
                }
            } else if (isDownloading) {
                tvVideoTitle.text = "Downloading Video"
                binding.tvTitle.text = "Player"
            } else {
                binding.tvTitle.text = playlistItems[index].name
            }
            binding.tvTitle.isSelected = true
            // Reads the file duration off the main thread with a new retriever that is released in
            // finally. Back on Main it writes only if the activity is still alive and index still
            // equals currentIndex, so a slow result for an earlier item cannot overwrite the one
            // now playing. Example: a 125,000 ms file shows 02:05.
            CoroutineScope(Dispatchers.IO).launch {
                if (metadataRetriever == null) return@launch
                val retriever = MediaMetadataRetriever()
                try {
                    if (!isLocalMode && !isUrlMode && !isDownloading) {
                        val file = localVideoFiles[index]
                        retriever.setDataSource(file.absolutePath)
                        val duration = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLongOrNull() ?: return@launch
                        withContext(Dispatchers.Main) {
                            if (metadataRetriever == null || index != currentIndex) return@withContext
                            binding.tvTitle.text = file.name
                            tvEndTime.text = formatPosition(duration)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    retriever.release()
                }
            }

            // Arrow states follow the same list choice as auto-advance, and in the helpers below
            // true disables. A one-item list disables both arrows, the last item disables forward,
            // the first disables previous, and any middle item enables both.
            if ((if (!isLocalMode) localVideoFiles.size else playlistItems.size) == 1) {
                setForwardEnabled(true)
                setPreviousEnabled(true)
            } else {
                if (if (!isLocalMode) currentIndex == localVideoFiles.size - 1 else currentIndex == playlistItems.size - 1) {
                    setForwardEnabled(true)
                    setPreviousEnabled(false)
                } else if (currentIndex == 0) {
                    setPreviousEnabled(true)
                    setForwardEnabled(false)
                } else {
                    setForwardEnabled(false)
                    setPreviousEnabled(false)
                }
            }

            // The activity listens to each new player for state changes; the previous player was
            // already released above.
            player?.addListener(this)
        } catch (e: Exception) {
            return
        }

    }


    /**
     * true disables the button and dims it to half alpha; false enables it at full alpha.
     */
    private fun setForwardEnabled(enabled: Boolean) {
        if (enabled) {
            ivForward.isEnabled = false
            ivForward.alpha = 0.5f
        } else {
            ivForward.isEnabled = true
            ivForward.alpha = 1.0f
        }
    }

    /**
     * Follows the same rule as setForwardEnabled, for the previous button.
     */
    private fun setPreviousEnabled(enabled: Boolean) {
        if (enabled) {
            ivPrevious.isEnabled = false
            ivPrevious.alpha = 0.5f
        } else {
            ivPrevious.isEnabled = true
            ivPrevious.alpha = 1.0f
        }
    }

    /**
     * Checks the picture-in-picture app op first. If it is not allowed, the player view is paused
     * and a dialog that cannot be cancelled offers the app-details settings screen instead.
     * Otherwise the controller stops showing itself and the window's aspect ratio is taken from
     * the video format.
     */
    fun enterPictureInPicture() {
        val builder = PictureInPictureParams.Builder()
        val appOpsManager = getSystemService(APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(
            "android:picture_in_picture",
            Process.myUid(),
            packageName
        )
        if (mode != AppOpsManager.MODE_ALLOWED) {
            binding.playerView.onPause()
            val dialogBuilder = AlertDialog.Builder(this)
            val view = layoutInflater.inflate(2131558480, null)
            dialogBuilder.setView(view)
            val tvAllow = view.findViewById<TextView>(2131362090)
            val tvCancel = view.findViewById<TextView>(2131362091)
            val dialog = dialogBuilder.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.window?.setGravity(Gravity.CENTER)
            tvAllow.setOnClickListener {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:$packageName")
                    )
                )
                dialog.dismiss()
            }
            tvCancel.setOnClickListener { dialog.dismiss() }
            dialog.setCancelable(false)
            dialog.show()
            return
        }
        // Keeps the controller from popping up inside the small window.
        binding.playerView.controllerAutoShow = false
        val format = player?.videoFormat
        if (format != null) {
            val height = format.height
            val width = format.width
            val surfaceView = binding.playerView.videoSurfaceView
            // Sets the surface buffer to the decoded frame size, independent of how large the view
            // is.
            if (surfaceView is SurfaceView) {
                surfaceView.holder.setFixedSize(width, height)
            }
            // Width and height are swapped for 90 and 270 degree rotations so the ratio matches
            // the picture as displayed. Example: 1920×1080 with rotation 90 gives 1080:1920, about
            // 0.56, while a 3000×1000 frame (3.0) is clamped to 239:100. If the format is unknown,
            // no ratio is set.
            val rotation = format.rotationDegrees
            var rational = if (rotation != 90 && rotation != 270) {
                Rational(width, height)
            } else {
                Rational(height, width)
            }
            if (rational.toFloat() > maxAspectRatio.toFloat()) {
                rational = maxAspectRatio
            } else if (rational.toFloat() < minAspectRatio.toFloat()) {
                rational = minAspectRatio
            }
            builder.setAspectRatio(rational)
        }
        enterPictureInPictureMode(builder.build())
    }

    /**
     * In picture-in-picture the activity is paused but still visible, so playback continues there;
     * any other pause stops it.
     */
    override fun onPause() {
        super.onPause()
        if (!isInPictureInPictureMode) {
            pausePlayer()
        }
    }

    /**
     * Before leaving, stores 1.0 through saveSpeed, the same call the speed dialog uses to save a
     * chosen speed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Log.i("debounce_tag", "onBackPressed: ")
        sharedPref.saveSpeed(1.0f)
        finish()
    }

    /**
     * Leaving picture-in-picture restores the controller, toolbar and control rows at once. The
     * lifecycle state decides the rest. CREATED means the activity has already been stopped, as
     * when the small window is dismissed, so the task is removed. STARTED means it is on screen:
     * entering hides all the chrome, and leaving either prepares the item again or resumes.
     */
    override fun onPictureInPictureModeChanged(isInPip: Boolean, newConfig: Configuration) {
        Log.i("pip_mode_tag", "onPictureInPictureModeChanged: $isInPip ")
        if (!isInPip) {
            inPipMode = false
            binding.featureScrollView.visibility = View.GONE
            binding.playerView.useController = true
            binding.playerView.showController()
            binding.toolBar.visibility = View.VISIBLE
            binding.primaryControls.visibility = View.VISIBLE
            binding.secondaryControls.visibility = View.VISIBLE
        }
        val state = lifecycle.currentState
        if (state == Lifecycle.State.CREATED) {
            Log.i("pip_mode_tag", "onPictureInPictureModeChanged: 1 ")
            finishAndRemoveTask()
        } else if (state == Lifecycle.State.STARTED) {
            Log.i("pip_mode_tag", "onPictureInPictureModeChanged: 2 ")
            if (isInPip) {
                Log.i("pip_mode_tag", "onPictureInPictureModeChanged: 3 ")
                inPipMode = true
                binding.featureScrollView.visibility = View.GONE
                binding.playerView.hideController()
                binding.toolBar.visibility = View.GONE
                binding.primaryControls.visibility = View.GONE
                binding.secondaryControls.visibility = View.GONE
            } else {
                Log.i("pip_mode_tag", "onPictureInPictureModeChanged: 4 ")
                inPipMode = false
                binding.featureScrollView.visibility = View.GONE
                binding.playerView.useController = true
                binding.playerView.showController()
                binding.toolBar.visibility = View.VISIBLE
                binding.primaryControls.visibility = View.VISIBLE
                binding.secondaryControls.visibility = View.VISIBLE
                Log.d("video_file_tag", "current position = $currentIndex")
                Log.d("video_file_tag", "oldvideoposition = $lastPositionBeforePip")
                val index = currentIndex
                // currentIndex is companion state that other code can change while the window is
                // small. If it moved, the new item is prepared and the baseline updated; otherwise
                // the same player simply resumes.
                if (index != lastPositionBeforePip) {
                    lastPositionBeforePip = index
                    preparePlayer(index)
                } else {
                    resumePlayer()
                }
            }
        }
        super.onPictureInPictureModeChanged(isInPip, newConfig)
    }

    override fun onStop() {
        super.onStop()
        Log.d("VIDEO_PLAYER_ACTIVITY", "onStop: Called")
    }

    /**
     * Clears download mode in the companion so the next launch does not reuse that source. Setting
     * metadataRetriever to null makes a pending duration coroutine skip its view update. It also
     * stops the position ticker and releases the player and the enhancer.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("VIDEO_PLAYER_ACTIVITY", "onDestroy: Called")
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        isDownloading = false
        downloadUrl = ""
        metadataRetriever?.release()
        metadataRetriever = null
        scheduler.shutdown()
        player?.release()
        if (::loudnessEnhancer.isInitialized) loudnessEnhancer.release()
    }

    /**
     * Marks the player as paused through isLongPressed and swaps the button to the play icon; any
     * exception is swallowed.
     */
    fun pausePlayer() {
        try {
            isLongPressed = true
            ivPlay.setImageResource(R.drawable.ic_player_play)
            player?.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * Counterpart of pausePlayer: clears isLongPressed, shows the pause icon and starts playback.
     */
    fun resumePlayer() {
        Log.i("VIDEO_PLAYER_ACTIVITY", "playVideo: outside try")
        try {
            isLongPressed = false
            ivPlay.setImageResource(R.drawable.ic_player_pause)
            player?.let { exoPlayer ->
                exoPlayer.play()
                if (exoPlayer.currentPosition > 0 && 0L.toInt() != 0) {
                    exoPlayer.seekTo(exoPlayer.currentPosition)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Arms both per-gesture flags, so the first onScroll of the new gesture fixes direction and
     * side and records the seek start.
     */
    override fun onDown(e: MotionEvent): Boolean {
        scrollStarted = true
        firstScroll = true
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    /**
     * Ignored during a pinch. The first call of a drag fixes it as horizontal or vertical. A
     * horizontal drag pauses and seeks; a vertical drag adjusts volume on the right half and
     * brightness on the left half. Returns true only when it handled the event.
     */
    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        try {
            if (!isScaling) {
                val diffX = e1!!.x - e2.x
                val screenWidth = resources.displayMetrics.widthPixels
                if (scrollStarted) {
                    // Ties count as horizontal, so equal movement on both axes starts a seek.
                    isHorizontalScroll = abs(distanceX) >= abs(distanceY)
                    startedOnRightSide = e1.x > screenWidth * 0.5f
                    scrollStarted = false
                }

                if (isHorizontalScroll) {
                    player?.let { exoPlayer ->
                        val percent = (-diffX / binding.playerView.width)
                        exoPlayer.pause()
                        if (firstScroll) {
                            seekStartPosition = exoPlayer.currentPosition
                            firstScroll = false
                        }
                        val duration = exoPlayer.duration
                        val seekRange = 100_000L
                        val maxOffset = minOf(duration - seekStartPosition, seekRange)
                        var offset = (maxOffset * percent).toLong()
                        seekPosition = seekStartPosition + offset

                        // The target is clamped to 0..duration. Example: from 30,000 ms, a
                        // half-width drag to the left gives -50,000 and a target of -20,000, which
                        // is clamped to 0 with the offset set to -30,000, so the overlay shows
                        // -00:30.
                        if (seekPosition > duration) {
                            seekPosition = duration
                        } else if (seekPosition <= 0) {
                            seekPosition = 0
                            offset = -seekStartPosition
                        }
                        // diff is the offset in whole seconds; currentTime is the target rounded
                        // down to a whole second for the overlay, which also stores it back into
                        // seekPosition.
                        val diff = offset.toInt() / 1000
                        val newTime = seekPosition
                        val currentTime = ((newTime / 1000).toInt() * 1000).toLong()
                        exoPlayer.seekTo(newTime)
                        showSeekOverlay(diff, currentTime)
                    }
                } else {
                    Log.e("onScroll", "onScroll: else  condition")
                    if (startedOnRightSide) {
                        binding.llBrightness.hide()
                        binding.llVolume.show()
                        // An upward drag gives a positive fraction of half the view height: 270 px
                        // up on a 1080 px view gives 0.5.
                        val percent = (e1.y - e2.y) / (binding.playerView.height / 2)
                        adjustVolume(percent)
                    } else {
                        binding.llBrightness.show()
                        binding.llVolume.hide()
                        val percent = (e1.y - e2.y) / ((binding.playerView.height / 2))
                        adjustBrightness(percent)

                    }
                }
                return true
            }
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    /**
     * Shows the signed offset and the target time, and stores that time in seekPosition; an offset
     * of zero shows nothing. Single-digit seconds are padded, so 5 becomes [+00:05] and -12
     * becomes [-00:12].
     */
    private fun showSeekOverlay(diff: Int, time: Long) {
        if (diff == 0) return
        try {
            val prefix = when (diff) {
                in 1..9 -> "00:0"
                in -9..-1 -> "00:0"
                else -> "00:"
            }
            if (binding.appVideoFastForwardBox.visibility == View.GONE) binding.appVideoFastForwardBox.show()
            val diffStr = if (diff > 0) "+$prefix$diff" else "-$prefix" + "$diff".removePrefix("-")
            seekPosition = time
            binding.tvSeekDiff.text = "[$diffStr]"
            binding.tvSeekTime.text = formatDuration(seekPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by onDown; the first horizontal onScroll of a drag uses it up to record
     * seekStartPosition.
     */
    var firstScroll = true

    /**
     * Sets longPressTriggered only while playing, that is, while isLongPressed is false.
     */
    override fun onLongPress(e: MotionEvent) {
        if (!isLongPressed) {
            longPressTriggered = true
        }
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, vX: Float, vY: Float): Boolean {
        return false
    }

    /**
     * Splits the screen around its middle with a 200 px dead band. On a 1080 px screen, taps right
     * of 740 seek forward, taps left of 340 seek back, and taps in between toggle play and pause.
     * The matching ripple view is shown before the seek.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        val screenMiddle = screenWidth / 2
        val doubleTapWindow = 200L
        if (e.x > screenMiddle + doubleTapWindow) { // Right side tap (Forward seek)
            binding.rightRippleMainView.show()
            binding.leftRippleMainView.hide()
            GestureTouchAction(this, e, 0).invoke()
            player?.let { exoPlayer ->
                val newPosition = exoPlayer.currentPosition + 10000 // Seek forward by 10 seconds
                exoPlayer.seekTo(newPosition)
            }
        } else if (e.x < screenMiddle - doubleTapWindow) { // Left side tap (Backward seek)
            binding.leftRippleMainView.show()
            binding.rightRippleMainView.hide()

            GestureTouchAction(this, e, 1).invoke()
            player?.let { exoPlayer ->
                val newPosition = exoPlayer.currentPosition - 10000 // Seek backward by 10 seconds
                exoPlayer.seekTo(newPosition)
            }
        } else { // Double tap in the middle (Play/Pause toggle)
            if (!isLongPressed) pausePlayer()
            else resumePlayer()
        }
        return true
    }

    /**
     * While the lock is on, a tap only hides the control rows, shows the unlock hint and hides the
     * controller three seconds later. When unlocked, toolbar visibility decides whether the tap
     * hides or shows the controller, and the control rows come back only while the controller is
     * in use. Returns false in both cases.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (sharedPref.sharedPreferences.getBoolean("orientation_lock", false)) {
            // If locked, hide the controls
            binding.primaryControls.visibility = View.GONE
            binding.secondaryControls.visibility = View.GONE
            CoroutineScope(Dispatchers.Main).launch { showUnlockHint() }
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                binding.playerView.hideController()
            }
            return false
        } else {
            // If unlocked, handle the controller visibility as usual
            if (binding.toolBar.visibility == View.VISIBLE) {
                binding.playerView.hideController()
                binding.primaryControls.visibility = View.GONE
                binding.secondaryControls.visibility = View.GONE
            } else {
                binding.playerView.showController()
                if (binding.playerView.useController) {
                    binding.primaryControls.visibility = View.VISIBLE
                    binding.secondaryControls.visibility = View.VISIBLE
                }
            }
            return false
        }
    }

    /**
     * Shows the zoom overlay and sets isScaling so that onScroll stands down.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        binding.pinchLayout.show()
        isScaling = true
        return true
    }

    /**
     * Scale factors multiply into pinchScale, which is clamped to 0.5–2.0 and applied to both axes
     * of the surface. Example: 1.0 × 1.2 × 1.25 = 1.5, shown as 150%; a further ×1.5 would give
     * 2.25, which is held at 2.0 and shown as 200%.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        pinchScale *= detector.scaleFactor
        pinchScale = pinchScale.coerceAtMost(2.0F)
        pinchScale = pinchScale.coerceAtLeast(0.5F)
        binding.playerView.videoSurfaceView?.scaleX = pinchScale
        binding.playerView.videoSurfaceView?.scaleY = pinchScale
        val percent = (pinchScale * 100 / 1F)
        binding.tvZoomPercent.text = "%.0f%%".format(percent)
        return true
    }


    /**
     * isScaling is cleared 20 ms later, so scroll events that arrive as the fingers lift are still
     * ignored.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        Handler(mainLooper).postDelayed({ isScaling = false }, 20)
    }

    /**
     * Flips the stored "orientation_lock" flag, and ivLock's selected state follows it. Locking
     * hides the control rows, turns the controller off and hides it after three seconds, and from
     * then on onSingleTapConfirmed shows only the unlock hint. Unlocking turns the controller back
     * on and shows it.
     */
    fun toggleOrientationLock() {
        val views = binding
        if (!sharedPref.sharedPreferences.getBoolean("orientation_lock", false)) {
            sharedPref.putBoolean("orientation_lock", true)
            views.ivLock.isSelected = true
            views.primaryControls.visibility = View.GONE
            views.secondaryControls.visibility = View.GONE
            views.playerView.setUseController(false)

            CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                views.playerView.hideController()
            }

        } else {
            sharedPref.putBoolean("orientation_lock", false)
            views.ivLock.isSelected = false
            CoroutineScope(Dispatchers.Main).launch {
                views.playerView.useController = true
                views.playerView.showController()
            }
        }
    }

    /**
     * Changes this window's brightness only. The baseline is read on the first call, and a window
     * value of 0 or below becomes 0.5. Each call sets the baseline plus the fraction, clamped to
     * 0.01–1.0: baseline 0.5 with fraction 0.3 gives 0.8, shown as 80. The baseline is never reset
     * here, so every swipe is measured from that first reading.
     */
    fun adjustBrightness(fraction: Float) {  // between -1 and 1
        try {
            if (brightness < 0) {
                brightness = window.attributes.screenBrightness
                if (brightness <= 0.00f) brightness = 0.50f
                else if (brightness < 0.01f) brightness = 0.01f
            }
            binding.llBrightness.show()
            val lp: WindowManager.LayoutParams = window.attributes
            lp.screenBrightness = brightness + fraction
            if (lp.screenBrightness > 1.0f) lp.screenBrightness = 1.0f
            else if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f

            binding.brightnessText.text = (lp.screenBrightness * 100).toInt().toString()
            binding.brightnessProgress.progress = (lp.screenBrightness * 100).toInt()
            window.attributes = lp

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Sets the music stream to the baseline plus (fraction + 0.1) of the maximum, clamped to
     * 0..max. Example: with max 15, baseline 5 and fraction 0.5, 0.6 × 15 + 5 = 14, shown as 93.
     * Zero shows "Off". Like brightness, the baseline is read only once.
     */
    fun adjustVolume(percent: Float) {
        try {
            if (volumeLevel == -1) {
                volumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
                if (volumeLevel < 0) volumeLevel = 0
            }
            val streamMaxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (streamMaxVolume != null) {
                var newVolume = (percent + 0.1f) * streamMaxVolume + volumeLevel
                if (newVolume > streamMaxVolume) newVolume = streamMaxVolume.toFloat()
                else if (newVolume < 0) newVolume = 0f

                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume.toInt(), 0)

                val percentageFloat = 1f * newVolume / streamMaxVolume * 100
                val percentageInt = percentageFloat.toInt()

                var percentageString = percentageInt.toString()
                if (newVolume == 0f) percentageString = "Off"

                Log.e(
                    "onVolumeSlide",
                    "onVolumeSlide: i $percentageFloat vol $newVolume s $percentageString "
                )
                binding.volumeProgress.progress = percentageInt
                binding.volumeText.text = percentageString
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Opens an expanded bottom sheet with the current speed's option tinted purple_500; a speed
     * outside the eight options highlights 1X. Picking an option applies it to the player, stores
     * it, updates the label and closes the sheet.
     */
    fun showSpeedDialog() {
        val speedBinding = BottomSheetPlayerSpeedBinding.inflate(LayoutInflater.from(this))
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = binding.root.height
        dialog.setContentView(speedBinding.root)
        val fixedRate = playbackSpeed
        val targetView = when (fixedRate) {
            1.0f  -> speedBinding.tvSpeed1
            1.25f -> speedBinding.tvSpeed125
            1.5f  -> speedBinding.tvSpeed15
            2.0f  -> speedBinding.tvSpeed2
            3.0f  -> speedBinding.tvSpeed3
            4.0f  -> speedBinding.tvSpeed4
            0.75f -> speedBinding.tvSpeed075
            0.5f  -> speedBinding.tvSpeed05
            else  -> speedBinding.tvSpeed1
        }
        val fixedText = when (fixedRate) {
            1.0f  -> "1X"
            1.25f -> "1.25X"
            1.5f  -> "1.5X"
            2.0f  -> "2X"
            3.0f  -> "3X"
            4.0f  -> "4X"
            0.75f -> "0.75X"
            0.5f  -> "0.5X"
            else  -> "1X"
        }
        targetView.setTextColor(ContextCompat.getColor(this, R.color.purple_500))
        binding.tvSpeed.text = fixedText

        val selectSpeed = { speed: Float, label: String ->
            playbackSpeed = speed
            player?.setPlaybackSpeed(speed)
            sharedPref.saveSpeed(speed)
            binding.tvSpeed.text = label
            dialog.dismiss()
        }
        speedBinding.tvSpeed1.setOnClickListener { selectSpeed(1.0f, "1X") }
        speedBinding.tvSpeed125.setOnClickListener { selectSpeed(1.25f, "1.25X") }
        speedBinding.tvSpeed15.setOnClickListener { selectSpeed(1.5f, "1.5X") }
        speedBinding.tvSpeed2.setOnClickListener { selectSpeed(2.0f, "2X") }
        speedBinding.tvSpeed3.setOnClickListener { selectSpeed(3.0f, "3X") }
        speedBinding.tvSpeed4.setOnClickListener { selectSpeed(4.0f, "4X") }
        speedBinding.tvSpeed075.setOnClickListener { selectSpeed(0.75f, "0.75X") }
        speedBinding.tvSpeed05.setOnClickListener { selectSpeed(0.5f, "0.5X") }
        dialog.show()
    }

    /**
     * Applies a repeat setting to the current player and the icon, then writes it back. Anything
     * other than REPEATMODEONCE, null included, becomes REPEATNONE with repeat off. Because it
     * sets the player directly, preparePlayer calls it again for each new player.
     */
    fun updateRepeatMode(setting: String?) {
        if (setting == "REPEATMODEONCE") {
            binding.repeatIcon.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_repeatonevideo, null)
            )
            player?.setRepeatMode(Player.REPEAT_MODE_ONE)
            sharedPref.saveRepeatMode("REPEATMODEONCE")
        } else if (setting == "REPEATNONE") {
            binding.repeatIcon.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_repeatcurrentvideo, null)
            )
            player?.setRepeatMode(Player.REPEAT_MODE_OFF)
            sharedPref.saveRepeatMode("REPEATNONE")
        }
        else {
            binding.repeatIcon.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_repeatcurrentvideo, null)
            )
            player?.setRepeatMode(Player.REPEAT_MODE_OFF)
            sharedPref.saveRepeatMode("REPEATNONE")
        }
    }

    /**
     * Static state shared by every instance and kept across launches within the process. The
     * lists, currentIndex and the mode flags decide what preparePlayer loads: download mode comes
     * before URL mode, URL mode before local (playlist) mode, and with none of them set
     * localVideoFiles is used.
     */
    companion object {
        val localVideoFiles: ArrayList<File> = ArrayList()
        val playlistItems: ArrayList<DocumentFile> = ArrayList()
        val urlList: ArrayList<String> = ArrayList()
        var currentIndex = 0
        var isUrlMode = false
        var isLocalMode = false
        var isDownloading = false
        var downloadUrl = ""
        /**
         * Stays -1 until onCreate copies currentIndex into it.
         */
        var lastPositionBeforePip: Int = -1
        /**
         * onPictureInPictureModeChanged sets this true while the window is in picture-in-picture
         * and false when it leaves.
         */
        var inPipMode: Boolean = false
        /**
         * onCreate sets this to a lambda that finishes the running instance.
         */
        var callbackHandler: (() -> Unit)? = null

        /**
         * Formats milliseconds as mm:ss and adds hours once there is at least one: 65,000 gives
         * 01:05 and 3,725,000 gives 01:02:05. Hours are not wrapped.
         */
        @JvmStatic
        fun formatDuration(duration: Long): String {
            val seconds = (duration / 1000).toInt()
            val sec = seconds % 60
            val min = (seconds / 60) % 60
            return if (seconds / 3600 > 0) String.format(
                "%02d:%02d:%02d",
                seconds / 3600,
                min,
                sec
            )
            else String.format("%02d:%02d", min, sec)
        }


        /**
         * Same layout as formatDuration, but hours are taken modulo 24, so 90,000,000 ms (25
         * hours) shows 01:00:00 and exactly 24 hours shows 00:00.
         */
        @JvmStatic
        fun formatPosition(position: Long): String {
            val seconds = position / 1000
            val sec = seconds % 60
            val min = (seconds / 60) % 60
            val hour = (seconds / 3600) % 24
            return if (hour > 0) String.format(
                "%02d:%02d:%02d",
                hour,
                min,
                sec
            )
            else String.format("%02d:%02d", min, sec)

        }

        /**
         * Uses the system display density rather than this activity's resources, and the result is
         * truncated: 10 dp at density 2.75 gives 27 px.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val density = Resources.getSystem().displayMetrics.density
            return (dp * density).toInt()
        }

        /**
         * The event name is the message lowercased, with spaces turned into underscores, then
         * trimmed. The same name is the key of one parameter that keeps only the letters and
         * digits. Example: "Play Video" logs event play_video with value playvideo. Any failure
         * reaches the caller.
         */
        @JvmStatic
        fun logAnalyticsEvent(ctx:Context,message: String) {
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
                val new_url: String = message.lowercase(Locale.getDefault())
                val replace = new_url.replace(' ', '_').trim()
                val bundleParameter = Bundle()
                val new_url2 = replace.replace(" ", "_")
                val stringBuilder = StringBuilder()
                for (char in new_url2) {
                    if (Character.isLetterOrDigit(char)) {
                        stringBuilder.append(char)
                    }
                }
                bundleParameter.putString(replace, stringBuilder.toString())
                mFirebaseAnalytics.logEvent(replace, bundleParameter)
            } catch (th: Throwable) {
                throw th
            }
        }

        /**
         * Opens the system chooser with a plain-text recommendation built from the app name and
         * this package name; if that fails, it is only logged.
         */
        @JvmStatic
        fun shareApp(context: Context) {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                share.putExtra(
                    Intent.EXTRA_TEXT, "Let me recommend you this Video Downloader Application " +
                            "https://play.google.com/store/apps/details?id=${context.packageName.trim()}"
                )
                context.startActivity(Intent.createChooser(share, "Share to:"))
            } catch (e: Exception) {
                Log.i("excpetion_tag", "" + e.toString())
            }
        }

    }

}
