/*
 * Handles the permission dialog's buttons. Variants 0 and 1 show a permission-denied toast,
 * dismiss the dialog and finish the host activity. Other variants request access through the
 * shared holder for whichever app switch is on, with WhatsApp taking precedence, or ask the user
 * to pick one.
 */
package app.whatsapp.ui

import android.view.View
import android.widget.Toast
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.WhatsappActivity

class WhatsappPermissionClickListener(
	private val dialog: WhatsappPermissionDialog,
	private val variant: Int
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (variant) {
			0, 1 -> {
				val activity = dialog.activity
				// When the dialog is not attached to a WhatsappActivity, the click does nothing
				// and the dialog stays open.
				if (activity != null && activity is WhatsappActivity) {
					Toast.makeText(
						activity, activity.getString(R.string.permission_denied),
						Toast.LENGTH_SHORT
					).show()
					dialog.dismiss()
					activity.finish()
				}
			}

			else -> {
				val isChecked = dialog.binding.switchWhatsapp.isChecked
				if (isChecked) WhatsappPermissionDialog.sharedHolder?.requestPermission("whatsapp permission")
				else {
					val b = dialog.binding.switchWhatsappBusiness.isChecked
					if (b) WhatsappPermissionDialog.sharedHolder?.requestPermission("whatsapp business permission")
					else {
						Toast.makeText(
							dialog.requireContext(),
							dialog.getString(R.string.please_select_option),
							Toast.LENGTH_SHORT
						).show()
					}
				}
				// With an app chosen, the dialog closes once its access is requested.
				if (isChecked || dialog.binding.switchWhatsappBusiness.isChecked) dialog.dismiss()
			}
		}
	}
}
