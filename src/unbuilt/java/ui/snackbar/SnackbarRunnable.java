/*
 * Runs one of three snackbar steps, chosen by mode. Mode 0 raises the view's bottom margin so it
 * clears the gesture inset, mode 1 reports the snackbar hidden, and any other mode makes the view
 * visible and starts the show animation. The show path builds SnackbarAnimatorUpdateListener
 * objects that move the view frame by frame, and a SnackbarAnimatorListener that calls onViewShown
 * when the animation ends.
 */
package ui.snackbar;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

 public final class SnackbarRunnable implements Runnable {
    public final BaseSnackBar snackbar;
    public final int mode;

    public SnackbarRunnable(BaseSnackBar snackbar, int mode) {
        this.mode=mode;
        this.snackbar=snackbar;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0->{
                // With a null view the run ends without touching appliedGestureInset.
                if (snackbar.view == null) {
                    return;
                }

                // Set the margin bottom to account for system navigation or gestures, using the
                // available bottom margin and the amount needed to clear the gesture area. Only
                // apply if there's not an existing margin large enough for the gesture area.
                Rect bounds;
                // API 30 and above read the current window bounds; older versions take the
                // display's real size, placed at the top-left corner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bounds = ((WindowManager) snackbar.context.getSystemService(Context.WINDOW_SERVICE))
                            .getCurrentWindowMetrics()
                            .getBounds();
                } else {
                    Display defaultDisplay = ((WindowManager) snackbar.context.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getRealSize(point);
                    bounds = new Rect(0, 0, point.x, point.y);
                }
                int displayHeight = bounds.height();
                int[] coordinates = new int[2];
                snackbar.view.getLocationInWindow(coordinates);
                int absoluteViewBottom = coordinates[1] + snackbar.view.getHeight();
                // maxHeight is the room left below the view, and adding translationY back measures
                // from the laid-out position rather than the animated one. Example: a display
                // height of 2400, a view top of 2200 and a height of 150 give a bottom of 2350, so
                // maxHeight is 50.
                int maxHeight = displayHeight - absoluteViewBottom + (int) snackbar.view.getTranslationY();
                if (maxHeight < snackbar.gestureInset) {
                    ViewGroup.LayoutParams layoutParams = snackbar.view.getLayoutParams();
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        Log.w(BaseSnackBar.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                        // Returns before appliedGestureInset is set, so that field keeps its old
                        // value when the margin can't be changed.
                        return;
                    }
                    snackbar.appliedGestureInset = snackbar.gestureInset;
                    final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Adds only the shortfall: with a gestureInset of 80 and a maxHeight of 50,
                    // the margin grows by 30, so the room below reaches the inset.
                    marginParams.bottomMargin += snackbar.gestureInset - maxHeight;
                    snackbar.view.requestLayout();
                } else {
                    // No margin change is needed, but the inset is still recorded as applied.
                    snackbar.appliedGestureInset = snackbar.gestureInset;
                }

            }
            case 1->{   snackbar.onViewHidden();
            }
            default->{    if (snackbar.view == null) {
                return;
            }
                // Visibility is switched on only when the view has a parent.
                if(snackbar.view.getParent() != null){
                    snackbar.view.setVisibility(View.VISIBLE);
                }
                // 1 is the fade animation mode
                if (snackbar.view.getAnimationMode() == 1) {
                    // Fade mode runs alpha from 0 to 1 and scale from 0.8 to 1 together over
                    // animationDuration. Listener mode 3 adds nothing at the start and calls
                    // onViewShown at the end.
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
                    alphaAnimator.setInterpolator(snackbar.fadeInInterpolator);
                    alphaAnimator.addUpdateListener(new SnackbarAnimatorUpdateListener(snackbar, 0,(byte)0));

                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
                    scaleAnimator.setInterpolator(snackbar.scaleInterpolator);
                    scaleAnimator.addUpdateListener(new SnackbarAnimatorUpdateListener(snackbar, 1,(byte)0));

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(alphaAnimator, scaleAnimator);
                    set.setDuration(snackbar.animationDuration);
                    set.addListener(new SnackbarAnimatorListener(snackbar,3));
                    set.start();
                } else {
                    // The start offset is the view's height plus any bottom margin, so the slide
                    // begins fully below its resting place; a height of 150 and a margin of 30
                    // start it at 180.
                    int translationYBottom = snackbar.view.getHeight();
                    ViewGroup.LayoutParams layoutParams = snackbar.view.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        translationYBottom += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }
                    // Set before the animator starts, so the view is already offset before the
                    // first frame.
                    snackbar.view.setTranslationY(translationYBottom);
                    ValueAnimator animator = new ValueAnimator();
                    animator.setIntValues(translationYBottom, 0);
                    animator.setInterpolator(snackbar.slideInterpolator);
                    animator.setDuration(snackbar.showDuration);
                    // Listener mode 1 fades the content in near the end of the slide and calls
                    // onViewShown when the slide finishes.
                    animator.addListener(new SnackbarAnimatorListener(snackbar,1));
                    // The offset passed here does not change the mode; this constructor always
                    // builds a translation listener.
                    animator.addUpdateListener(new SnackbarAnimatorUpdateListener(snackbar, translationYBottom));
                    animator.start();
                }

            }
        }
    }
}
