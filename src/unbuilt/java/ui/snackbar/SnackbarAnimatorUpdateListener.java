/*
 * Applies each frame of a ValueAnimator to the snackbar's view: alpha in mode 0, scale on both
 * axes in mode 1, and vertical translation in any other mode. The animated value must be a Float
 * for modes 0 and 1 and an Integer otherwise, or the cast throws.
 */
package ui.snackbar;

import android.animation.ValueAnimator;

public final class SnackbarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSnackBar snackbar;
    public final int mode;

    /**
     * The byte argument only selects this constructor and is not stored.
     */
    public SnackbarAnimatorUpdateListener(BaseSnackBar snackbar, int mode,byte b) {
        super();
        this.mode = mode;
        this.snackbar = snackbar;
    }

    // Always a translation listener; the int argument is not used.
    public SnackbarAnimatorUpdateListener(BaseSnackBar snackbar,int ignored) {
        super();
        this.mode = 2;
        this.snackbar = snackbar;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode){
            case 0-> {
                final float alpha = (Float) animator.getAnimatedValue();
                snackbar.view.setAlpha(alpha);
            }
            case 1->{
                final float scale = (Float) animator.getAnimatedValue();
                // X and Y get the same value, so the view scales evenly.
                snackbar.view.setScaleX(scale);
                snackbar.view.setScaleY(scale);
            }
            default->{
                final int translationY = (Integer) animator.getAnimatedValue();
                snackbar.view.setTranslationY(translationY);
            }
        }
    }
}
