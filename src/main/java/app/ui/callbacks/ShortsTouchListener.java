/*
 * Touch listener that asks the view's parent to stop intercepting touches, then returns false so
 * the view still handles the event itself.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.example.videodownloader.presentation.fragment.ShortsViewFragment;

import java.util.ArrayList;

public final class ShortsTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ArrayList list = ShortsViewFragment.shortsList;
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
