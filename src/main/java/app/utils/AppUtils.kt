package app.utils

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.widget.TextView

/** Small helpers shared by the dialogs and callbacks. */
object AppUtils {

    /** The view's current text, trimmed, as a String (the title fields of the download dialogs). */
    @JvmStatic
    fun textOf(view: TextView): String = view.text.toString().trim()

    /** Writes prefix + value to the debug log under tag. */
    @JvmStatic
    fun log(prefix: String, value: String?, tag: String) {
        Log.d(tag, prefix + value)
    }

    /** Gives the dialog window a plain background of the colour (0 = transparent). */
    @JvmStatic
    fun setWindowBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    /** The parts joined in order; null parts add "null", as string templates do. */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")

    /** The four entered PIN digits as one PIN string. */
    @JvmStatic
    fun joinPinParts(first: String?, second: String?, third: String?, fourth: String?): String =
        concat(first, second, third, fourth)
}
