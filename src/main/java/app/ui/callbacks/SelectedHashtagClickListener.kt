/*
 * Closes whichever dialog the type names: type 0 navigates up only when the current destination is
 * bottomSheetFragment, type 1 dismisses alertDialog, and any other type dismisses
 * bottomSheetDialog. A null dialog is ignored.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment

class SelectedHashtagClickListener(
    private val fragment: SelectedHashtagFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.findNavController().run {
                    if (currentDestination?.id == R.id.bottomSheetFragment) {
                        navigateUp()
                    }
                }
            }

            1 -> fragment.alertDialog?.dismiss()

            else -> fragment.bottomSheetDialog?.dismiss()
        }
    }
}
