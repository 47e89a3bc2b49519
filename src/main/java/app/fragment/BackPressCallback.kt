package app.fragment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Back press handling shared by several screens; [kind] names the screen. The dialog screens
 * (21 PIN entry, 22 WhatsApp permission) close themselves; the others (3 downloads, 4 feedback,
 * 5 gallery viewer, 19 movie sites) go back to the previous destination.
 */
class BackPressCallback(val target: Fragment, val kind: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (kind) {
            21, 22 -> (target as DialogFragment).dismiss()
            else -> NavHostFragment.findNavController(target).popBackStack()
        }
    }
}
