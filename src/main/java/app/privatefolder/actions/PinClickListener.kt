/*
 * A click listener bound to one keypad index forwards each press to the PIN fragment, so every
 * button needs its own instance with its own index.
 */
package app.privatefolder.actions

import android.view.View
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment

// Indexes 0-9 enter the matching digit; any other index closes the dialog.
class PinClickListener(
    val fragment: PinFragment,
    val index: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Each digit goes in as a one-character string, so index 4 appends "4"; negative indexes
        // and indexes of 10 or more fall through to dismiss.
        when (index) {
            0 -> fragment.appendDigit("0")
            1 -> fragment.appendDigit("1")
            2 -> fragment.appendDigit("2")
            3 -> fragment.appendDigit("3")
            4 -> fragment.appendDigit("4")
            5 -> fragment.appendDigit("5")
            6 -> fragment.appendDigit("6")
            7 -> fragment.appendDigit("7")
            8 -> fragment.appendDigit("8")
            9 -> fragment.appendDigit("9")
            else -> fragment.dismiss()
        }
    }
}
