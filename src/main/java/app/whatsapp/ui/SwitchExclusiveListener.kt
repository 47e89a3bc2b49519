/*
 * Variant 0 clears the business switch and other variants clear the WhatsApp switch, but only on a
 * check. An uncheck changes nothing, so both switches can be off at once.
 */
package app.whatsapp.ui

import android.widget.CompoundButton

// Checking one switch clears the other one
class SwitchExclusiveListener(
	private val dialog: WhatsappPermissionDialog,
	private val variant: Int
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(
		buttonView: CompoundButton?,
		isChecked: Boolean
	) {
		when (variant) {
			0 -> if (isChecked) dialog.binding.switchWhatsappBusiness.isChecked = false
			else -> if (isChecked) dialog.binding.switchWhatsapp.isChecked = false
		}
	}
}
