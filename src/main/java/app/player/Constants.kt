package app.player

import android.view.View
import app.download2.DownloadHelper

/** Shorthands the player's listeners use for its overlays. */
class Constants {
    companion object {
        fun show(view: View) {
            view.visibility = View.VISIBLE
        }

        fun hide(view: View) {
            view.visibility = View.GONE
        }

        fun invisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        /** The same shorthands, for callers that reach them through a helper. */
        val helper: Companion
            get() = this

        /** The shared download helper, created on first use. */
        val downloadHelper: DownloadHelper
            get() = DownloadHelper.instance ?: DownloadHelper().also { DownloadHelper.instance = it }
    }
}
