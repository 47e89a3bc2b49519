package app.ads

import android.view.View

/**
 * R8-merged click listener; the kinds used (1 the DailyMotion download sheet button, which keeps
 * only its push-down animation, 2 the gallery viewer close button) do nothing on click.
 */
class ClickNoOpListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
