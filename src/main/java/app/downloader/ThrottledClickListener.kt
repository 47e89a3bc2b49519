/*
 * Click listener that drops clicks arriving too soon after the last accepted one, as recorded in
 * the shared lastClickTime. Kind 1 needs a 1000 ms gap and kind 0 needs 600 ms; any other kind
 * ignores every click.
 */
package app.downloader

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(private val kind: Int, private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    onClick()
                    // The time is taken after onClick returns, so the gap is counted from the end
                    // of the action.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
            0 -> {
                if (SystemClock.elapsedRealtime() - lastClickTime >= 600) {
                    onClick()
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        }
    }
}
