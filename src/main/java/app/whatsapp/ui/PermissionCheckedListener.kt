/*
 * Handles a choice in the app-selection popup: it stores which WhatsApp variant was picked,
 * refreshes the fragment's layout, requests WhatsApp permission only if that app is installed, and
 * then closes the popup.
 */
package app.whatsapp.ui

import android.util.Log
import android.widget.PopupWindow
import android.widget.RadioGroup
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment

class PermissionCheckedListener(private val fragment: WhatsappBaseFragment, private val popupWindow: PopupWindow) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val fragment=fragment
        Log.d("WS_PERMISSION_TAG", checkedId.toString())
        // This is the id the popup's first radio button is found by. Any other id is treated as
        // the business choice, and only that branch also sets permissionRequestState to true.
        if (checkedId == 2131362986) {
            fragment.preferences.setWhatsappAccess("whatsapp permission")
            fragment.updateLayoutVisibility()
            if (WhatsappBaseFragment.isWhatsappInstalled) fragment.requestWhatsappPermission()

            popupWindow.dismiss()
        } else {
            fragment.preferences.setWhatsappAccess("whatsapp business permission")
            WhatsappBaseFragment.permissionRequestState.value=true
            fragment.updateLayoutVisibility()
            if (WhatsappBaseFragment.isBusinessInstalled) fragment.requestWhatsappPermission()
            popupWindow.dismiss()
        }
    }
}
