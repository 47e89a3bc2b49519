// Stand-in for PushDownAnim of com.thekhaeng:pushdown-anim-click (not served): views shrink a little
// while pressed and spring back on release; clicks go to the listener given.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Each view's touch listener shrinks it to 0.97 in 50 ms on press and restores it in 125 ms,
 * returning false so clicks still fire.
 */
public final class PushDownAnim {
    private static final float PUSHED_SCALE = 0.97f;
    private static final long PUSH_DURATION = 50;
    private static final long RELEASE_DURATION = 125;

    private final View[] views;

    private PushDownAnim(View[] views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(PUSHED_SCALE).scaleY(PUSHED_SCALE).setDuration(PUSH_DURATION);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(RELEASE_DURATION);
                        break;
                    default:
                        break;
                }
                return false;
            });
        }
        return new PushDownAnim(views);
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
