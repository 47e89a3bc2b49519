/*
 * Animation listener for a BaseSnackBar whose mode decides what happens at both ends of an
 * animation. At the end, modes 0 and 2 report the snackbar hidden and every other mode reports it
 * shown. At the start, mode 1 fades the content layout's d and e children in near the end of the
 * show animation, mode 2 fades them out over the hide duration, and the other modes add nothing.
 * SnackbarRunnable uses mode 1 for the slide-in and mode 3 for the fade-in.
 */
package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter{
    public final BaseSnackBar snackbar;
    public final int mode;

    public SnackbarAnimatorListener(BaseSnackBar snackbar,int mode) {
        super();
        this.mode = mode;
        this.snackbar=snackbar;
    }

    // The middle argument is not used.
    public SnackbarAnimatorListener(BaseSnackBar snackbar, int ignored, int mode) {
        super();
        this.mode = mode;
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode){
            case 0,2 -> snackbar.onViewHidden();
            default -> snackbar.onViewShown();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 1:
                // Slide and fade in
                SnackbarContentLayout contentViewSlideIn = (SnackbarContentLayout) snackbar.contentView;
                // The start delay is showDuration minus animationDuration, so the fade ends when
                // the show ends; with 250 and 180, the fade waits 70 and then runs for 180.
                int duration = snackbar.showDuration;
                int animationDuration = snackbar.animationDuration;

                // Alpha is set to 0 first, so the fade always starts from invisible whatever the
                // child showed before.
                contentViewSlideIn.d.setAlpha(0f);
                contentViewSlideIn
                        .d
                        .animate()
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .setInterpolator(contentViewSlideIn.i)
                        .setStartDelay(duration - animationDuration)
                        .start();

                // e is faded only when it is visible; a hidden e is left as it is.
                if (contentViewSlideIn.e.getVisibility() == View.VISIBLE) {
                    contentViewSlideIn.e.setAlpha(0f);
                    contentViewSlideIn
                            .e
                            .animate()
                            .alpha(1f)
                            .setDuration(animationDuration)
                            .setInterpolator(contentViewSlideIn.i)
                            .setStartDelay(duration - animationDuration)
                            .start();
                }
                break;
            case 2:
                // Slide and fade out
                SnackbarContentLayout contentViewSlideOut = (SnackbarContentLayout) snackbar.contentView;
                int hideDuration = snackbar.hideDuration;

                // Alpha is forced to 1 first, so the fade-out always starts from fully opaque.
                contentViewSlideOut.d.setAlpha(1f);
                // animate() returns the same ViewPropertyAnimator for a view, and that animator
                // keeps its last start delay. The delay is reset to 0 here so a fade-out cannot
                // inherit the fade-in's delay.
                contentViewSlideOut
                        .d
                        .animate()
                        .alpha(0f)
                        .setDuration(hideDuration)
                        .setInterpolator(contentViewSlideOut.i)
                        .setStartDelay(0)
                        .start();

                if (contentViewSlideOut.e.getVisibility() == View.VISIBLE) {
                    contentViewSlideOut.e.setAlpha(1f);
                    contentViewSlideOut
                            .e
                            .animate()
                            .alpha(0f)
                            .setDuration(hideDuration)
                            .setInterpolator(contentViewSlideOut.i)
                            .setStartDelay(0)
                            .start();
                }
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
