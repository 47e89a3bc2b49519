/*
 * Gives callers typed handles on every view of the activity_video_player layout, so they reach
 * each one without findViewById. inflate builds the layout and passes its root to bind. bind looks
 * up each child id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it. Otherwise it passes all the views, plus the root cast to
 * ConstraintLayout, to the constructor, which only stores them in public final fields. getRoot
 * then returns that root. Nothing here changes a view's state; callers do that through the fields.
 */
package playerbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageButton;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.billing.videoplayer.utils.RippleView;
import com.example.videodownloader.R;
import com.google.android.exoplayer2.ui.PlayerView;

/** Binding for layout activity_video_player, the full-screen player with its gestures, toolbar and feature row. */
public final class ActivityVideoPlayerBinding implements ViewBinding {
    /**
     * Top of activity_video_player; bind casts the view it receives to ConstraintLayout, so this
     * holds only when the layout's root is one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ExoPlayer 2 PlayerView from com.google.android.exoplayer2.ui. Its lookup comes first in
     * bind, so when it is absent the error names playerView even if other views are missing too.
     */
    @NonNull
    public final PlayerView playerView;

    /**
     * toolBar and the fields through ivOptions are looked up one after another in bind; a layout
     * that drops any of them fails at that lookup.
     */
    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final LinearLayout backButtonLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * The three toolbar icons share the ImageView type with ivMenu and ivOptions, so the
     * constructor cannot catch them being passed in each other's slots.
     */
    @NonNull
    public final ImageView firstToolbarIcon;

    @NonNull
    public final ImageView secondToolbarIcon;

    @NonNull
    public final ImageView thirdToolbarIcon;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivOptions;

    /**
     * bind looks up featureScrollView and then, for each of ratio, sound, rotateDevice,
     * brightness, repeat and pip, a LinearLayout followed by its TextView. A missing TextView is
     * therefore reported only after its LinearLayout was found.
     */
    @NonNull
    public final HorizontalScrollView featureScrollView;

    @NonNull
    public final LinearLayout ratioFeature;

    /**
     * The field name starts with a capital letter, matching R.id.RatioFeatureTextView in bind. The
     * same holds for SoundFeatureTextView, BrightnessFeatureTextView, RepeatFeatureTextView and
     * PIPFeatureTextView, while rotateDeviceFeatureTextView starts in lower case.
     */
    @NonNull
    public final TextView RatioFeatureTextView;

    @NonNull
    public final LinearLayout soundFeature;

    @NonNull
    public final TextView SoundFeatureTextView;

    @NonNull
    public final LinearLayout rotateDeviceFeature;

    @NonNull
    public final TextView rotateDeviceFeatureTextView;

    @NonNull
    public final LinearLayout brightnessFeature;

    @NonNull
    public final TextView BrightnessFeatureTextView;

    @NonNull
    public final LinearLayout repeatFeature;

    @NonNull
    public final TextView RepeatFeatureTextView;

    @NonNull
    public final LinearLayout pipFeature;

    @NonNull
    public final TextView PIPFeatureTextView;

    @NonNull
    public final ImageView featureForwardArrow;

    @NonNull
    public final ImageView featureHintIcon;

    @NonNull
    public final ImageView repeatIcon;

    /**
     * tvSpeed is a different view from tvSpeedOverlay further down; bind requires both, so neither
     * can be removed from the layout alone.
     */
    @NonNull
    public final TextView tvSpeed;

    /**
     * ivLock is a different view from lockIcon at the end of the list; bind requires both.
     */
    @NonNull
    public final ImageView ivLock;

    /**
     * primaryControls and secondaryControls are both ConstraintLayout, so their constructor slots
     * can be swapped without a compile error.
     */
    @NonNull
    public final ConstraintLayout primaryControls;

    @NonNull
    public final ConstraintLayout secondaryControls;

    /**
     * pbBuffering is a plain android.widget.ProgressBar, as are brightnessProgress and
     * volumeProgress, so any of the three fits any of their slots at compile time.
     */
    @NonNull
    public final ProgressBar pbBuffering;

    /**
     * bind looks up llBrightness, brightnessProgress and brightnessText in that order, so with all
     * three missing the error names llBrightness.
     */
    @NonNull
    public final LinearLayout llBrightness;

    @NonNull
    public final ProgressBar brightnessProgress;

    @NonNull
    public final TextView brightnessText;

    /**
     * The volume views are looked up in the order llVolume, volumeIcon, volumeProgress,
     * volumeText, right after the brightness ones.
     */
    @NonNull
    public final LinearLayout llVolume;

    @NonNull
    public final ImageView volumeIcon;

    @NonNull
    public final ProgressBar volumeProgress;

    @NonNull
    public final TextView volumeText;

    /**
     * pinchLayout and tvZoomPercent are looked up as a pair between the volume views and the
     * fast-forward box.
     */
    @NonNull
    public final LinearLayout pinchLayout;

    @NonNull
    public final TextView tvZoomPercent;

    @NonNull
    public final LinearLayout appVideoFastForwardBox;

    @NonNull
    public final TextView tvSeekTime;

    @NonNull
    public final TextView tvSeekDiff;

    /**
     * Typed only as View, so bind accepts a view of any class with this id, and callers must cast
     * for anything beyond View methods; nightMode, controls and lockOverlay are typed the same
     * way.
     */
    @NonNull
    public final View fastForwardView;

    /**
     * The two ripple hosts are FrameLayouts, and leftRipple and rightRipple are RippleView from
     * com.billing.videoplayer.utils, so this binding compiles only against that class.
     */
    @NonNull
    public final FrameLayout leftRippleMainView;

    @NonNull
    public final RippleView leftRipple;

    @NonNull
    public final FrameLayout rightRippleMainView;

    @NonNull
    public final RippleView rightRipple;

    @NonNull
    public final View nightMode;

    /**
     * A LinearLayout bound from R.id.ll, required like every other id here.
     */
    @NonNull
    public final LinearLayout ll;

    /**
     * An android.widget.ImageButton, so a view of another class under the playPause id fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final ImageButton playPause;

    /**
     * From the Facebook shimmer library; the layout must contain a ShimmerFrameLayout with this
     * id, or bind throws.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView tvSpeedOverlay;

    @NonNull
    public final View controls;

    @NonNull
    public final View lockOverlay;

    /**
     * lockText and lockIcon are the last two lookups in bind, so their absence is reported only
     * once every earlier view has been found.
     */
    @NonNull
    public final TextView lockText;

    @NonNull
    public final ImageView lockIcon;

    /**
     * Parameters follow the field order exactly, and bind passes its locals in that same order.
     * Many neighbouring parameters share a type, in runs of ImageView, TextView and LinearLayout,
     * so a misplaced argument often compiles and binds the wrong view.
     */
    public ActivityVideoPlayerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull PlayerView playerView,
            @NonNull ConstraintLayout toolBar,
            @NonNull LinearLayout backButtonLayout,
            @NonNull TextView tvTitle,
            @NonNull ImageView firstToolbarIcon,
            @NonNull ImageView secondToolbarIcon,
            @NonNull ImageView thirdToolbarIcon,
            @NonNull ImageView ivMenu,
            @NonNull ImageView ivOptions,
            @NonNull HorizontalScrollView featureScrollView,
            @NonNull LinearLayout ratioFeature,
            @NonNull TextView RatioFeatureTextView,
            @NonNull LinearLayout soundFeature,
            @NonNull TextView SoundFeatureTextView,
            @NonNull LinearLayout rotateDeviceFeature,
            @NonNull TextView rotateDeviceFeatureTextView,
            @NonNull LinearLayout brightnessFeature,
            @NonNull TextView BrightnessFeatureTextView,
            @NonNull LinearLayout repeatFeature,
            @NonNull TextView RepeatFeatureTextView,
            @NonNull LinearLayout pipFeature,
            @NonNull TextView PIPFeatureTextView,
            @NonNull ImageView featureForwardArrow,
            @NonNull ImageView featureHintIcon,
            @NonNull ImageView repeatIcon,
            @NonNull TextView tvSpeed,
            @NonNull ImageView ivLock,
            @NonNull ConstraintLayout primaryControls,
            @NonNull ConstraintLayout secondaryControls,
            @NonNull ProgressBar pbBuffering,
            @NonNull LinearLayout llBrightness,
            @NonNull ProgressBar brightnessProgress,
            @NonNull TextView brightnessText,
            @NonNull LinearLayout llVolume,
            @NonNull ImageView volumeIcon,
            @NonNull ProgressBar volumeProgress,
            @NonNull TextView volumeText,
            @NonNull LinearLayout pinchLayout,
            @NonNull TextView tvZoomPercent,
            @NonNull LinearLayout appVideoFastForwardBox,
            @NonNull TextView tvSeekTime,
            @NonNull TextView tvSeekDiff,
            @NonNull View fastForwardView,
            @NonNull FrameLayout leftRippleMainView,
            @NonNull RippleView leftRipple,
            @NonNull FrameLayout rightRippleMainView,
            @NonNull RippleView rightRipple,
            @NonNull View nightMode,
            @NonNull LinearLayout ll,
            @NonNull ImageButton playPause,
            @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull TextView tvSpeedOverlay,
            @NonNull View controls,
            @NonNull View lockOverlay,
            @NonNull TextView lockText,
            @NonNull ImageView lockIcon) {
        // Only stores references and checks nothing; the @NonNull annotations are not enforced at
        // run time, so a direct caller passing null is not stopped here.
        this.rootView = rootView;
        this.playerView = playerView;
        this.toolBar = toolBar;
        this.backButtonLayout = backButtonLayout;
        this.tvTitle = tvTitle;
        this.firstToolbarIcon = firstToolbarIcon;
        this.secondToolbarIcon = secondToolbarIcon;
        this.thirdToolbarIcon = thirdToolbarIcon;
        this.ivMenu = ivMenu;
        this.ivOptions = ivOptions;
        this.featureScrollView = featureScrollView;
        this.ratioFeature = ratioFeature;
        this.RatioFeatureTextView = RatioFeatureTextView;
        this.soundFeature = soundFeature;
        this.SoundFeatureTextView = SoundFeatureTextView;
        this.rotateDeviceFeature = rotateDeviceFeature;
        this.rotateDeviceFeatureTextView = rotateDeviceFeatureTextView;
        this.brightnessFeature = brightnessFeature;
        this.BrightnessFeatureTextView = BrightnessFeatureTextView;
        this.repeatFeature = repeatFeature;
        this.RepeatFeatureTextView = RepeatFeatureTextView;
        this.pipFeature = pipFeature;
        this.PIPFeatureTextView = PIPFeatureTextView;
        this.featureForwardArrow = featureForwardArrow;
        this.featureHintIcon = featureHintIcon;
        this.repeatIcon = repeatIcon;
        this.tvSpeed = tvSpeed;
        this.ivLock = ivLock;
        this.primaryControls = primaryControls;
        this.secondaryControls = secondaryControls;
        this.pbBuffering = pbBuffering;
        this.llBrightness = llBrightness;
        this.brightnessProgress = brightnessProgress;
        this.brightnessText = brightnessText;
        this.llVolume = llVolume;
        this.volumeIcon = volumeIcon;
        this.volumeProgress = volumeProgress;
        this.volumeText = volumeText;
        this.pinchLayout = pinchLayout;
        this.tvZoomPercent = tvZoomPercent;
        this.appVideoFastForwardBox = appVideoFastForwardBox;
        this.tvSeekTime = tvSeekTime;
        this.tvSeekDiff = tvSeekDiff;
        this.fastForwardView = fastForwardView;
        this.leftRippleMainView = leftRippleMainView;
        this.leftRipple = leftRipple;
        this.rightRippleMainView = rightRippleMainView;
        this.rightRipple = rightRipple;
        this.nightMode = nightMode;
        this.ll = ll;
        this.playPause = playPause;
        this.shimmerLayout = shimmerLayout;
        this.tvSpeedOverlay = tvSpeedOverlay;
        this.controls = controls;
        this.lockOverlay = lockOverlay;
        this.lockText = lockText;
        this.lockIcon = lockIcon;
    }

    /**
     * Returns the stored root typed as ConstraintLayout rather than View, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root gets no parent layout params and
     * is attached nowhere.
     */
    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false because with true the inflater would return the parent
        // rather than the inflated view that bind needs; the parent still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout that drops or renames a required id
        // fails at inflation time rather than when the view is first used.
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the throw after it with id still set to
        // the id that failed.
        missingId: {
            id = R.id.playerView;
            // findChildViewById searches the children of rootView, not rootView itself, and its
            // generic result is cast on assignment, so a view with this id but of another class
            // throws ClassCastException rather than the missing-id error.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.backButtonLayout;
            LinearLayout backButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (backButtonLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.firstToolbarIcon;
            ImageView firstToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstToolbarIcon == null) {
                break missingId;
            }

            id = R.id.secondToolbarIcon;
            ImageView secondToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondToolbarIcon == null) {
                break missingId;
            }

            id = R.id.thirdToolbarIcon;
            ImageView thirdToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdToolbarIcon == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.ivOptions;
            ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
            if (ivOptions == null) {
                break missingId;
            }

            // From here to PIPFeatureTextView bind walks the feature row, container before text
            // each time.
            id = R.id.featureScrollView;
            HorizontalScrollView featureScrollView = ViewBindings.findChildViewById(rootView, id);
            if (featureScrollView == null) {
                break missingId;
            }

            id = R.id.ratioFeature;
            LinearLayout ratioFeature = ViewBindings.findChildViewById(rootView, id);
            if (ratioFeature == null) {
                break missingId;
            }

            id = R.id.RatioFeatureTextView;
            TextView RatioFeatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (RatioFeatureTextView == null) {
                break missingId;
            }

            id = R.id.soundFeature;
            LinearLayout soundFeature = ViewBindings.findChildViewById(rootView, id);
            if (soundFeature == null) {
                break missingId;
            }

            id = R.id.SoundFeatureTextView;
            TextView SoundFeatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (SoundFeatureTextView == null) {
                break missingId;
            }

            id = R.id.rotateDeviceFeature;
            LinearLayout rotateDeviceFeature = ViewBindings.findChildViewById(rootView, id);
            if (rotateDeviceFeature == null) {
                break missingId;
            }

            id = R.id.rotateDeviceFeatureTextView;
            TextView rotateDeviceFeatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (rotateDeviceFeatureTextView == null) {
                break missingId;
            }

            id = R.id.brightnessFeature;
            LinearLayout brightnessFeature = ViewBindings.findChildViewById(rootView, id);
            if (brightnessFeature == null) {
                break missingId;
            }

            id = R.id.BrightnessFeatureTextView;
            TextView BrightnessFeatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (BrightnessFeatureTextView == null) {
                break missingId;
            }

            id = R.id.repeatFeature;
            LinearLayout repeatFeature = ViewBindings.findChildViewById(rootView, id);
            if (repeatFeature == null) {
                break missingId;
            }

            id = R.id.RepeatFeatureTextView;
            TextView RepeatFeatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (RepeatFeatureTextView == null) {
                break missingId;
            }

            id = R.id.pipFeature;
            LinearLayout pipFeature = ViewBindings.findChildViewById(rootView, id);
            if (pipFeature == null) {
                break missingId;
            }

            id = R.id.PIPFeatureTextView;
            TextView PIPFeatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (PIPFeatureTextView == null) {
                break missingId;
            }

            id = R.id.featureForwardArrow;
            ImageView featureForwardArrow = ViewBindings.findChildViewById(rootView, id);
            if (featureForwardArrow == null) {
                break missingId;
            }

            id = R.id.featureHintIcon;
            ImageView featureHintIcon = ViewBindings.findChildViewById(rootView, id);
            if (featureHintIcon == null) {
                break missingId;
            }

            id = R.id.repeatIcon;
            ImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
            if (repeatIcon == null) {
                break missingId;
            }

            id = R.id.tvSpeed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.ivLock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.primaryControls;
            ConstraintLayout primaryControls = ViewBindings.findChildViewById(rootView, id);
            if (primaryControls == null) {
                break missingId;
            }

            id = R.id.secondaryControls;
            ConstraintLayout secondaryControls = ViewBindings.findChildViewById(rootView, id);
            if (secondaryControls == null) {
                break missingId;
            }

            // Same ProgressBar type as the brightness and volume bars looked up next, so only the
            // id tells them apart.
            id = R.id.pbBuffering;
            ProgressBar pbBuffering = ViewBindings.findChildViewById(rootView, id);
            if (pbBuffering == null) {
                break missingId;
            }

            id = R.id.llBrightness;
            LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
            if (llBrightness == null) {
                break missingId;
            }

            id = R.id.brightnessProgress;
            ProgressBar brightnessProgress = ViewBindings.findChildViewById(rootView, id);
            if (brightnessProgress == null) {
                break missingId;
            }

            id = R.id.brightnessText;
            TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
            if (brightnessText == null) {
                break missingId;
            }

            id = R.id.llVolume;
            LinearLayout llVolume = ViewBindings.findChildViewById(rootView, id);
            if (llVolume == null) {
                break missingId;
            }

            id = R.id.volumeIcon;
            ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            id = R.id.volumeProgress;
            ProgressBar volumeProgress = ViewBindings.findChildViewById(rootView, id);
            if (volumeProgress == null) {
                break missingId;
            }

            id = R.id.volumeText;
            TextView volumeText = ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            id = R.id.pinchLayout;
            LinearLayout pinchLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinchLayout == null) {
                break missingId;
            }

            id = R.id.tvZoomPercent;
            TextView tvZoomPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvZoomPercent == null) {
                break missingId;
            }

            id = R.id.appVideoFastForwardBox;
            LinearLayout appVideoFastForwardBox = ViewBindings.findChildViewById(rootView, id);
            if (appVideoFastForwardBox == null) {
                break missingId;
            }

            id = R.id.tvSeekTime;
            TextView tvSeekTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSeekTime == null) {
                break missingId;
            }

            id = R.id.tvSeekDiff;
            TextView tvSeekDiff = ViewBindings.findChildViewById(rootView, id);
            if (tvSeekDiff == null) {
                break missingId;
            }

            id = R.id.fastForwardView;
            View fastForwardView = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardView == null) {
                break missingId;
            }

            id = R.id.leftRippleMainView;
            FrameLayout leftRippleMainView = ViewBindings.findChildViewById(rootView, id);
            if (leftRippleMainView == null) {
                break missingId;
            }

            // leftRipple must be a RippleView; a view of another class with this id fails with
            // ClassCastException at this assignment.
            id = R.id.leftRipple;
            RippleView leftRipple = ViewBindings.findChildViewById(rootView, id);
            if (leftRipple == null) {
                break missingId;
            }

            id = R.id.rightRippleMainView;
            FrameLayout rightRippleMainView = ViewBindings.findChildViewById(rootView, id);
            if (rightRippleMainView == null) {
                break missingId;
            }

            id = R.id.rightRipple;
            RippleView rightRipple = ViewBindings.findChildViewById(rootView, id);
            if (rightRipple == null) {
                break missingId;
            }

            id = R.id.nightMode;
            View nightMode = ViewBindings.findChildViewById(rootView, id);
            if (nightMode == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.playPause;
            ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.tvSpeedOverlay;
            TextView tvSpeedOverlay = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedOverlay == null) {
                break missingId;
            }

            id = R.id.controls;
            View controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }

            id = R.id.lockOverlay;
            View lockOverlay = ViewBindings.findChildViewById(rootView, id);
            if (lockOverlay == null) {
                break missingId;
            }

            id = R.id.lockText;
            TextView lockText = ViewBindings.findChildViewById(rootView, id);
            if (lockText == null) {
                break missingId;
            }

            // Last of the 56 lookups; a missing lockIcon is reported only when all 55 earlier
            // views were found.
            id = R.id.lockIcon;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            // Built only after all lookups succeed, so a binding never holds a partial set of
            // views; the cast of rootView throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, playerView, toolBar, backButtonLayout, tvTitle, firstToolbarIcon, secondToolbarIcon, thirdToolbarIcon, ivMenu, ivOptions, featureScrollView, ratioFeature, RatioFeatureTextView, soundFeature, SoundFeatureTextView, rotateDeviceFeature, rotateDeviceFeatureTextView, brightnessFeature, BrightnessFeatureTextView, repeatFeature, RepeatFeatureTextView, pipFeature, PIPFeatureTextView, featureForwardArrow, featureHintIcon, repeatIcon, tvSpeed, ivLock, primaryControls, secondaryControls, pbBuffering, llBrightness, brightnessProgress, brightnessText, llVolume, volumeIcon, volumeProgress, volumeText, pinchLayout, tvZoomPercent, appVideoFastForwardBox, tvSeekTime, tvSeekDiff, fastForwardView, leftRippleMainView, leftRipple, rightRippleMainView, rightRipple, nightMode, ll, playPause, shimmerLayout, tvSpeedOverlay, controls, lockOverlay, lockText, lockIcon);
        }
        // Example: if R.id.pinchLayout is absent but every earlier view exists, id still holds
        // pinchLayout's id, getResourceName gives "<package>:id/pinchLayout", and the message
        // reads "Missing required view with ID: <package>:id/pinchLayout".
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so inflate and bind declare no throws clause, and an incomplete
        // layout ends the call unless a caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
