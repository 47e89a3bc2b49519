/*
 * Touch listener that returns true for every event in every mode. Android treats the touch as
 * handled, so the view's own onTouchEvent is not called.
 */
package ui.snackbar;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConsumeTouchListener(int mode) {
        this.mode=mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode){
            case 0->{
                return true;
            }
            default -> {
                return true;
            }
        }
    }
}
