/*
 * Click handler for the search dialog: kind 0 only closes it, while any other kind also switches
 * the host's bottom navigation to the downloaded tab when the host is the main activity.
 */
package app.dialogs

import android.view.View
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity

class DialogClickListener(val dialog: SearchDialogFragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                val activity = dialog.activity
                if (activity is MainActivity) {
                    activity.binding.mainBottomNav.selectedItemId = R.id.downloaded
                }
            }
        }
    }
}
