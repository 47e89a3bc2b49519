/*
 * Gathers the views of one video player screen into a single object, so other code can reach each
 * view through a typed field instead of looking it up. Every reference is passed to the one
 * constructor and copied into a public final field, so the set of views stays fixed for the life
 * of the object. Nothing is inflated or looked up here: whoever builds the object must already
 * hold every view and pass them in exactly the order the constructor lists.
 */
package ui.layout;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.billing.videoplayer.utils.RippleView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * No method here changes or checks a field, so visibility, text and listeners are set on the views
 * by the code that holds the binding.
 */
public final class VideoPlayerBinding {

    /**
     * Filled from the constructor's rootView parameter; this is the only field whose name differs
     * from its parameter.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final HorizontalScrollView tagScroll;
    public final LinearLayout tagContainer;
    public final TextView tagText;
    public final LinearLayout categoryLayout;
    public final ImageView categoryIcon;
    public final TextView categoryText;
    public final LinearLayout sourceLayout;
    public final ImageView sourceIcon;
    public final TextView sourceText;
    public final LinearLayout durationLayout;
    public final TextView durationText;
    public final TextView sizeText;
    public final LinearLayout actionLayout;
    public final TextView actionText;
    public final Button downloadButton;
    public final LinearLayout shareLayout;
    public final ImageView shareIcon;
    public final ImageView likeIcon;
    public final ImageView favoriteIcon;
    public final ImageView moreIcon;
    /**
     * Three ConstraintLayout panels stored side by side; showing one and hiding the others is left
     * to the caller.
     */
    public final ConstraintLayout controlsLayout;
    public final ConstraintLayout loadingLayout;
    public final ConstraintLayout errorLayout;
    public final ProgressBar loadingProgress;
    public final ImageView thumbnailImage;
    public final LinearLayout infoLayout;
    public final LinearLayout detailLayout;
    public final View divider;
    public final LinearLayout bottomLayout;
    public final ImageView closeIcon;
    /**
     * This class never attaches a player to the view, so that step falls to the code using the
     * binding.
     */
    public final PlayerView playerView;
    /**
     * Together with loadingProgress these make three ProgressBar fields, so mixing up their
     * arguments still compiles.
     */
    public final ProgressBar bufferProgress;
    public final ProgressBar seekProgress;
    public final ConstraintLayout overlayLayout;
    /**
     * Separate instances for play and pause, so each keeps its own ripple state.
     */
    public final RippleView playRipple;
    public final RippleView pauseRipple;
    public final LinearLayout speedLayout;
    public final TextView speedText;
    public final ImageView speedIcon;
    public final TextView qualityText;
    public final ConstraintLayout subtitleLayout;
    public final TextView subtitleText;
    public final ImageView subtitleIcon;
    public final ConstraintLayout captionLayout;
    public final TextView captionText;
    public final TextView timeText;
    public final TextView totalTimeText;
    public final Button retryButton;
    /**
     * Typed as plain View, as are divider and placeholder, so any view subclass can be supplied
     * for these three.
     */
    public final View lockOverlay;
    public final TextView lockText;
    public final ImageView lockIcon;
    public final View placeholder;

    /**
     * Takes 55 views by position, and many neighbours share a type; for example, swapping the
     * adjacent durationText and sizeText TextViews compiles and silently puts one value in the
     * other's slot. Any change to this list must be made at every call site too.
     */
    public VideoPlayerBinding(
            ConstraintLayout rootView,
            LinearLayout headerLayout,
            TextView titleText,
            HorizontalScrollView tagScroll,
            LinearLayout tagContainer,
            TextView tagText,
            LinearLayout categoryLayout,
            ImageView categoryIcon,
            TextView categoryText,
            LinearLayout sourceLayout,
            ImageView sourceIcon,
            TextView sourceText,
            LinearLayout durationLayout,
            TextView durationText,
            TextView sizeText,
            LinearLayout actionLayout,
            TextView actionText,
            Button downloadButton,
            LinearLayout shareLayout,
            ImageView shareIcon,
            ImageView likeIcon,
            ImageView favoriteIcon,
            ImageView moreIcon,
            ConstraintLayout controlsLayout,
            ConstraintLayout loadingLayout,
            ConstraintLayout errorLayout,
            ProgressBar loadingProgress,
            ImageView thumbnailImage,
            LinearLayout infoLayout,
            LinearLayout detailLayout,
            View divider,
            LinearLayout bottomLayout,
            ImageView closeIcon,
            PlayerView playerView,
            ProgressBar bufferProgress,
            ProgressBar seekProgress,
            ConstraintLayout overlayLayout,
            RippleView playRipple,
            RippleView pauseRipple,
            LinearLayout speedLayout,
            TextView speedText,
            ImageView speedIcon,
            TextView qualityText,
            ConstraintLayout subtitleLayout,
            TextView subtitleText,
            ImageView subtitleIcon,
            ConstraintLayout captionLayout,
            TextView captionText,
            TextView timeText,
            TextView totalTimeText,
            Button retryButton,
            View lockOverlay,
            TextView lockText,
            ImageView lockIcon,
            View placeholder) {
        // Each assignment matches its parameter one for one; no argument is null-checked, so a
        // missing view shows up only when a caller dereferences its field.
        this.rootLayout = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.tagScroll = tagScroll;
        this.tagContainer = tagContainer;
        this.tagText = tagText;
        this.categoryLayout = categoryLayout;
        this.categoryIcon = categoryIcon;
        this.categoryText = categoryText;
        this.sourceLayout = sourceLayout;
        this.sourceIcon = sourceIcon;
        this.sourceText = sourceText;
        this.durationLayout = durationLayout;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.downloadButton = downloadButton;
        this.shareLayout = shareLayout;
        this.shareIcon = shareIcon;
        this.likeIcon = likeIcon;
        this.favoriteIcon = favoriteIcon;
        this.moreIcon = moreIcon;
        this.controlsLayout = controlsLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.loadingProgress = loadingProgress;
        this.thumbnailImage = thumbnailImage;
        this.infoLayout = infoLayout;
        this.detailLayout = detailLayout;
        this.divider = divider;
        this.bottomLayout = bottomLayout;
        this.closeIcon = closeIcon;
        this.playerView = playerView;
        this.bufferProgress = bufferProgress;
        this.seekProgress = seekProgress;
        this.overlayLayout = overlayLayout;
        this.playRipple = playRipple;
        this.pauseRipple = pauseRipple;
        this.speedLayout = speedLayout;
        this.speedText = speedText;
        this.speedIcon = speedIcon;
        this.qualityText = qualityText;
        this.subtitleLayout = subtitleLayout;
        this.subtitleText = subtitleText;
        this.subtitleIcon = subtitleIcon;
        this.captionLayout = captionLayout;
        this.captionText = captionText;
        this.timeText = timeText;
        this.totalTimeText = totalTimeText;
        this.retryButton = retryButton;
        this.lockOverlay = lockOverlay;
        this.lockText = lockText;
        this.lockIcon = lockIcon;
        this.placeholder = placeholder;
    }

}
